/*
 * Rebuilds the super network view from the node instance table. It first clears the view's nodes
 * and relations and the temp view's edges. It then reads instances of domain "0" in pages of 5000,
 * turning each into a view node and, when it has a usable parent id, into a parent-child relation
 * row. Each page's nodes and relations are inserted before the next page is read. After the paging
 * finishes, the edge synchronizer and then the edge status synchronizer run.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.daos.TopoNodeInstanceDao;
import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.QueryConditionDo;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempSuperNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge.SuperNetworkViewEdgeStatusSynchronizer;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge.SuperNetworkViewEdgeSynchronizer;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> 升级超节点视图 </p>
 */
@Component
public class SuperNetworkViewUpgrader {
    /**
     * Domain filter for the instance query; only instances in domain "0" are read into the view.
     */
    private static final String DEFAULT_DOMAIN_ID = "0";

    /**
     * Replacement layer for instances whose layer is 0.
     */
    private static final int INI_LAYER = 1;
    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

    @Autowired
    private TopoNodeInstanceDao topoNodeInstanceDao;

    @Autowired
    private SuperNetworkViewEdgeSynchronizer superNetworkViewEdgeSynchronizer;

    @Autowired
    private UniTopoTempSuperNetworkViewDao uniTopoTempSuperNetworkViewDao;

    @Autowired
    private SuperNetworkViewEdgeStatusSynchronizer superNetworkViewEdgeStatusSynchronizer;

    private static UniTopoSuperNodePO buildNodeFromInstanceDO(NodeInstanceDo nodeInstanceDo) {
        UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
        uniTopoSuperNodePO.setInvObjResId(nodeInstanceDo.getResId());
        uniTopoSuperNodePO.setYAxis(nodeInstanceDo.getYAxis());
        uniTopoSuperNodePO.setXAxis(nodeInstanceDo.getXAxis());
        uniTopoSuperNodePO.setName(nodeInstanceDo.getName());
        uniTopoSuperNodePO.setProductName(nodeInstanceDo.getProductName());
        // Layer 0 is stored as INI_LAYER (1), any other value is copied as is, for example 3 stays
        // 3, and a null layer leaves the node's layer unset.
        if (nodeInstanceDo.getLayer() != null) {
            if (nodeInstanceDo.getLayer() == 0) {
                uniTopoSuperNodePO.setLayer(INI_LAYER);
            } else {
                uniTopoSuperNodePO.setLayer(nodeInstanceDo.getLayer());
            }
        }
        // Every node built here is marked as shown.
        uniTopoSuperNodePO.setShow(true);
        // Tree level and node type are narrowed with byteValue and set only when present; values
        // outside -128..127 wrap, for example 200 becomes -56.
        if (nodeInstanceDo.getTreeLevel() != null) {
            uniTopoSuperNodePO.setTreeLevel(nodeInstanceDo.getTreeLevel().byteValue());
        }

        uniTopoSuperNodePO.setOperStatus(nodeInstanceDo.getOperateState());
        uniTopoSuperNodePO.setTypeId(nodeInstanceDo.getTypeId());
        if (nodeInstanceDo.getNodeType() != null) {
            uniTopoSuperNodePO.setNodeType(nodeInstanceDo.getNodeType().byteValue());
        }

        return uniTopoSuperNodePO;
    }

    /**
     * Called only after validRelation; parentType and nodeType are set only when present.
     */
    private static UniTopoNodeRelationPO buildRelationFromInstanceDO(NodeInstanceDo nodeInstanceDo) {
        UniTopoNodeRelationPO relation = new UniTopoNodeRelationPO();
        relation.setParentNodeResID(nodeInstanceDo.getParentResId());
        if (nodeInstanceDo.getParentType() != null) {
            relation.setParentNodeType(nodeInstanceDo.getParentType().byteValue());
        }
        if (nodeInstanceDo.getNodeType() != null) {
            relation.setChildNodeType(nodeInstanceDo.getNodeType().byteValue());
        }
        relation.setChildNodeResID(nodeInstanceDo.getResId());
        return relation;
    }

    /**
     * 是否是合法关系
     *
     * @param instanceNode
     * @return
     */
    private static boolean validRelation(NodeInstanceDo instanceNode) {
        // A parent id that is null, empty or exactly "0" yields no relation; for example a parent
        // "17" passes, while "0" is skipped.
        return StringUtils.isNotEmpty(instanceNode.getParentResId()) && !StringUtils
            .equals(instanceNode.getParentResId(), "0");
    }

    /**
     * Clearing must come first so the inserts of every page land after the old rows are removed; a
     * ServiceException from clearDB stops the upgrade before any insert.
     */
    public void upgrade() throws ServiceException {
        clearDB();
        new PageHelper(5000).forEachPage((pageNum, pageSize) -> {
                QueryConditionDo condition = new QueryConditionDo();
                condition.setDomainId(DEFAULT_DOMAIN_ID);
                condition.setPageSize(pageSize);
                // The offset is pageNum times pageSize, so with pageNum 2 and size 5000 the query
                // starts at row 10000.
                condition.setStartIndex(pageNum * pageSize);
                List<NodeInstanceDo> nodeInstanceDos = topoNodeInstanceDao.getNodes(condition);
                // A null or empty page skips both inserts but is still returned to PageHelper.
                if (CollectionUtils.isNotEmpty(nodeInstanceDos)) {
                    List<UniTopoSuperNodePO> uniTopoSuperNodePOList = nodeInstanceDos.stream()
                        .map(SuperNetworkViewUpgrader::buildNodeFromInstanceDO).collect(Collectors.toList());
                    uniTopoNetworkSuperViewDao.batchInsertNodePO(uniTopoSuperNodePOList);
                    // Every fetched instance becomes a node, but only instances passing
                    // validRelation add a relation; if none pass, the relation insert is skipped.
                    List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList = nodeInstanceDos.stream()
                        .filter(SuperNetworkViewUpgrader::validRelation)
                        .map(SuperNetworkViewUpgrader::buildRelationFromInstanceDO).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(uniTopoNodeRelationPOList)) {
                        uniTopoNetworkSuperViewDao.batchInsertRelationPO(uniTopoNodeRelationPOList);
                    }
                }
                return nodeInstanceDos;
            }
        );
        // Runs only after all pages are inserted, so both synchronizers start from the complete
        // node and relation set; each gets an empty string argument.
        superNetworkViewEdgeSynchronizer.afterTaskSucceed("");
        superNetworkViewEdgeStatusSynchronizer.afterTaskSucceed("");
    }

    /**
     * Clears nodes and relations through the network view DAO and edges through the temp view DAO.
     */
    private void clearDB() throws ServiceException {
        uniTopoNetworkSuperViewDao.clearViewNodes();
        uniTopoNetworkSuperViewDao.clearRelations();
        uniTopoTempSuperNetworkViewDao.clearEdges();
    }
}
