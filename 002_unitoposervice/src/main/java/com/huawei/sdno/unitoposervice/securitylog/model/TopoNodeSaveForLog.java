/*
 * Compact log summary of a coordinate save: the number of nodes and the coordinate type name,
 * without the node data itself.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.huawei.sdno.unitoposervice.model.TopoNodeCoordinates;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;

public class TopoNodeSaveForLog {
    private String coordinateType;

    /**
     * Primitive int, so it reads 0 whenever no nodes were counted.
     */
    private int nodesCount;

    public TopoNodeSaveForLog() {
    }

    /**
     * A null argument or a null or empty node list leaves the count at 0.
     */
    public TopoNodeSaveForLog(TopoNodeCoordinates nodeCoords) {
        if ((Objects.nonNull(nodeCoords)) && (CollectionUtils.isNotEmpty(nodeCoords.getNodes()))) {
            this.nodesCount = nodeCoords.getNodes().size();
        }
        // Both a null argument and a null coordinate type give an empty string, so coordinateType
        // is never null after this constructor.
        this.coordinateType = Objects.isNull(nodeCoords) ? "" :
                Optional.ofNullable(nodeCoords.getCoordinateType()).map(temp -> temp.name()).orElse("");
    }

    public String getCoordinateType() {
        return this.coordinateType;
    }

    public int getNodesCount() {
        return this.nodesCount;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setNodesCount(int nodesCount) {
        this.nodesCount = nodesCount;
    }

    public String toString() {
        return "TopoNodeSaveForLog(coordinateType=" + getCoordinateType() + ", nodesCount=" + getNodesCount() + ")";
    }
}
