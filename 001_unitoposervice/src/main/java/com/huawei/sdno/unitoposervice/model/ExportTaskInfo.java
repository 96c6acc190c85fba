/*
 * Reports an export task's progress number and its file name as JSON, with neither value checked.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Progress of an export task.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ExportTaskInfo {
    /**
     * 进度
     */
    @JsonProperty("progress")
    private Integer progress = null;

    /**
     * 导出文件名，未生成时为空
     */
    @JsonProperty("filename")
    private String filename = null;

    /**
     * Boxed and unconstrained. Null means no progress was set, and nothing here limits it to any
     * range such as 0 to 100.
     */
    @JsonProperty("progress")
    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    /**
     * Null until a value is set or bound from JSON.
     */
    @JsonProperty("filename")
    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
