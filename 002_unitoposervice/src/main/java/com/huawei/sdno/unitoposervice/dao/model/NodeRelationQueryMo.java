package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.dao.converter.NodeTypeConverter;
import com.huawei.sdno.unitoposervice.model.RelationQueryCondition;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Collections;
import java.util.List;

import lombok.Data;

/**
 * Node relation query MO.
 *
 */
@Data
public class NodeRelationQueryMo {
    private String domainId;

    /**
     * Parent instance ids and resource ids are both passed to the query as filters.
     */
    private List<String> parentInsIds;

    private List<String> parentResIds;

    private List<Integer> nodeTypes;

    private List<String> userGroupIds;

    private int startIndex;

    /**
     * Default page size when no condition sets one; build always overrides it.
     */
    private int pageSize = 20000;

    /**
     * Constructor of NodeRelationQueryMo.
     *
     * @param domainIdIn domain id.
     * @param parentInsIdsIn parent instance ids.
     * @param parentResIdsIn parent resource ids.
     * @param nodeTypesIn node types.
     * @param userGroupIdsIn user group ids.
     */
    public NodeRelationQueryMo(String domainIdIn, List<String> parentInsIdsIn, List<String> parentResIdsIn,
                               List<Integer> nodeTypesIn, List<String> userGroupIdsIn) {
        domainId = domainIdIn;
        parentInsIds = parentInsIdsIn;
        parentResIds = parentResIdsIn;
        nodeTypes = nodeTypesIn;
        userGroupIds = userGroupIdsIn;
    }

    /**
     * Factory method to build up a relation query MO.
     *
     * @param domainId domain id.
     * @param userGroupIds user group ids.
     * @param condition relation query conditions.
     * @param currentNode current node info.
     *
     * @return the built up node relation query MO.
     */
    public static NodeRelationQueryMo build(String domainId,
                                            List<String> userGroupIds,
                                            RelationQueryCondition condition,
                                            NodeInstanceDo currentNode) {
        // The query looks for children of exactly one node, matched by both its instance id and
        // resource id.
        List<String> parentInsIds = Collections.singletonList(currentNode.getInstanceId());
        List<String> parentResIds = Collections.singletonList(currentNode.getResId());

        NodeTypeConverter convertor = SpringContextUtil.getBean(NodeTypeConverter.class);
        // Node types arrive as a comma separated string and are converted through a Spring bean,
        // so the context must be running.
        List<String> nodeTypeList = ListUtil.stringToList(condition.getNodeTypes(), ',');
        NodeRelationQueryMo queryMo =
                new NodeRelationQueryMo(domainId, parentInsIds, parentResIds,
                        convertor.toNodeTyps(nodeTypeList), userGroupIds);
        // The page index counts from zero: index 2 with size 50 starts at row 100. The int product
        // can overflow for very large indexes.
        queryMo.setStartIndex(condition.getPageIndex() * condition.getPageSize());
        queryMo.setPageSize(condition.getPageSize());
        return queryMo;
    }
}
