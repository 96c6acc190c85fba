/*
 * Wraps the coordinates to write in one JSON object under the key "coordinates", bound field by
 * field by Jackson.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * A list of resource coordinates (ResCoordinate) to create or modify.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ResCoordinates {
    /**
     * Starts as an empty list, so an absent key yields no coordinates rather than null; an
     * explicit JSON null still stores null.
     */
    @Valid
    @JsonProperty("coordinates")
    private List<ResCoordinate> coordinates = new ArrayList<>();

    /**
     * 坐标列表
     **/
    @JsonProperty("coordinates")
    public List<ResCoordinate> getCoordinates() {
        return coordinates;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show here.
     */
    public void setCoordinates(List<ResCoordinate> coordinates) {
        this.coordinates = coordinates;
    }
}
