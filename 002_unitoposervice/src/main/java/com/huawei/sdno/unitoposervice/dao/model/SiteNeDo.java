/*
 * Holds one pairing of a network element with a site, with each side's id, name and type code plus
 * optional point coordinates. Lombok supplies accessors, a no-arg constructor, toString, and
 * equals/hashCode over every field, coordinates included. Each of the three explicit constructors
 * fills a subset of the fields and leaves the rest null. NeTypeEnum lists the type codes declared
 * here.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.model.Coordinate;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.Objects;
import java.util.Optional;

/**
 * 机房网元关系表
 *
 */
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class SiteNeDo {

    @SuppressWarnings("checkstyle:VisibilityModifier")
    @Getter
    @Setter
    private String neResId;

    @SuppressWarnings("checkstyle:VisibilityModifier")
    @Getter
    @Setter
    private String neName;

    @SuppressWarnings("checkstyle:VisibilityModifier")
    @Getter
    @Setter
    private Integer neType;

    @SuppressWarnings("checkstyle:VisibilityModifier")
    @Getter
    @Setter
    private String siteId;

    @SuppressWarnings("checkstyle:VisibilityModifier")
    @Getter
    @Setter
    private String siteName;

    @SuppressWarnings("checkstyle:VisibilityModifier")
    @Getter
    @Setter
    private Integer siteType;

    // 点坐标
    @Getter
    @Setter
    private Double xAxis;

    @Getter
    @Setter
    private Double yAxis;

    /**
     * 指定变量的构造方法
     */
    public SiteNeDo(String neResId, String siteId) {
        // Fields not set here stay null, and equals compares them too.
        this.neResId = neResId;
        this.siteId = siteId;
    }

    /**
     * 指定网元和网元类型的构造方法
     */
    public SiteNeDo(String neResId, Integer neType) {
        this.neResId = neResId;
        this.neType = neType;
    }

    /**
     * 带坐标的构造方法
     */
    public SiteNeDo(String neResId, String siteId, Coordinate coordinate) {
        this.neResId = neResId;
        this.siteId = siteId;
        // A null coordinate leaves both axes null instead of failing.
        if (Objects.nonNull(coordinate)) {
            // A null axis string stays null; otherwise it is parsed, so "12.5" becomes 12.5 and a
            // non-numeric string throws NumberFormatException.
            this.xAxis = Optional.ofNullable(coordinate.getXAxis()).map(Double::parseDouble).orElse(null);
            this.yAxis = Optional.ofNullable(coordinate.getYAxis()).map(Double::parseDouble).orElse(null);
        }
    }

    /**
     * 网元类型
     */
    public enum NeTypeEnum {
        NE(3),
        OLA(6);

        @Getter
        private Integer value;

        NeTypeEnum(int value) {
            this.value = value;
        }
    }
}
