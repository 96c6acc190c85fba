/*
 * Request body for fetching export data, bound from JSON by Jackson: task id, target topic,
 * content selector, filter condition and join list. Unknown JSON properties are ignored instead of
 * causing an error. Only topicName is marked @NotNull, and that check runs only when Bean
 * Validation is applied to the object.
 */
package com.huawei.sdno.unitoposervice.sync.full.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.sdno.unitoposervice.sync.model.Filter;
import com.huawei.sdno.unitoposervice.sync.model.JoinCondition;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 获取导出数据输入参数列表
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExportRequestParam {

    /**
     * 任务ID
     *
     */
    @Valid
    @JsonProperty("taskId")
    private String taskId;

    /**
     * kafka主题
     */
    @NotNull
    @Valid
    @JsonProperty("topicName")
    private String topicName;

    /**
     * content选择条件
     */
    @Valid
    @JsonProperty("contentSelector")
    private List<String> contentSelector = new ArrayList<>();

    /**
     * 过滤条件
     */
    @Valid
    @JsonProperty("condition")
    private Filter condition;

    /**
     * 关联表
     */
    @Valid
    @JsonProperty("join")
    private List<JoinCondition> join = new ArrayList<>();

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this request.
     */
    public List<String> getContentSelector() {
        return contentSelector;
    }

    /**
     * If the setter is passed null, it replaces the default empty list and later reads return
     * null.
     */
    public void setContentSelector(List<String> contentSelector) {
        this.contentSelector = contentSelector;
    }

    public Filter getCondition() {
        return condition;
    }

    public void setCondition(Filter condition) {
        this.condition = condition;
    }

    /**
     * Defaults to an empty list when the JSON has no "join", so callers can iterate without a null
     * check unless setJoin was given null.
     */
    public List<JoinCondition> getJoin() {
        return join;
    }

    public void setJoin(List<JoinCondition> join) {
        this.join = join;
    }
}
