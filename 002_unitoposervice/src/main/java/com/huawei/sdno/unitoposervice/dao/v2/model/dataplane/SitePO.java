package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 站点，带站点下网元关系
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class SitePO {
    /**
     * Natural key; equality and hash use only this id, so a site stays a stable map key while its
     * other fields change.
     */
    @EqualsAndHashCode.Include
    private String siteId;

    private String name;

    private String description;

    private String address;

    /**
     * A {@link SiteTypeEnum} value.
     */
    private Integer siteType;

    /**
     * A {@link FixedCoordinateEnum} value; null in an update means "leave unchanged".
     */
    private Integer fixedCoordinate;

    private Double longitude;

    private Double latitude;

    private Double xAxis;

    private Double yAxis;

    private Long createTime;

    /**
     * 站点下的网元关系; starts empty so callers can stream it without a null check.
     */
    private List<SiteNePO> siteNeDos = new ArrayList<>();

    /**
     * 是否单网元站点
     *
     * @return true if the site type is SINGLE_NE_SITE
     */
    public boolean isSingleNeSite() {
        // Objects.equals boxes the enum value, so a stored 1 matches and a null siteType never
        // does.
        return Objects.equals(siteType, SiteTypeEnum.SINGLE_NE_SITE.getValue());
    }

    /**
     * 坐标是否可移动; anything but FIXED, null included, counts as movable.
     *
     * @return true unless the coordinate is fixed
     */
    public boolean isMovable() {
        return !Objects.equals(fixedCoordinate, FixedCoordinateEnum.FIXED.getValue());
    }

    /**
     * Both axes must be set and non-zero, as for view nodes, where 0 means unset.
     *
     * @return whether the site has a usable physical coordinate
     */
    public boolean isValidPhysicalCoordinate() {
        // Only xAxis and yAxis count; longitude and latitude are ignored. For example, (0, 5) is
        // invalid and (3, 5) is valid.
        return isValidValue(xAxis) && isValidValue(yAxis);
    }

    /**
     * 站点下所有网元ID
     *
     * @return a new mutable list, empty when the site has no NEs
     */
    public List<String> getAllNeResIds() {
        return toNeResIds(siteNeDos);
    }

    /**
     * 单网元站点的网元ID
     *
     * @return the first NE id, or null when the site has none
     */
    public String getSingleNeId() {
        // Only the first NE of siteNeDos is taken; any further entries are ignored.
        List<String> neResIds = getAllNeResIds();
        return neResIds.isEmpty() ? null : neResIds.get(0);
    }

    /**
     * 合并所有站点下的网元ID
     *
     * @param sitePOs 站点列表
     * @return NE ids of all sites, in site order
     */
    public static List<String> mergeAllNeResIds(List<SitePO> sitePOs) {
        // Sites whose siteNeDos is null are skipped. Null NE ids are kept, and an NE listed under
        // two sites appears twice.
        return sitePOs.stream().map(SitePO::getSiteNeDos).filter(Objects::nonNull).flatMap(Collection::stream)
            .map(SiteNePO::getNeResId).collect(Collectors.toList());
    }

    /**
     * 所有站点ID
     *
     * @param sitePOs 站点列表
     * @return site ids in list order
     */
    public static List<String> getAllSiteResIds(List<SitePO> sitePOs) {
        // Null ids and duplicates are kept as they are.
        return sitePOs.stream().map(SitePO::getSiteId).collect(Collectors.toList());
    }

    private static List<String> toNeResIds(List<SiteNePO> siteNePOs) {
        // siteNeDos starts empty, but the setter can store null; that case still yields an empty
        // list.
        if (Objects.isNull(siteNePOs)) {
            return new ArrayList<>();
        }
        return siteNePOs.stream().map(SiteNePO::getNeResId).collect(Collectors.toCollection(ArrayList::new));
    }

    private static boolean isValidValue(Double value) {
        // value != 0 unboxes the Double. -0.0 also counts as zero, while NaN counts as valid.
        return Objects.nonNull(value) && value != 0;
    }

    /**
     * 站点类型
     */
    public enum SiteTypeEnum {
        /**
         * 普通站点
         */
        SITE(0),
        /**
         * 单网元站点
         */
        SINGLE_NE_SITE(1);

        private final int value;

        SiteTypeEnum(int value) {
            this.value = value;
        }

        /**
         * This is the number kept in siteType and compared by isSingleNeSite. Renumbering changes
         * how existing values are read.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * 坐标是否固定
     */
    public enum FixedCoordinateEnum {
        /**
         * 可移动
         */
        MOVABLE(0),
        /**
         * 固定
         */
        FIXED(1);

        private final int value;

        FixedCoordinateEnum(int value) {
            this.value = value;
        }

        /**
         * This is the number kept in fixedCoordinate and compared by isMovable. Renumbering
         * changes how existing values are read.
         */
        public int getValue() {
            return value;
        }
    }
}
