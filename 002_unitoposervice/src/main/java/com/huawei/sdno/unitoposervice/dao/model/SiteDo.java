package com.huawei.sdno.unitoposervice.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

/**
 * 机房
 *
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class SiteDo {
    /**
     * Natural key; equality and hash use only this id.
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
     * A {@link FixedCoordinateEnum} value.
     */
    private Integer fixedCoordinate;

    private Double longitude;

    private Double latitude;

    private Double xAxis;

    private Double yAxis;

    private Long createTime;

    /**
     * 机房下的网元关系
     */
    private List<SiteNeDo> siteNeDos = new ArrayList<>();

    /**
     * 机房类型; the values match SitePO.SiteTypeEnum, since callers compare the two.
     */
    public enum SiteTypeEnum {
        /**
         * 普通机房
         */
        SITE(0),
        /**
         * 单网元机房
         */
        SINGLE_NE_SITE(1);

        private final int value;

        SiteTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 坐标是否固定; the values match SitePO.FixedCoordinateEnum, since callers compare the two.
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

        public int getValue() {
            return value;
        }
    }
}
