/*
 * Copies container nodes from inventory into a view's temporary table after an export task
 * succeeds. For each node type supplied by a subclass, it pages through inventory containers of
 * that type. For each non-empty page it loads the nodes the live view already holds for those
 * resource ids. It then merges each container with its matching view node, or builds a node when
 * there is no match, and batch-inserts the results through the temporary view DAO. Subclasses
 * choose the node types and the pair of view DAOs.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <功能描述> 同步容器节点数据至视图
 *
 */
public abstract class ContainerNodeAbstractSynchronizer extends DefaultResourceExportTaskListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ContainerNodeAbstractSynchronizer.class);

    /**
     * 数据访问层
     */
    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    /**
     * DAO of the temporary view table into which the merged nodes are batch-inserted.
     */
    protected abstract UniTopoViewAbstractrDao getUniTopoTempViewDao();

    /**
     * DAO of the live view that is searched for existing nodes to merge with.
     */
    protected abstract UniTopoViewAbstractrDao getUniTopoViewDao();

    /**
     * Node types to sync; each one gets its own paged pass over the inventory.
     */
    protected abstract Set<NodeTypeEnum> getNodeType();

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        Set<NodeTypeEnum> nodeTypeEnums = getNodeType();
        for (NodeTypeEnum nodeType : nodeTypeEnums) {
            LOGGER.warn("Start sync for {}", nodeType.getName());
            // The start index is pageNum * pageSize, so page 2 of size 100 reads from index 200.
            // Each pass returns its page list to PageHelper.
            new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
                TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
                condition.setType(nodeType.getValue());
                condition.setPageSize(pageSize);
                condition.setStartIndex(pageNum * pageSize);
                List<UniTopoInvContainerPO> uniTopoInvContainerPOList
                        = uniTopoInvContainerDao.getContainers(true, condition);
                // An empty page is skipped, so the view is never queried with an empty id set.
                if (CollectionUtils.isNotEmpty(uniTopoInvContainerPOList)) {
                    syncContainerNode(uniTopoInvContainerPOList);
                }
                return uniTopoInvContainerPOList;
            });
            LOGGER.warn("Finish sync for {}", nodeType.getName());
        }
    }

    private void syncContainerNode(List<UniTopoInvContainerPO> uniTopoInvContainerPOList) throws ServiceException {
        // Existing view nodes are keyed by their inventory resource id, which matches each
        // container's resId.
        Map<String, UniTopoSuperNodePO> existNodePOMap = queryExistNode(uniTopoInvContainerPOList);
        LOGGER.warn("Find exist node total:{}", existNodePOMap.size());
        List<UniTopoSuperNodePO> syncUniTopoSuperNodePOs = new ArrayList<>();
        for (UniTopoInvContainerPO uniTopoInvContainerPO : uniTopoInvContainerPOList) {
            // The builder receives null when the view has no node for this container, and the
            // existing node otherwise.
            UniTopoSuperNodePO uniTopoSuperNodePO = UniTopoSuperNodePOBuilder.mergeOrNewUniTopoSuperNodePO(existNodePOMap.get(uniTopoInvContainerPO.getResId()), uniTopoInvContainerPO);
            syncUniTopoSuperNodePOs.add(uniTopoSuperNodePO);
        }
        if (CollectionUtils.isNotEmpty(syncUniTopoSuperNodePOs)) {
            this.getUniTopoTempViewDao().batchInsertNodePO(syncUniTopoSuperNodePOs);
            LOGGER.warn("insertOrUpdate node total:{}", syncUniTopoSuperNodePOs.size());
            // Serialises the whole batch to JSON for the debug log.
            LOGGER.debug("insertOrUpdate node {}", JsonUtil.toJson(syncUniTopoSuperNodePOs));
        }
    }

    private Map<String, UniTopoSuperNodePO> queryExistNode(List<UniTopoInvContainerPO> uniTopoInvContainerPOList)
            throws ServiceException {
        // Resource ids are gathered into a set, so duplicates within a page are queried once.
        Set<String> resIds = uniTopoInvContainerPOList.stream()
                .collect(Collectors.mapping(UniTopoInvContainerPO::getResId, Collectors.toSet()));
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setResIds(resIds);
        List<UniTopoSuperNodePO> existNodePos = this.getUniTopoViewDao().queryNodes(condition);
        // If the view returns several nodes with the same inventory id, the merge function keeps
        // the first.
        return existNodePos.stream()
                .collect(Collectors.toMap(UniTopoSuperNodePO::getInvObjResId, po -> po, (v1, v2) -> v1));
    }

}
