/*
 * Node change message for subnets, domains and network elements, bound from JSON and turned into a
 * map of update values by toMap. The node type is derived from className, and getOwnerId uses that
 * type to decide whether controllerId replaces an ownerId of "0". Static methods return the
 * attribute names for each node kind. getNETypeByTags also writes enableAson, so enableAson
 * reflects the tags only after that call.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.sync.common.RmUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NodeMsg {

    private static final String NO_OWNER_ID = "0";

    /**
     * 资源id
     */
    private String resId;

    /**
     * 资源名称
     */
    private String name;

    /**
     * 原生id
     */
    private String nativeId;

    private String controllerId;

    private String ownerId;

    private Long createTime;

    /**
     * 删除时间
     */
    private Long deleteTime = -1L;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * ASON能力
     */
    @JsonProperty("ASON.enableAson")
    private Byte ason;

    /**
     * Starts at 0 and changes only through getNETypeByTags or the setter; toMap computes its own
     * enableAson value from tags instead of reading this field.
     */
    private Integer enableAson = 0;

    /**
     * 经度
     */
    private Double longitude;

    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 标签
     */
    private String tags;

    /**
     * 类名
     */
    @JsonProperty("class_Name")
    private String className;

    private String typeId;

    private String divisionPlan;

    public static List<String> getNEFields() {
        return Arrays.asList(
            "resId",
            "name",
            "latitude",
            "longitude",
            "deleteTime",
            "tags",
            "ASON.enableAson",
            "ownerId",
            "productName");
    }

    public static List<String> getNEOwnerIdFields() {
        return Arrays.asList(
            "resId",
            "ownerId");
    }

    public static List<String> getSubnetFields() {
        return Arrays.asList(
            "resId",
            "name",
            "deleteTime",
            "ownerId",
            "typeId");
    }

    public static List<String> getDomainFields() {
        return Arrays.asList(
            "resId",
            "name",
            "deleteTime",
            "divisionPlan",
            "ownerId");
    }

    public static List<String> getNCDFields() {
        return Arrays.asList(
            "resId",
            "name",
            "deleteTime",
            "ownerId",
            "controllerId");
    }

    /**
     * Compares className case-insensitively; for example, "subnet" gives SUBNET, while null or any
     * unlisted value gives UNKNOWN.
     */
    public NodeTypeEnum getNodeType() {
        if ("Subnet".equalsIgnoreCase(className)) {
            return NodeTypeEnum.SUBNET;
        } else if ("ForwardingDomain".equalsIgnoreCase(className)) {
            return NodeTypeEnum.FD;
        } else if ("NetworkControllDomain".equalsIgnoreCase(className)) {
            return NodeTypeEnum.NCD;
        } else if ("FixedNetworkElement".equalsIgnoreCase(className)) {
            return NodeTypeEnum.NE;
        } else {
            return NodeTypeEnum.UNKNOWN;
        }
    }

    /**
     * NCD nodes keep ownerId unchanged, even "0". For other types, ownerId "0" with controllerId
     * "c1" returns "c1". Lombok does not generate a getter here because this one is declared.
     */
    public String getOwnerId() {
        if (Objects.equals(NodeTypeEnum.NCD, this.getNodeType())) {
            return this.ownerId;
        }

        // ownerId为0时，取controllerId
        return NO_OWNER_ID.equals(this.ownerId) ? controllerId : this.ownerId;
    }

    /**
     * Computes the type from ason and tags through RmUtil and stores the same value in enableAson,
     * so this getter has a side effect.
     */
    public Integer getNETypeByTags() {
        Integer neType = RmUtil.getNeType(ason, tags);

        setEnableAson(neType);

        return neType;
    }

    /**
     * Returns 1 only when divisionPlan contains the exact text "bPhyView":false with no spaces;
     * null or any other content gives 0.
     */
    public Integer getPhyView() {
        if (divisionPlan == null || !divisionPlan.contains("\"bPhyView\":false")) {
            return 0;
        }

        return 1;
    }

    /**
     * Builds a new map. createTime, derived from deleteTime, is added only when
     * DaoUtil.isDeleteTimeUpdate accepts deleteTime. enableAson and bPhyView are added only when
     * tags or divisionPlan is present.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> modifiedMap = Maps.newHashMap();
        modifiedMap.put("resId", getResId());
        modifiedMap.put("name", getName());
        modifiedMap.put("latitude", getLatitude());
        modifiedMap.put("longitude", getLongitude());

        if (DaoUtil.isDeleteTimeUpdate(getDeleteTime())) {
            modifiedMap.put("createTime", DaoUtil.covertToCreateTime(getDeleteTime()));
        }

        if (Objects.nonNull(tags)) {
            modifiedMap.put("enableAson", RmUtil.getNeTypeByTag(this.tags));
        }

        if (Objects.nonNull(divisionPlan)) {
            modifiedMap.put("bPhyView", getPhyView());
        }

        // Drops entries with null values, so a missing name or missing coordinates are left out of
        // the map.
        Iterables.removeIf(modifiedMap.values(), Objects::isNull);

        return modifiedMap;
    }
}
