/*
 * Runs the subnet density calculation in the background for every subnet of the network view.
 * triggerCalcTask hands the work to a single worker thread guarded by a distributed mutex. The
 * worker pages through subnet nodes 1000 at a time and passes each page's subnet resource IDs to
 * the calculator, which computes and stores their borders. Calculator failures are logged in
 * calcDensity instead of being thrown back into the paging loop.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class SubNetDensityCalcTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(SubNetDensityCalcTask.class);

    /**
     * One worker thread and a queue that holds one pending task. While a run is active and another
     * is queued, DiscardPolicy silently drops any further trigger, so a burst of triggers yields
     * at most one extra run.
     */
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1,
            1,
            3L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(1),
            new ThreadPoolExecutor.DiscardPolicy());

    private static final int PAGE_SIZE = 1000;

    @Autowired
    @Lazy
    private SubNetDensityCalculator calculator;

    @Autowired
    private UniTopoViewDaoFactory daoFactory;

    public void triggerCalcTask() {
        THREAD_POOL_EXECUTOR.execute(() -> {
            // Skips the run when the mutex is already held, logging a warning instead of waiting
            // for it.
            if (DistributedMutex.SUBNET_DENSITY_CALC.isLocked()) {
                LOGGER.warn("Sub network density calc is in execution.");
                return;
            }
            try {
                DistributedMutex.SUBNET_DENSITY_CALC.tryLock();
                calcAllSubnetsDensity();

            } catch (ServiceException e) {
                LOGGER.error("Sub network density calc task exception", e);
            } finally {
                // Released in finally so that a failed calculation does not leave the mutex held
                // and block later triggers.
                DistributedMutex.SUBNET_DENSITY_CALC.unlock();

            }
        });
    }

    public void calcAllSubnetsDensity() throws ServiceException {
        UniTopoViewAbstractrDao dao = daoFactory.build(TopoViewEnum.NETWORK);
        // The same network-view DAO serves every page; each callback receives a page number and a
        // page size.
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> calcOnePageSubnet(dao, pageNum, pageSize));
    }

    private List<?> calcOnePageSubnet(UniTopoViewAbstractrDao dao, int pageNum, int pageSize)
            throws ServiceException {

        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setNodeTypes(Collections.singletonList(NodeTypeEnum.SUBNET.getValue()));
        condition.setPageSize(pageSize);
        // The offset is the page number times the page size, so page 2 with size 1000 starts at
        // row 2000.
        condition.setStartIndex(pageNum * pageSize);
        List<UniTopoSuperNodePO> subnets = dao.queryNodes(condition);

        List<String> subnetIds = UniTopoSuperNodePO.getResIds(subnets);
        calcDensity(subnetIds, TopoViewEnum.NETWORK);

        // Returns the queried page to the page helper, not the computed borders.
        return subnets;
    }

    /**
     * Calculator ServiceExceptions are logged, not rethrown, so the completed message is logged
     * even after a failure.
     */
    public void calcDensity(List<String> subnetIds, TopoViewEnum viewType) {
        LOGGER.warn("Sub network density calc start");
        try {
            calculator.calcDensity(subnetIds, viewType);
        } catch (ServiceException e) {
            LOGGER.error("calcDensity failed.", e);
        }
        LOGGER.warn("Sub network density calc completed");
    }
}
