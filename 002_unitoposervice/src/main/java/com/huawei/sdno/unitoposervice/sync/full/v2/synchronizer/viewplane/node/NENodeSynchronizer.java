/*
 * Copies every NE inventory leaf into a view's temporary node table as a root-level super node,
 * once an export task succeeds. Leaves are read page by page. For each page, nodes already in the
 * working view are looked up by resource id and merged with the leaf, so their data carries over.
 * Subclasses supply the working and temporary view DAOs and a per-leaf filter. Only leaves the
 * filter accepts are built and batch-inserted into the temporary view.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.node;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLeafDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.DomainNodeSynchronizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 根据存量生成NE节点的超节点
 */
public abstract class NENodeSynchronizer extends DefaultResourceExportTaskListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(DomainNodeSynchronizer.class);

    @Autowired
    protected UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;

    protected abstract UniTopoViewAbstractrDao getUniTopoViewTempAbstractrDao();

    protected abstract UniTopoViewAbstractrDao getUniTopoViewWorkingAbstractrDao();

    /**
     * Runs one paged pass over all NE leaves. Each non-empty page is synchronized right away. The
     * page list is handed back to PageHelper's paging loop, including when it is empty.
     */
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        LOGGER.warn("Start sync NENode taskID={}", taskId);

        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            TopoInvLeafQueryCondition condition = new TopoInvLeafQueryCondition();
            condition.setTypes(Arrays.asList(NodeTypeEnum.NE.getValue()));
            condition.setPageSize(pageSize);
            // The offset is page number times page size: page 0 with a size of 500 starts at 0,
            // and page 2 starts at 1000.
            condition.setStartIndex(pageSize * pageNum);
            List<UniTopoInvLeafPO> uniTopoInvLeafPOList = this.uniTopoInvLeafDao.getLeafs(true, condition);
            if (CollectionUtils.isNotEmpty(uniTopoInvLeafPOList)) {
                syncNENode(uniTopoInvLeafPOList);
            }

            return uniTopoInvLeafPOList;
        });

        LOGGER.warn("Finish sync NENode taskID={}", taskId);
    }

    /**
     * Reads existing nodes from the working view but writes only to the temporary view. The lookup
     * is done once per page rather than once per leaf.
     */
    private void syncNENode(List<UniTopoInvLeafPO> uniTopoInvLeafPOList) throws ServiceException {
        UniTopoViewAbstractrDao workingViewDao = getUniTopoViewWorkingAbstractrDao();
        UniTopoViewAbstractrDao tempViewDao = getUniTopoViewTempAbstractrDao();
        Map<String, UniTopoSuperNodePO> existNodePOMap = queryExistNode(workingViewDao, uniTopoInvLeafPOList);
        LOGGER.warn("Find exist node total:{}", existNodePOMap.size());

        List<UniTopoSuperNodePO> syncUniTopoSuperNodePOs = new ArrayList<>();
        for (UniTopoInvLeafPO uniTopoInvLeafPO : uniTopoInvLeafPOList) {
            // The filter may run one query per leaf, as in the domain and NCD subclasses.
            if (isValidNode(uniTopoInvLeafPO)) {
                // Map.get returns null when the working view holds no node for this resource id,
                // so the builder receives either the existing node or null.
                UniTopoSuperNodePO uniTopoSuperNodePO = UniTopoSuperNodePOBuilder.mergeOrNewUniTopoSuperNodePO(
                        existNodePOMap.get(uniTopoInvLeafPO.getResId()), uniTopoInvLeafPO);
                // Whatever level the merged node had, it is forced to 0, so each NE sits at the
                // root of the view tree.
                uniTopoSuperNodePO.setTreeLevel(0);
                syncUniTopoSuperNodePOs.add(uniTopoSuperNodePO);
            }
        }

        // Skips the insert and the logging when the filter rejected every leaf on the page.
        if (CollectionUtils.isNotEmpty(syncUniTopoSuperNodePOs)) {
            tempViewDao.batchInsertNodePO(syncUniTopoSuperNodePOs);
            LOGGER.warn("insertOrUpdate node total:{}", syncUniTopoSuperNodePOs.size());
            LOGGER.debug("insertOrUpdate node {}", JsonUtil.toJson(syncUniTopoSuperNodePOs));
        }
    }

    protected abstract boolean isValidNode(UniTopoInvLeafPO uniTopoInvLeafPO) throws ServiceException;

    /**
     * Collects the page's resource ids into a set, so duplicates are queried once. It returns the
     * existing view nodes keyed by the inventory resource id they point to, which is the key
     * syncNENode uses to match leaves.
     */
    private Map<String, UniTopoSuperNodePO> queryExistNode(UniTopoViewAbstractrDao viewDao,
                                                           List<UniTopoInvLeafPO> uniTopoInvLeafPOList)
        throws ServiceException {
        Set<String> resIds = uniTopoInvLeafPOList.stream().map(BaseResPO::getResId).collect(Collectors.toSet());
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setResIds(resIds);
        List<UniTopoSuperNodePO> existNodePos = viewDao.queryNodes(condition);
        // The merge function keeps the later node when two nodes share an inventory resource id.
        // Without it, Collectors.toMap would throw IllegalStateException on the duplicate key.
        return existNodePos.stream()
                           .collect(Collectors.toMap(UniTopoSuperNodePO::getInvObjResId, po -> po, (k1, k2) -> k2));
    }
}
