/*
 * Describes one network element as a JSON bean on top of BaseMO: its id, name, address, version,
 * product, states, roles and the controllers it belongs to. Jackson binds this class's fields
 * directly and drops unknown input keys. The name, operState and resId accessors override
 * BaseMO's, so they read and write the fields declared here.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NeMo extends BaseMO {

    /**
     * Lists the ids of the controllers the element belongs to. Neither the list nor its entries
     * has a size limit, and the list defaults to empty.
     */
    @Valid
    @JsonProperty("controllerID")
    private List<String> controllerID = new ArrayList<String>();

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("operState")
    private String operState = null;

    /**
     * neRole and roles allow up to 512 characters, twice the 255 allowed for the other strings.
     */
    @Size(max = 512, min = 0)
    @Valid
    @JsonProperty("neRole")
    private String neRole = null;

    /**
     * controllerName and asNumber default to an empty string rather than null, so an element
     * serialized without them emits empty strings instead of nulls.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("controllerName")
    private String controllerName = "";

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("asNumber")
    private String asNumber = "";

    @Size(max = 512, min = 0)
    @Valid
    @JsonProperty("roles")
    private String roles = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("name")
    private String name = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("ipAddress")
    private String ipAddress = null;

    /**
     * resId is the only field that needs at least one character, so an empty id fails validation.
     * Null still passes, since the size check skips null.
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("resId")
    private String resId = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("version")
    private String version = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("productName")
    private String productName = null;

    /**
     * 归属控制器ID列表
     */
    @JsonProperty("controllerID")
    public List<String> getControllerID() {
        return controllerID;
    }

    public void setControllerID(List<String> controllerID) {
        this.controllerID = controllerID;
    }

    /**
     * 操作状态
     */
    @Override
    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    /**
     * Overrides BaseMO's setter so the value lands in this class's field, which the overriding
     * getter reads.
     */
    @Override
    public void setOperState(String operState) {
        this.operState = operState;
    }

    @JsonProperty("neRole")
    public String getNeRole() {
        return neRole;
    }

    public void setNeRole(String neRole) {
        this.neRole = neRole;
    }

    @JsonProperty("controllerName")
    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    @JsonProperty("asNumber")
    public String getAsNumber() {
        return asNumber;
    }

    public void setAsNumber(String asNumber) {
        this.asNumber = asNumber;
    }

    @JsonProperty("roles")
    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * 网元名称。长度最小0，最大255
     */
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
     * IP地址。长度最小0，最大255
     */
    @JsonProperty("ipAddress")
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * 网元resource ID。作为网元唯一标识,长度最小1，最大255
     */
    @Override
    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    /**
     * Follows the same override pattern as operState: a resId set through a BaseMO reference is
     * stored here and read back by getResId.
     */
    @Override
    public void setResId(String resId) {
        this.resId = resId;
    }

    @JsonProperty("version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
