package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * Common information of a domain: its name, its controller and the product names of the NEs under
 * it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NeProductNameUnderFdMO {
    /**
     * Each property is annotated on the field and on its getter with the same name, so Jackson
     * merges them into one; the two names must change together.
     */
    @JsonProperty("domainName")
    @Valid
    private String domainName = null;

    /**
     * The name follows the accessors the callers use (setCotrollerId).
     */
    @JsonProperty("cotrollerId")
    @Valid
    private String cotrollerId = null;

    /**
     * Left empty when the product names were not asked for.
     */
    @JsonProperty("productNameList")
    @Valid
    private List<String> productNameList = new ArrayList<>();

    /**
     * 域名称
     **/
    @JsonProperty("domainName")
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * 控制器id
     **/
    @JsonProperty("cotrollerId")
    public String getCotrollerId() {
        return cotrollerId;
    }

    /**
     * The JSON name "cotrollerId" is what readers of this object see; respelling it changes the
     * wire format.
     */
    public void setCotrollerId(String cotrollerId) {
        this.cotrollerId = cotrollerId;
    }

    /**
     * 域下网元的产品名列表
     **/
    @JsonProperty("productNameList")
    public List<String> getProductNameList() {
        // Returns the held list; an explicit null or setProductNameList(null) makes it null.
        return productNameList;
    }

    public void setProductNameList(List<String> productNameList) {
        this.productNameList = productNameList;
    }
}
