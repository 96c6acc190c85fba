/*
 * Carries an export request made of a flag for exporting everything and a list of numeric IDs,
 * bound from JSON and checked by Bean Validation.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * 导出任务对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class CrossLinkExportTask {
    @NotNull
    @Valid
    @JsonProperty("isAll")
    private Boolean isAll = null;

    /**
     * Allows up to 20,000 IDs; the empty default is also valid.
     */
    @Size(max = 20000, min = 0)
    @Valid
    @JsonProperty("autoIds")
    private List<Long> autoIds = new ArrayList<>();

    /**
     * 是否按全量导出
     */
    @JsonProperty("isAll")
    public Boolean getIsAll() {
        return isAll;
    }

    public void setIsAll(Boolean isAll) {
        this.isAll = isAll;
    }

    @JsonProperty("autoIds")
    public List<Long> getAutoIds() {
        return autoIds;
    }

    public void setAutoIds(List<Long> autoIds) {
        this.autoIds = autoIds;
    }

}
