/*
 * Holds the common site attributes for JSON binding, with Jackson writing the fields directly and
 * ignoring unknown keys. Bean Validation caps the three text fields at 255 characters and, through
 * @Valid, also checks the nested Coordinate.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * The attributes a site has in every request and answer: name, description, address, coordinate
 * and whether the coordinate is fixed. SiteVo redeclares these fields under the same names, so the
 * field names here must stay equal to those.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteBaseVo {
    @JsonProperty("name")
    @Size(min = 0, max = 255)
    @Valid
    private String name = null;

    @JsonProperty("description")
    @Size(min = 0, max = 255)
    @Valid
    private String description = null;

    @JsonProperty("address")
    @Size(min = 0, max = 255)
    @Valid
    private String address = null;

    @JsonProperty("coordinate")
    @Valid
    private Coordinate coordinate = null;

    /**
     * A wrapper Boolean with no default, so an absent value is null rather than false, which keeps
     * "not given" apart from false.
     */
    @JsonProperty("fixedCoordinate")
    @Valid
    private Boolean fixedCoordinate = null;

    /**
     * 站点名称
     **/
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 说明
     **/
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * address
     **/
    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * coordinate
     **/
    @JsonProperty("coordinate")
    public Coordinate getCoordinate() {
        return coordinate;
    }

    /**
     * Keeps the passed Coordinate reference itself, so changes made to that object afterwards are
     * seen through this site.
     */
    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * 坐标是否固定
     **/
    @JsonProperty("fixedCoordinate")
    public Boolean getFixedCoordinate() {
        return fixedCoordinate;
    }

    public void setFixedCoordinate(Boolean fixedCoordinate) {
        this.fixedCoordinate = fixedCoordinate;
    }
}
