/*
 * Adds density, GIS density and distance-to-center values to a node record, while equality and
 * hashing still come only from the inherited resource id.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

public class UniTopoSuperScopeNodePO extends UniTopoSuperNodePO {
    private Double subDensity;
    private Double subGisDensity;
    private Double distanceToCenter;
    /**
     * distinct() drops records that are equal by resource id before collecting, keeping the first
     * one met, so toMap, which has no merge function, never sees a duplicate key.
     */
    public static Map<String, UniTopoSuperScopeNodePO> toNodesMap(Collection<UniTopoSuperScopeNodePO> nodes) {
        return nodes.stream().distinct().collect(Collectors.toMap(UniTopoSuperScopeNodePO::getInvObjResId, node -> node));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return super.equals(obj);
    }

    /**
     * Matches the parent's hash, so it stays consistent with the inherited equals.
     */
    @Override
    public int hashCode(){
        return this.getInvObjResId().hashCode();
    }

    public Double getSubDensity() {
        return this.subDensity;
    }

    public Double getSubGisDensity() {
        return this.subGisDensity;
    }

    public Double getDistanceToCenter() {
        return this.distanceToCenter;
    }

    public void setSubDensity(Double subDensity) {
        this.subDensity = subDensity;
    }

    public void setSubGisDensity(Double subGisDensity) {
        this.subGisDensity = subGisDensity;
    }

    public void setDistanceToCenter(Double distanceToCenter) {
        this.distanceToCenter = distanceToCenter;
    }
}
