/*
 * Link change message bound from JSON, where aliases let several upstream names fill one property;
 * for example, "aEndLtpId" and "refL2VE" both land in refAEndLTP. The static methods return fixed
 * attribute-name lists for each link kind. toMap turns a received message into a map of update
 * values, and the link type is resolved through a converter bean taken from the Spring context.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.dao.converter.LinkTypeConverter;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang.StringUtils;

@Getter
@Setter
public class LinkMsg {

    /**
     * Resolved once, when the class is initialized, so it reflects the Spring context at the
     * moment LinkMsg is first loaded.
     */
    private static final LinkTypeConverter LINK_TYPE_CONVERTER = SpringContextUtil.getBean(LinkTypeConverter.class);

    private String resId;

    private String name;

    @JsonProperty("refAEndNE")
    @JsonAlias("aEndNeId")
    private String refAEndNE;

    @JsonProperty("refAEndLTP")
    @JsonAlias({"aEndLtpId", "refL2VE"})
    private String refAEndLTP;

    @JsonProperty("refZEndNE")
    @JsonAlias("zEndNeId")
    private String refZEndNE;

    @JsonProperty("refParentNE")
    private String refParentNE;

    @JsonProperty("refZEndLTP")
    @JsonAlias({"zEndLtpId", "refL3VE"})
    private String refZEndLTP;

    /**
     * Accepting "TE_latency" lets the name in getIGPLinkFields fill this same property.
     */
    @JsonProperty("latency")
    @JsonAlias({"TE_latency", "latency"})
    private Double latency;

    private String direction;

    private String linkTypeName;

    private String sliceIdList;

    private Long createTime;

    private Long deleteTime;

    private String typeId;

    private String bandwidth;

    /**
     * Whichever of the aliased bandwidth names appears in the JSON fills this field.
     */
    @JsonProperty("availableBandwidth")
    @JsonAlias({"IP.remainingUpBandwidth", "availableBandwidth", "TE.totalAvailableBandwidth"})
    private String availableBandwidth;

    /**
     * Arrays.asList returns a new fixed-size list on each call, so callers can replace elements
     * but cannot add or remove them.
     */
    public static List<String> getFixedNetworkLinkFields() {
        return Arrays.asList(
            "resId",
            "name",
            "refAEndNE",
            "refZEndNE",
            "deleteTime",
            "direction",
            "typeId",
            "linkTypeName",
            "refAEndLTP",
            "refZEndLTP",
            "Plan.upLatency",
            "sliceIdList");
    }


    public static List<String> getTELinkFields() {
        return Arrays.asList(
            "resId",
            "name",
            "refAEndNE",
            "refZEndNE",
            "deleteTime",
            "direction",
            "typeId",
            "linkTypeName",
            "refAEndLTP",
            "refZEndLTP",
            "latency");
    }

    public static List<String> getIGPLinkFields() {
        return Arrays.asList(
            "resId",
            "name",
            "refAEndNE",
            "refZEndNE",
            "deleteTime",
            "direction",
            "typeId",
            "linkTypeName",
            "refAEndLTP",
            "refZEndLTP",
            "TE_latency");
    }

    /**
     * Lists refL2VE and refL3VE, which the aliases on refAEndLTP and refZEndLTP bind back into the
     * A-end and Z-end LTP properties.
     */
    public static List<String> getIVEGroupFields() {
        return Arrays.asList(
            "resId",
            "name",
            "refParentNE",
            "direction",
            "refL2VE",
            "refL3VE");
    }

    /**
     * Builds a new HashMap in which createTime is derived from deleteTime through DaoUtil.
     * linkType is added only when a type name or type id is non-empty, so the converter is not
     * consulted when both are null or empty.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> modifiedMap = Maps.newHashMap();
        modifiedMap.put("resId", getResId());
        modifiedMap.put("name", getName());
        modifiedMap.put("createTime", DaoUtil.covertToCreateTime(this.getDeleteTime()));
        modifiedMap.put("refAEndNE", refAEndNE);
        modifiedMap.put("refAEndLTP", refAEndLTP);
        modifiedMap.put("refZEndNE", refZEndNE);
        modifiedMap.put("refZEndLTP", refZEndLTP);
        modifiedMap.put("direction", direction);
        modifiedMap.put("availableBandwidth", availableBandwidth);
        modifiedMap.put("bandwidth", bandwidth);
        modifiedMap.put("latency", latency);

        if (StringUtils.isNotEmpty(linkTypeName) || StringUtils.isNotEmpty(typeId)) {
            modifiedMap.put("linkType", getLinkType());
        }

        // Removes entries whose value is null, so a message carrying only resId and name yields no
        // refAEndNE or latency keys.
        Iterables.removeIf(modifiedMap.values(), Objects::isNull);
        return modifiedMap;
    }

    public Byte getLinkType() {
        return LINK_TYPE_CONVERTER.convert(linkTypeName, typeId);
    }

    /**
     * Unlike the no-argument form, passes a resource name to convertLinkType, with arguments in
     * the order name, typeId, linkTypeName.
     */
    public Byte getLinkType(String resName) {
        return LINK_TYPE_CONVERTER.convertLinkType(resName, typeId, linkTypeName);
    }
}
