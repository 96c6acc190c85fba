/*
 * Describes a translation between two coordinate types and two views, each given as a string from
 * a fixed set. Jackson fills the four private fields by name, and the accessors only read and
 * write them.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TranslateRule {
    @Size(max = 8, min = 1)
    @Pattern(regexp = "PHYSICAL|GIS")
    @NotNull
    @Valid
    @JsonProperty("fromCoordinateType")
    private String fromCoordinateType = null;

    @Size(max = 8, min = 1)
    @Pattern(regexp = "PHYSICAL|GIS")
    @NotNull
    @Valid
    @JsonProperty("toCoordinateType")
    private String toCoordinateType = null;

    /**
     * Under validation the value is limited to DOMAIN, CONTROLLER, NETWORK or PREPARE-NETWORK, the
     * same set the service endpoints declare for viewType; toView follows the same rule.
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @NotNull
    @Valid
    @JsonProperty("fromView")
    private String fromView = null;

    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @NotNull
    @Valid
    @JsonProperty("toView")
    private String toView = null;

    @JsonProperty("fromCoordinateType")
    public String getFromCoordinateType() {
        return fromCoordinateType;
    }

    /**
     * Stores any string; the checks on the fields run only when a validator examines the object.
     */
    public void setFromCoordinateType(String fromCoordinateType) {
        this.fromCoordinateType = fromCoordinateType;
    }

    @JsonProperty("toCoordinateType")
    public String getToCoordinateType() {
        return toCoordinateType;
    }

    public void setToCoordinateType(String toCoordinateType) {
        this.toCoordinateType = toCoordinateType;
    }

    @JsonProperty("fromView")
    public String getFromView() {
        return fromView;
    }

    public void setFromView(String fromView) {
        this.fromView = fromView;
    }

    @JsonProperty("toView")
    public String getToView() {
        return toView;
    }

    public void setToView(String toView) {
        this.toView = toView;
    }

}
