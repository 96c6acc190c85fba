/*
 * After a full sync task succeeds, cleans FD-to-NE relations in the temporary domain view. If
 * subnets are not mapped to domains, it only delegates to the subnet relation synchronizer.
 * Otherwise it runs the parent step, then starts one pool task per top-level FD. Each task pages
 * through that FD's NEs in the inventory, loads the domain-view FD relations of those NEs, and
 * deletes the default-FD relation of any NE that also sits under a subnet domain. The caller waits
 * on a latch for all tasks, up to an hour, then rethrows the first ServiceException collected.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.relation;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.netmatrix.unicbb.util.thread.threadpool.NCEThreadPoolTaskExecutor;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 域视图关系同步：子网映射为域时，若NE同时归属子网域，删除其与默认域的关系
 *
 */
@Component
public class DomainViewRelationSynchronizer extends ViewRelationAbstractSynchronizer {

    private static final Logger LOGGER = LoggerFactory.getLogger(DomainViewRelationSynchronizer.class);

    /**
     * Number of inventory FD-NE relations fetched per page for one FD.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * Seconds to wait for all per-FD tasks, 3600 being one hour.
     */
    private static final int WAITINGCHILDTIMEOUT = 3600;

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Autowired
    private DomainViewSubnetRelationSynchronizer domainViewSubnetRelationSynchronizer;

