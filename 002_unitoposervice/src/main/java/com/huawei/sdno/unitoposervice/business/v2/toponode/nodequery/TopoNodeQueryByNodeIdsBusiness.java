/*
 * Looks up topology nodes in one view by an explicit list of resource ids and returns them all in
 * a single unpaged response. The found node records first get their parent id and type from the
 * parent relations of the requested ids. They are then converted to node VOs, so the converter
 * sees the parent fields. An empty or null id list returns a bare TopoNodeMO without calling the
 * DAO.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.converter.NodeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.NodeVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoNodeQueryByNodeIdsBusiness {

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private NodeVoConverter nodeVoConverter;

    public TopoNodeMO queryByNodeIds(QueryCondition condition, List<String> userGroupIds, TopoViewEnum viewEnum)
            throws ServiceException {
        // With no ids there is nothing to query; the returned MO has none of its fields set by
        // this method.
        if (CollectionUtils.isEmpty(condition.getNodeIdList())) {
            return new TopoNodeMO();
        }
        UniTopoViewAbstractrDao dao = factory.build(viewEnum);
        List<UniTopoSuperNodePO> nodePOS = dao.queryNodesByResIds(condition.getNodeIdList());
        // 添加父节点信息
        addParentFields(dao, condition.getNodeIdList(), nodePOS);
        TopoNodeMO topoNodeMO = new TopoNodeMO();
        List<NodeVo> nodeVos = nodeVoConverter.batchConvert(nodePOS, viewEnum);
        topoNodeMO.setTopoNodes(nodeVos);
        topoNodeMO.setMaxTreeLevel(0);
        // The whole id list is answered at once, so the result is never marked truncated and no
        // marker is set.
        topoNodeMO.setIsTruncated(false);
        // The limit is the number of ids requested, not the number found, e.g. 5 ids with 3
        // matches still give limit 5.
        topoNodeMO.setLimit(condition.getNodeIdList().size());
        return topoNodeMO;
    }

    /**
     * Mutates the node records in place, which is why it must run before batchConvert in
     * queryByNodeIds.
     */
    private void addParentFields(UniTopoViewAbstractrDao dao, List<String> childIds,
            List<UniTopoSuperNodePO> childNodes) throws ServiceException {
        // If no nodes were found, the relation query is skipped entirely.
        if (CollectionUtils.isEmpty(childNodes)) {
            return;
        }
        // Relations are looked up by the requested ids, which can include ids that matched no
        // node.
        List<UniTopoNodeRelationPO> relations = dao.queryParentByChilds(childIds);
        Map<String, UniTopoNodeRelationPO> childRelationMap = UniTopoNodeRelationPO.toChildRelationMap(relations);
        childNodes.forEach(childNode -> {
            UniTopoNodeRelationPO relationPO = childRelationMap.get(childNode.getInvObjResId());
            // Nodes without a parent relation keep the parent fields they were loaded with.
            if (Objects.nonNull(relationPO)) {
                childNode.setParentResId(relationPO.getParentNodeResID());
                childNode.setParentType(relationPO.getParentNodeType());
            }
        });
    }
}
