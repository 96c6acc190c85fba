/*
 * Pairs a grading type with a list of grade configurations, bound from JSON by field. @Valid on
 * the list makes validation run on each GradeConf element.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class GradingBehavior {
    @Valid
    @JsonProperty("gradingType")
    private String gradingType = null;

    /**
     * Starts as an empty list, so an omitted key yields no grades rather than null; the getter
     * returns this list itself.
     */
    @Valid
    @JsonProperty("gradeConfs")
    private List<GradeConf> gradeConfs = new ArrayList<>();

    /**
     * 分级方式
     */

    @JsonProperty("gradingType")
    public String getGradingType() {
        return gradingType;
    }

    public void setGradingType(String gradingType) {
        this.gradingType = gradingType;
    }

    @JsonProperty("gradeConfs")
    public List<GradeConf> getGradeConfs() {
        return gradeConfs;
    }

    public void setGradeConfs(List<GradeConf> gradeConfs) {
        this.gradeConfs = gradeConfs;
    }

}