    @Autowired
    private NCEThreadPoolTaskExecutor threadExecutor;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return this.uniTopoTempDomainViewDao;
    }

    @Override
    protected List<NodeTypeEnum> getSupportNodeType() {
        return Arrays.asList(NodeTypeEnum.FD);
    }

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // In this branch the parent afterTaskSucceed is skipped, not just the deletion pass.
        if (!ConfigurationBusiness.isConfigInSubnetMappingDomain()) {
            domainViewSubnetRelationSynchronizer.syncDomainWithSubnetRelation();
            return;
        }
        // The parent step finishes before any deletion task is submitted.
        super.afterTaskSucceed(taskId);
        // The top FD ids serve as the default FDs; with none there is nothing to delete.
        Collection<String> defaultFdIds = FdProxy.queryAllTopFdId().values();
        if (CollectionUtils.isEmpty(defaultFdIds)) {
            return;
        }
        // One count per FD; each task counts down in finally, so a failing task still releases the
        // wait.
        CountDownLatch latch = new CountDownLatch(defaultFdIds.size());
        // Synchronized because pool threads add to it concurrently.
        final List<ServiceException> exceptions = Collections.synchronizedList(new ArrayList<>());
        for (String fdId : defaultFdIds) {
            threadExecutor.submit(() -> {
                try {
                    new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
                        List<UniTopoNodeRelationPO> fdNeRelation = getDomainViewFdNeRelation(fdId, pageNum, pageSize);
                        deleteDefaultNeRelation(defaultFdIds, fdNeRelation);
                        // The page size is judged by this FD's own NE relations in the page, not by the deleted ones.
                        return fdNeRelation.stream()
                            .filter(relation -> fdId.equals(relation.getParentNodeResID()))
                            .collect(Collectors.toList());
                    });
                } catch (ServiceException e) {
                    // Collected here so the calling thread can rethrow it after the wait, since
                    // the submitted task's outcome is not read.
                    exceptions.add(e);
                } finally {
                    latch.countDown();
                }
            });
        }
        try {
            // On timeout this only logs; tasks still running keep going while the method goes on
            // to check exceptions.
            boolean waitResult = latch.await(WAITINGCHILDTIMEOUT, TimeUnit.SECONDS);
            if (!waitResult) {
                LOGGER.warn("Waiting deleteDefaultNeRelation result  timeout");
            }
        } catch (InterruptedException e) {
            // Interruption is logged and the method falls through to the exception check.
            LOGGER.warn("Waiting deleteDefaultNeRelation  Interrupt.");
        }
        if (!exceptions.isEmpty()) {
            // Only the first collected exception is rethrown; any others are dropped.
            throw exceptions.get(0);
        }
    }

    /**
     * Deletes the default FD to NE relations of NEs that also sit in a subnet domain in this page;
     * there may be none.
     */
    private void deleteDefaultNeRelation(Collection<String> defaultFdIds, List<UniTopoNodeRelationPO> fdNeRelation)
        throws ServiceException {
        // Distinct parent FDs in this page: the default FDs and any other FDs the same NEs belong
        // to.
        Set<String> fdIds =
            fdNeRelation.stream().map(data -> data.getParentNodeResID()).collect(Collectors.toSet());
        // One batch query fetches the domain fields of all those FDs for the subnet check below.
        Map<String, FDNceDO> fdData = FdProxy.queryFdInfoByIds(new ArrayList<>(fdIds), NodeMsg.getDomainFields());
        Set<String> subnetFdNes = new HashSet<>(); // 子域下面的NE
        List<UniTopoNodeRelationPO> toDeleteRelation = Lists.newArrayList();
        List<UniTopoNodeRelationPO> defaultNeRelation = Lists.newArrayList();

        fdNeRelation.forEach(relation -> {
            // Example: NE n1 under default FD d1 and subnet FD s1 puts d1-n1 into
            // defaultNeRelation and n1 into subnetFdNes; NE n2 only under d1 is never marked, so
            // d1-n2 is kept.
            if (defaultFdIds.contains(relation.getParentNodeResID())) {
                defaultNeRelation.add(relation);
            } else {
                // 子域下面的NE，其与默认域的关系要删除
                if (FdProxy.isSubnetDomain(fdData.get(relation.getParentNodeResID()))) {
                    subnetFdNes.add(relation.getChildNodeResID());
                }
            }
        });

        // A second pass is needed because a default-FD relation may come before the NE's subnet
        // relation in the list.
        defaultNeRelation.forEach(relation -> {
            if (subnetFdNes.contains(relation.getChildNodeResID())) {
                toDeleteRelation.add(relation);
            }
        });
        // Logged at warn level, including when the list is empty.
        LOGGER.warn("delete defaultFD-NE relation from domain view, relation is {}",
            JsonUtil.toJson(toDeleteRelation));
        // The delete is issued even when no relation matched.
        uniTopoTempDomainViewDao.delete(toDeleteRelation);
    }

    /**
     * Two queries: NEs of one FD from the inventory, then every FD relation of those NEs in the
     * domain view.
     */
    private List<UniTopoNodeRelationPO> getDomainViewFdNeRelation(String fdId, int pageNum, int pageSize)
        throws ServiceException {
        // 分页查询fd下的NE
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setParentResIds(Arrays.asList(fdId));
        condition.setParentType(NodeTypeEnum.FD.getValue());
        condition.setChildType(NodeTypeEnum.NE.getValue());
        condition.setPageSize(pageSize);
        // Offset is pageNum times pageSize, e.g. page 2 with size 1000 starts at 2000.
        condition.setStartIndex(pageNum * pageSize);
        List<UniTopoInvRelationPO> defaultFdNeRelation = uniTopoInvRelationDao.queryRelationsByType(true, condition);

        // 域视图中这些NE的FD-NE关系
        List<String> neIds =
            defaultFdNeRelation.stream().map(data -> data.getChildObjId()).collect(Collectors.toList());
        // Filters by child NEs and parent type only, not by fdId, so relations to other FDs come
        // back too; the caller relies on these to find subnet membership.
        TopoNodeRelationQueryCondition viewCondition = new TopoNodeRelationQueryCondition();
        viewCondition.setParentNodeType(NodeTypeEnum.FD.getValue());
        viewCondition.setChildNodeResIDs(neIds);
        return uniTopoTempDomainViewDao.queryRelationByCondition(viewCondition);
    }
}
