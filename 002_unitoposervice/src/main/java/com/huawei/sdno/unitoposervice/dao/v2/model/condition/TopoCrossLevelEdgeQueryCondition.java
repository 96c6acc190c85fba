/*
 * Paged query condition for equivalent edges between nodes of different levels, searched by their
 * lower-level or higher-level node ids.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

/**
 * 查询高低节点的等效边查询条件
 */
public class TopoCrossLevelEdgeQueryCondition extends PagesCondition {
    /**
     * 通过网元id查询等效边，该网元作为 low_level_node 则是从下往上查询
     * 该网元作为 high_level_node 则是从上往下查询
     */
    private List<String> lowLevelNodes;
    /**
     * Counterpart to lowLevelNodes; neither list is checked or given a default here, so either may
     * be null.
     */
    private List<String> highLevelNodes;

    public List<String> getLowLevelNodes() {
        return lowLevelNodes;
    }

    public List<String> getHighLevelNodes() {
        return highLevelNodes;
    }

    public void setLowLevelNodes(List<String> lowLevelNodes) {
        this.lowLevelNodes = lowLevelNodes;
    }

    public void setHighLevelNodes(List<String> highLevelNodes) {
        this.highLevelNodes = highLevelNodes;
    }

}
