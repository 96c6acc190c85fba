/*
 * Holds a link query result, a count, a small source code and the links packed into one String,
 * each bound by Jackson directly to its field.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class InnerTopoLinkResult {
    
    /**
     * The maximum equals Integer.MAX_VALUE, so only the minimum can fail: -1 is rejected, 0 and
     * null are accepted.
     */
    @Min(0L)
    @Max(2147483647L)
    @Valid
    @JsonProperty("totalNum")
    private Integer totalNum = null;
    
    /**
     * dataSource must lie in 0 to 10 inclusive, so 10 passes and 11 fails.
     */
    @Min(0L)
    @Max(10L)
    @Valid
    @JsonProperty("dataSource")
    private Integer dataSource = null;
    
    /**
     * topoLinks may hold up to ten million characters; it is not parsed here, so whatever
     * structure it carries is left to the caller.
     */
    @Size(max = 10000000, min = 0)
    @Valid
    @JsonProperty("topoLinks")
    private String topoLinks = null;

    @JsonProperty("totalNum")
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    @JsonProperty("dataSource")
    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    @JsonProperty("topoLinks")
    public String getTopoLinks() {
        return topoLinks;
    }

    public void setTopoLinks(String topoLinks) {
        this.topoLinks = topoLinks;
    }

}
