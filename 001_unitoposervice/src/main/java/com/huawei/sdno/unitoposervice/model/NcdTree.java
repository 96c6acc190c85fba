/*
 * Describes one NCD by resource ID, name and owning controller, with its list of forwarding
 * domains and an optional slice identity; Jackson binds it through the fields and ignores unknown
 * keys. Unlike the list fields of the other models, fdList starts as null, so an NCD with no
 * forwarding domains may carry null instead of an empty list. sliceId and sliceName are plain
 * nullable strings and stay null unless set.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.validation.Valid;

/**
 * An NCD with its forwarding domains and, when a slice was asked for, the slice it belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NcdTree {
    /**
     * NCD资源ID
     */
    @JsonProperty("resId")
    private String resId = null;

    /**
     * NCD名称
     */
    @JsonProperty("ncdName")
    private String ncdName = null;

    /**
     * 所属控制器ID
     */
    @JsonProperty("ownerId")
    private String ownerId = null;

    /**
     * FD列表；没有FD时为空
     */
    @Valid
    @JsonProperty("fdList")
    private List<FdInfo> fdList = null;

    /**
     * 切片ID
     */
    @JsonProperty("sliceId")
    private String sliceId = null;

    /**
     * 切片名称
     */
    @JsonProperty("sliceName")
    private String sliceName = null;

    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    @JsonProperty("ncdName")
    public String getNcdName() {
        return ncdName;
    }

    public void setNcdName(String ncdName) {
        this.ncdName = ncdName;
    }

    @JsonProperty("ownerId")
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @JsonProperty("fdList")
    public List<FdInfo> getFdList() {
        // May return null, so check before iterating; when a list is present, @Valid cascades
        // validation into each FdInfo.
        return fdList;
    }

    public void setFdList(List<FdInfo> fdList) {
        // Stores the reference as given, keeping an empty list and null apart exactly as passed.
        this.fdList = fdList;
    }

    @JsonProperty("sliceId")
    public String getSliceId() {
        return sliceId;
    }

    public void setSliceId(String sliceId) {
        this.sliceId = sliceId;
    }

    @JsonProperty("sliceName")
    public String getSliceName() {
        return sliceName;
    }

    public void setSliceName(String sliceName) {
        this.sliceName = sliceName;
    }
}
