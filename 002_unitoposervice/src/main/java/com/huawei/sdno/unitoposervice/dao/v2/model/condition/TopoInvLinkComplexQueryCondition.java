/*
 * Holds the A-end and Z-end node lists for a paged combined link lookup, together with the keyword
 * that joins the two conditions, which starts as AND.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

/**
 * 链路组合查询条件
 *
 */

public class TopoInvLinkComplexQueryCondition extends PagesCondition {
    /**
     * OR and AND are the only match values defined here, but setMatchType accepts any string
     * without checking it against them.
     */
    public static final String OR = "OR";

    public static final String AND = "AND";

    private List<String> refAEndNodes;

    private List<String> refZEndNodes;

    /**
     * AND 满足A1和Z2 OR 满足A1或者Z2
     */
    private String matchType = AND;

    public List<String> getRefAEndNodes() {
        return refAEndNodes;
    }

    public List<String> getRefZEndNodes() {
        return refZEndNodes;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setRefAEndNodes(List<String> refAEndNodes) {
        this.refAEndNodes = refAEndNodes;
    }

    public void setRefZEndNodes(List<String> refZEndNodes) {
        this.refZEndNodes = refZEndNodes;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}
