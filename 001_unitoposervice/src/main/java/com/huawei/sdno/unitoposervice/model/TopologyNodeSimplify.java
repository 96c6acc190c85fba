package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * A node of the physical topology with its position, as read from the physical topology service
 * (fields resId, parentResId, posX, posY, latitude, longitude, origin). The level is not sent by
 * that service; the coordinate correction sets it while it walks the tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopologyNodeSimplify {
    /**
     * Unknown properties in the service's answer are ignored rather than failing the read, so
     * extra fields there are harmless.
     */
    @JsonProperty("resId")
    @Valid
    private String resId = null;

    @JsonProperty("parentResId")
    @Valid
    private String parentResId = null;

    /**
     * The coordinates are boxed, so an absent value stays null and is not confused with 0. Callers
     * must check before unboxing.
     */
    @JsonProperty("posX")
    @Valid
    private Double posX = null;

    @JsonProperty("posY")
    @Valid
    private Double posY = null;

    /**
     * Latitude and longitude come separately from posX and posY, and either pair may be missing on
     * its own.
     */
    @JsonProperty("latitude")
    @Valid
    private Double latitude = null;

    @JsonProperty("longitude")
    @Valid
    private Double longitude = null;

    /**
     * Origin of the node; 2 marks a copied NE.
     */
    @JsonProperty("origin")
    @Valid
    private Integer origin = null;

    /**
     * Null after deserialization from the physical topology service. Read it only after the
     * coordinate correction has set it, or unboxing throws.
     */
    @JsonProperty("level")
    @Valid
    private Integer level = null;

    /**
     * 资源id
     **/
    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 父资源id
     **/
    @JsonProperty("parentResId")
    public String getParentResId() {
        return parentResId;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    /**
     * x坐标
     **/
    @JsonProperty("posX")
    public Double getPosX() {
        return posX;
    }

    public void setPosX(Double posX) {
        this.posX = posX;
    }

    /**
     * y坐标
     **/
    @JsonProperty("posY")
    public Double getPosY() {
        return posY;
    }

    public void setPosY(Double posY) {
        this.posY = posY;
    }

    /**
     * 纬度
     **/
    @JsonProperty("latitude")
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * 经度
     **/
    @JsonProperty("longitude")
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * 来源
     **/
    @JsonProperty("origin")
    public Integer getOrigin() {
        return origin;
    }

    /**
     * Boxed, so null means the service sent no origin. Compare with Objects.equals rather than ==.
     */
    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    /**
     * 层级
     **/
    @JsonProperty("level")
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
