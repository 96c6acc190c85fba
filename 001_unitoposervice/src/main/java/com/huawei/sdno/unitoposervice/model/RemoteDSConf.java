package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * A remote data source of a metric: the URL to post to and the condition sent with the resource
 * ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class RemoteDSConf {
    /**
     * Both fields are null when their keys are absent, and no constraint here makes url or
     * condition required.
     */
    @Valid
    @JsonProperty("url")
    private String url = null;

    /**
     * The condition is held as an opaque string; this class neither parses nor validates its
     * content.
     */
    @Valid
    @JsonProperty("condition")
    private String condition = null;

    /**
     * 远程服务地址
     */
    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 查询条件
     */
    @JsonProperty("condition")
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
