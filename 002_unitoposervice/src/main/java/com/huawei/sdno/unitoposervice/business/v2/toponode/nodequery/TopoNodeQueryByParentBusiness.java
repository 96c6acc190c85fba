/*
 * Returns one page of the children of a given parent node in a view. Relation rows for that parent
 * and the user's groups are read page by page from the marker. Their child ids drive a second
 * query for the child nodes, which are converted to VOs. Any VO the converter left without a
 * parent instance id then gets its parent fields from its relation row. Paging, truncation and the
 * next marker all count relation rows rather than nodes.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.converter.NodeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;
import com.huawei.sdno.unitoposervice.model.NodeVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoNodeQueryByParentBusiness {

    private static final int PAGE_SIZE = 1000;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private NodeVoConverter nodeVoConverter;

    public TopoNodeMO queryByParent(QueryCondition queryCondition, List<String> userGroupIds, TopoViewEnum viewEnum,
            String parentResId) throws ServiceException {
        // A missing marker becomes 0 and is written back into the caller's condition, so both the
        // start index and the next marker below use 0.
        if (Objects.isNull(queryCondition.getMarker())) {
            queryCondition.setMarker(0);
        }
        UniTopoViewAbstractrDao dao = factory.build(viewEnum);
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setParentNodeResID(parentResId);
        condition.setUserGroupIds(userGroupIds);
        condition.setPageSize(PAGE_SIZE);
        condition.setStartIndex(queryCondition.getMarker());
        List<UniTopoNodeRelationPO> relations = dao.queryRelationByCondition(condition);
        // Child ids come only from this page of relations, so the node query never reaches beyond
        // the current page.
        List<String> childResIds = UniTopoNodeRelationPO.getChildResIds(relations);
        List<UniTopoSuperNodePO> childs = dao.queryNodesByResIds(childResIds);
        TopoNodeMO topoNodeMO = new TopoNodeMO();
        List<NodeVo> nodeVos = nodeVoConverter.batchConvert(childs, viewEnum);
        // Maps child id to its relation; when a child appears in several relation rows, the first
        // row read wins.
        Map<String, UniTopoNodeRelationPO> child2RelationPO = relations.stream()
                .collect(Collectors.toMap(UniTopoNodeRelationPO::getChildNodeResID, relation -> relation, (v1, v2) -> {
                    return v1;
                }));
        nodeVos.forEach(node -> {
            // Parent fields the converter already filled are kept; only VOs with an empty parent
            // instance id and a matching relation are changed.
            if (StringUtils.isEmpty(node.getParentInsId()) && child2RelationPO.containsKey(node.getResId())) {
                UniTopoNodeRelationPO relationPO = child2RelationPO.get(node.getResId());
                // Both the parent instance id and the parent resource id take the relation's
                // parent resource id.
                node.setParentInsId(relationPO.getParentNodeResID());
                node.setParentResId(relationPO.getParentNodeResID());
                // The stored parent type is turned into an Integer and mapped to a type name
                // through NodeTypeEnum.
                node.setParentType(NodeTypeEnum.getName(Integer.valueOf(relationPO.getParentNodeType())));
            }
        });
        topoNodeMO.setTopoNodes(nodeVos);
        topoNodeMO.setMaxTreeLevel(0);
        // Truncation is judged on relations read, not on converted nodes, since paging runs over
        // relations.
        topoNodeMO.setIsTruncated(relations.size() == PAGE_SIZE);
        // Next marker advances by relations read, e.g. marker 0 with 1000 relations gives "1000".
        topoNodeMO.setMarker(String.valueOf(queryCondition.getMarker() + relations.size()));
        // The limit always reports the fixed page size, whatever the number of rows returned.
        topoNodeMO.setLimit(PAGE_SIZE);
        return topoNodeMO;
    }

}
