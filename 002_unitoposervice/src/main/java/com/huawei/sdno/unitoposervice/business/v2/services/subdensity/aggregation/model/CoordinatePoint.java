package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model;

import java.util.Objects;

/**
 * Represents a coordinate point.
 */
public class CoordinatePoint {
    /**
     * Placeholder ID for a point not yet assigned to an owner.
     */
    private static final String NOT_YET_OWNED_ID = "-1";
    /**
     * ID of the point.
     */
    private String id = NOT_YET_OWNED_ID;

    /**
     * TopoPoint object.
     */
    private TopoPoint topoPoint;

    private String clusterId;

    /**
     * Creates a point with the given ID and coordinates.
     */
    public CoordinatePoint(String id, TopoPoint topoPoint) {
        this.id = id;
        this.topoPoint = topoPoint;
    }

    /**
     * Creates a point whose ID is not yet owned.
     *
     * @param topoPoint one {@code topoPoint} instance.
     */
    public CoordinatePoint(TopoPoint topoPoint) {
        this.id = NOT_YET_OWNED_ID;
        this.topoPoint = topoPoint;
    }

    /**
     * Equality and hash depend only on the coordinates; id and clusterId are ignored, so two
     * points at the same place are equal in sets and maps.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CoordinatePoint)) {
            return false;
        }

        CoordinatePoint point = (CoordinatePoint) obj;
        return Objects.equals(point.getTopoPoint(), this.topoPoint);
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when topoPoint is null, even though equals accepts null
        // topoPoints.
        return this.topoPoint.hashCode();
    }

    public String getId() {
        return id;
    }

    public TopoPoint getTopoPoint() {
        return topoPoint;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopoPoint(TopoPoint topoPoint) {
        this.topoPoint = topoPoint;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public CoordinatePoint() {
    }
}
