/*
 * Describes one join in an export query as JSON: which relation to follow, in which direction, to
 * which target class, and which attributes to return under an alias. Jackson fills the annotated
 * private fields directly, so direction, alias and contentSelector can come from JSON even though
 * they have no setters.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;

/**
 * Join rule of an export query: follow the relation in the given direction to objects of the
 * target class and return their selected attributes under the alias.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinCondition {
    @JsonProperty("relationName")
    private String relationName;

    @JsonProperty("direction")
    private String direction;

    @JsonProperty("alias")
    private String alias;

    @JsonProperty("targetClassName")
    private String targetClassName;

    @JsonProperty("contentSelector")
    private List<String> contentSelector;

    public JoinCondition() {
    }

    /**
     * Leaves relationName and targetClassName null for the caller to set afterwards. The selector
     * list is fixed-size, so adding to it throws UnsupportedOperationException.
     */
    public JoinCondition(String direction, String alias, String... contentSelector) {
        this.direction = direction;
        this.alias = alias;
        this.contentSelector = Arrays.asList(contentSelector);
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getDirection() {
        return direction;
    }

    public String getAlias() {
        return alias;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public void setTargetClassName(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public List<String> getContentSelector() {
        return contentSelector;
    }
}
