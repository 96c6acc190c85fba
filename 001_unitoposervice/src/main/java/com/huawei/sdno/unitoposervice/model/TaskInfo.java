/*
 * Answers a health check with a single count of running tasks, serialized under the key
 * "taskCount".
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Health-check answer: the number of tasks running now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TaskInfo {
    /**
     * A wrapper Integer with a null default, so an unset count is distinct from zero running
     * tasks; no lower bound stops negative values.
     */
    @JsonProperty("taskCount")
    @Valid
    private Integer taskCount = null;

    /**
     * 正在执行的任务数
     **/
    @JsonProperty("taskCount")
    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }
}
