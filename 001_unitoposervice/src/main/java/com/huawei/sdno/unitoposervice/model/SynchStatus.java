/*
 * Reports how far a sync task has got as a two-field JSON object. Jackson binds status and
 * progress through the fields, and both are nullable Integers.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Status and progress of a sync task. Progress stays null when no task was ever recorded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SynchStatus {
    /**
     * Null until set, so callers must test before unboxing; no range is enforced on either number
     * here.
     */
    @JsonProperty("status")
    @Valid
    private Integer status = null;

    @JsonProperty("progress")
    @Valid
    private Integer progress = null;

    /**
     * 任务状态
     **/
    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 任务进度
     **/
    @JsonProperty("progress")
    public Integer getProgress() {
        return progress;
    }

    /**
     * Accepts null, which keeps the case where no task was recorded apart from a progress of 0.
     */
    public void setProgress(Integer progress) {
        this.progress = progress;
    }
}
