/*
 * Pairs a network element with its site, carrying names, types and optional x/y coordinates, with
 * Lombok-generated accessors and value-based equals. Each constructor fills only a subset of
 * fields and leaves the rest null. getNeResIds collects the element ids from a list.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import com.huawei.sdno.unitoposervice.model.Coordinate;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

@NoArgsConstructor
@Data
public class SiteNePO {
    private String neResId;
    private String neName;
    private Integer neType;
    private String siteId;
    private String siteName;
    private Integer siteType;
    private Double xAxis;
    private Double yAxis;

    public SiteNePO(String neResId, String siteId) {
        this.neResId = neResId;
        this.siteId = siteId;
    }

    /**
     * This overload and (String, String) both take a reference as the second argument, so new
     * SiteNePO(id, null) fails to compile without a cast.
     */
    public SiteNePO(String neResId, Integer neType) {
        this.neResId = neResId;
        this.neType = neType;
    }

    public SiteNePO(String neResId, String siteId, Coordinate coordinate) {
        this.neResId = neResId;
        this.siteId = siteId;
        if (Objects.nonNull(coordinate)) {
            // Coordinate axes arrive as strings and are parsed here; a null axis stays null, while
            // a non-numeric string makes Double.parseDouble throw NumberFormatException.
            this.xAxis = Optional.ofNullable(coordinate.getXAxis()).map(Double::parseDouble)
                    .orElse(null);
            this.yAxis = Optional.ofNullable(coordinate.getYAxis()).map(Double::parseDouble)
                    .orElse(null);
        }
    }

    public static Set<String> getNeResIds(List<SiteNePO> siteNePOs) {
        // Collects into a set, so duplicate element ids collapse to one and list order is lost.
        return siteNePOs.stream().map(SiteNePO::getNeResId).collect(Collectors.toSet());
    }

    /**
     * NE类型枚举
     */
    public enum NeTypeEnum {
        /**
         * NE枚举
         */
        NE(3),
        /**
         * OLA枚举
         */
        OLA(6);

        private Integer value;

        NeTypeEnum(int value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
