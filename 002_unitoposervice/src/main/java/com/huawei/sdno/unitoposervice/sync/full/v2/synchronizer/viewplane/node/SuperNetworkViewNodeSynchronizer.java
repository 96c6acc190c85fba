/*
 * After an export task succeeds, refreshes the nodes already held in the temporary super network
 * view. First, for each page of SITE and SUBNET nodes, it copies base attributes through
 * NodeBaseAttrSynchronizer. Then, for each page of OLA and NE nodes, it looks up the matching
 * inventory leaves and merges each leaf into its view node, writing the results back with
 * insert-or-update. Nodes with no leaf left in the inventory are collected during paging and
 * deleted afterward, together with their child relations and site-NE rows.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.node;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLeafDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempSuperNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.NodeBaseAttrSynchronizer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <同步超网络视图的节点属性>
 *
 */
@Component
public class SuperNetworkViewNodeSynchronizer extends DefaultResourceExportTaskListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(SuperNetworkViewNodeSynchronizer.class);

    @Autowired
    private UniTopoTempSuperNetworkViewDao superNetworkViewDao;

    @Autowired
    private NodeBaseAttrSynchronizer nodeBaseAttrSynchronizer;

    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;


    /**
     * Container nodes are processed before OLA and NE nodes. Each step pages independently over
     * the temporary view.
     */
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        LOGGER.warn("Start sync SuperNetworkViewNode taskID={}", taskId);
        processContainerAttribute();
        processNeAttribute();
        LOGGER.warn("Finish sync SuperNetworkViewNode taskID={}", taskId);
    }

    /**
     * 处理site节点及子网
     *
     * @throws ServiceException 异常
     */
    private void processContainerAttribute() throws ServiceException {
        // 复制各个SITE及子网节点的属性
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
            condition.setPageSize(pageSize);
            condition.setNodeTypes(Lists.newArrayList(NodeTypeEnum.SITE.getValue(),
                NodeTypeEnum.SUBNET.getValue()));
            // As in the other pagers, the offset is page number times page size, so page 1 with a
            // size of 500 starts at 500.
            condition.setStartIndex(pageSize * pageNum);
            List<UniTopoSuperNodePO> nodes = superNetworkViewDao.queryNodes(condition);
            List<String> nodeIds = UniTopoSuperNodePO.getResIds(nodes);
            // Passes only the resource ids of this page's SITE and SUBNET nodes; the view rows
            // themselves are not changed here.
            nodeBaseAttrSynchronizer.copyBaseAttr(nodeIds);

            return nodes;
        });
    }

    /**
     * The deletion list is shared across all pages through the lambda. Nodes are only collected
     * while paging, and nothing is deleted until paging ends.
     */
    private void processNeAttribute() throws ServiceException {
        List<String> needDeleteNodeIds = Lists.newArrayList();
        // 更新OLA和NE节点属性，收集存量中已不存在的节点
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
            condition.setPageSize(pageSize);
            condition.setNodeTypes(Lists.newArrayList(NodeTypeEnum.OLA.getValue(),
                NodeTypeEnum.NE.getValue()));
            condition.setStartIndex(pageSize * pageNum);
            List<UniTopoSuperNodePO> nodes = superNetworkViewDao.queryNodes(condition);
            updateNeInfos(needDeleteNodeIds, nodes);
            return nodes;
        });
        // Deletion runs after the last page, so removing rows does not shift the offsets of pages
        // still to be read.
        deleteNeAndNeRelations(needDeleteNodeIds);
    }

    /**
     * With an empty list, nothing is called. Otherwise, the nodes, the relations where they are
     * the child, and the site-NE rows for those NE ids are removed.
     */
    private void deleteNeAndNeRelations(List<String> needDeleteNodeIds) throws ServiceException {
        if (CollectionUtils.isNotEmpty(needDeleteNodeIds)) {
            superNetworkViewDao.deleteNodesByResId(needDeleteNodeIds);
            superNetworkViewDao.deleteRelationsByChildResId(needDeleteNodeIds);
            topoSiteNeDao.deleteSiteNesByNeIds(needDeleteNodeIds);
        }
    }

    /**
     * An empty page does nothing. For a non-empty page, one inventory query fetches the leaves for
     * all its node ids. Nodes without a leaf are queued for deletion, and the rest are merged and
     * written with insert-or-update.
     */
    private void updateNeInfos(List<String> needDeleteNodeIds, List<UniTopoSuperNodePO> neNodes)
        throws ServiceException {
        if (CollectionUtils.isNotEmpty(neNodes)) {
            List<String> invResIds = UniTopoSuperNodePO.getResIds(neNodes);
            List<UniTopoInvLeafPO> uniTopoInvLeafPOList = uniTopoInvLeafDao.getLeafsByResIds(true, invResIds);
            putNeedDeleteIds(needDeleteNodeIds, invResIds, uniTopoInvLeafPOList);
            List<UniTopoSuperNodePO> needUpdatePOs = getNeedUpdateUniTopoSuperNodePOS(neNodes, uniTopoInvLeafPOList);
            LOGGER.warn("needUpdatePOs: {}", JsonUtil.toJson(needUpdatePOs));
            superNetworkViewDao.insertOrUpdateNodeViewPO(needUpdatePOs);
        }
    }

    /**
     * Loops over the leaves rather than over the view nodes, so a node whose leaf is gone is not
     * updated; it is only queued for deletion. On duplicate inventory ids the later node wins. A
     * leaf with no matching node passes null to the builder.
     */
    private List<UniTopoSuperNodePO> getNeedUpdateUniTopoSuperNodePOS(List<UniTopoSuperNodePO> neNodes, 
        List<UniTopoInvLeafPO> uniTopoInvLeafPOList) {
        Map<String, UniTopoSuperNodePO> existNodePOMap = neNodes.stream()
            .collect(Collectors.toMap(UniTopoSuperNodePO::getInvObjResId, uniTopoSuperNodePO -> uniTopoSuperNodePO, (v1, v2) -> v2));
        List<UniTopoSuperNodePO> needUpdatePOs = Lists.newArrayList();
        for (UniTopoInvLeafPO uniTopoInvLeafPO : uniTopoInvLeafPOList) {
            UniTopoSuperNodePO uniTopoSuperNodePO =
                UniTopoSuperNodePOBuilder.mergeOrNewUniTopoSuperNetWorkNodePO(
                    existNodePOMap.get(uniTopoInvLeafPO.getResId()), uniTopoInvLeafPO);
            needUpdatePOs.add(uniTopoSuperNodePO);
        }
        return needUpdatePOs;
    }

    /**
     * Adds each queried id that came back without a leaf. For ids [a, b, c] where leaves exist
     * only for a and c, b is added. The list is appended to across pages, so it grows over the
     * whole pass.
     */
    private void putNeedDeleteIds(List<String> needDeleteNodeIds, List<String> invResIds,
        List<UniTopoInvLeafPO> uniTopoInvLeafPOList) {
        List<String> leafIds =
            uniTopoInvLeafPOList.parallelStream().map(BaseResPO::getResId).collect(Collectors.toList());
        invResIds.forEach(invResId -> {
            if (!leafIds.contains(invResId)) {
                needDeleteNodeIds.add(invResId);
            }
        });
    }

}
