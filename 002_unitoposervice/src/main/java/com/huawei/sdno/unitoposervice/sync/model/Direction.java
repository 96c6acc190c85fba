package com.huawei.sdno.unitoposervice.sync.model;

/**
 * Direction of a relation seen from the exported object: toString returns the lowercase wire
 * value, for example "out" when the object is the relation's source.
 */
public enum Direction {
    IN("in"),
    OUT("out");

    private final String direction;

    Direction(String direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        // The wire value comes from toString, not name(); name() still returns "IN" or "OUT".
        return direction;
    }
}
