/*
 * Holds one site record as a JSON object for Jackson, with Bean Validation limits on each field.
 * Jackson reads and writes the private fields directly, because field visibility is ANY and plain
 * getters and setters are not auto-detected. JSON keys with no matching field are skipped rather
 * than failing the parse. The overriding accessors only get and set the fields declared here.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * SiteVo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteVo extends SiteBaseVo {
    /**
     * A null address passes the 0 to 255 size check, because Bean Validation treats null as valid.
     * Only a string longer than 255 characters fails.
     */
    @JsonProperty("address")
    @Size(min = 0, max = 255)
    @Valid
    private String address = null;

    @JsonProperty("coordinate")
    @Valid
    private Coordinate coordinate = null;

    @JsonProperty("fixedCoordinate")
    @Valid
    private Boolean fixedCoordinate = null;

    @JsonProperty("isInTopo")
    @Valid
    private Boolean isInTopo = null;

    @JsonProperty("name")
    @Size(min = 0, max = 255)
    @Valid
    private String name = null;

    @JsonProperty("description")
    @Size(min = 0, max = 255)
    @Valid
    private String description = null;

    /**
     * The minimum of 1 rejects an empty string, but a null id still passes. So "" fails, null
     * passes, and a 36-character string is the longest accepted.
     */
    @JsonProperty("id")
    @Size(min = 1, max = 36)
    @Valid
    private String id = null;

    @JsonProperty("nes")
    @Size(min = 0, max = 1000)
    @Valid
    private List<SiteNeVo> nes = new ArrayList<>();

    @JsonProperty("siteType")
    private SiteTypeEnum siteType = null;


    /**
     * address
     **/
    @Override
    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    /**
     * Overrides the superclass setter, so writes made through a SiteBaseVo reference land in this
     * class's own field.
     */
    @Override
    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * coordinate
     **/
    @Override
    @JsonProperty("coordinate")
    public Coordinate getCoordinate() {
        return coordinate;
    }

    @Override
    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }


    /**
     * 坐标是否固定
     **/
    @Override
    @JsonProperty("fixedCoordinate")
    public Boolean getFixedCoordinate() {
        return fixedCoordinate;
    }

    @Override
    public void setFixedCoordinate(Boolean fixedCoordinate) {
        this.fixedCoordinate = fixedCoordinate;
    }


    /**
     * 是否已经添加到组网中
     **/
    @JsonProperty("isInTopo")
    public Boolean getIsInTopo() {
        return isInTopo;
    }

    public void setIsInTopo(Boolean isInTopo) {
        this.isInTopo = isInTopo;
    }


    /**
     * 站点名称
     **/
    @Override
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }


    /**
     * 说明
     **/
    @Override
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * site id
     **/
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * nes
     **/
    @JsonProperty("nes")
    public List<SiteNeVo> getNes() {
        return nes;
    }

    public void setNes(List<SiteNeVo> nes) {
        this.nes = nes;
    }


    /**
     * 站点类型
     **/
    @JsonProperty("siteType")
    public SiteTypeEnum getSiteType() {
        return siteType;
    }

    public void setSiteType(SiteTypeEnum siteType) {
        this.siteType = siteType;
    }


    public enum SiteTypeEnum {
        @JsonProperty("SITE")
        SITE,
        @JsonProperty("SINGLE_NE_SITE")
        SINGLE_NE_SITE
    }

}
