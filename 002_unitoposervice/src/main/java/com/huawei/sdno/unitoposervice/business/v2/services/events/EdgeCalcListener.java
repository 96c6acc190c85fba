/*
 * Recalculates topology edges and edge status whenever a subnet change event is published, running
 * off the publishing thread. For ADD_NODES it syncs edges for each added node id, then runs one
 * status sync for the event. For DELETE_NODES it takes the relations carried by the event, keeps
 * those whose child node type NodeTypeEnum.isNeOrOla accepts, and removes edges for those child
 * resource ids before the same status sync. MODIFY_COORDINATE and a null action only produce the
 * begin and finish log lines.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.typecast.CastUtil;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.edge.SuperNetworkViewEdgeIncrementSynchronizer;
import com.huawei.sdno.unitoposervice.business.v2.services.edge.SuperNetworkViewEdgeStatusIncrementSynchronizer;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 功能描述：节点变更作业[边，状态]
 */
@Component("edgeCalcListener")
public class EdgeCalcListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeCalcListener.class);

    @Autowired
    private SuperNetworkViewEdgeIncrementSynchronizer incrementSynchronizer;

    @Autowired
    private SuperNetworkViewEdgeStatusIncrementSynchronizer statusSynchronize;

    /**
     * Runs on the "threadExecutor" pool, so the publisher does not wait for edge work and a
     * ServiceException thrown here does not reach the publisher.
     */
    @Async("threadExecutor")
    @EventListener(classes = SubnetChangeEvent.class)
    public void onApplicationEvent(SubnetChangeEvent event) throws ServiceException {
        // The source is the SubnetChangeData that was passed to the SubnetChangeEvent constructor,
        // so the cast recovers the original payload.
        SubnetChangeData subnetChangeData = CastUtil.castModel(event.getSource());
        String uuid = subnetChangeData.getEventId();
        LOGGER.warn("begin to sync edge and status, event id:{}", uuid);
        if (subnetChangeData.getAction() == SubnetAction.ADD_NODES) {
            List<String> nodeIds = subnetChangeData.getNodeIds();
            for (String nodeId : nodeIds) {
                incrementSynchronizer.doSyncAddNodes(nodeId);
            }
            // Status is synced once, after every added node's edges are in place, rather than once
            // per node; the temp-table flag is read at the moment of the call.
            statusSynchronize.doSync(uuid, SyncStatusCacheDao.isUsingTempTable());
        }

        if (subnetChangeData.getAction() == SubnetAction.DELETE_NODES) {
            List<UniTopoNodeRelationPO> relationPOS = subnetChangeData.getRelations();
            // Relations whose child type fails isNeOrOla are dropped; with the default empty
            // relations list, childNes is empty and is still passed on.
            List<String> childNes = relationPOS.stream()
                .filter(relationPO -> NodeTypeEnum
                .isNeOrOla(Integer.valueOf(relationPO.getChildNodeType())))
                .map(UniTopoNodeRelationPO::getChildNodeResID).collect(Collectors.toList());
            LOGGER.warn("deleteEdges for childNes:{}", JsonUtil.toJson(childNes));
            incrementSynchronizer.doSyncDeleteNodes(childNes);
            statusSynchronize.doSync(uuid, SyncStatusCacheDao.isUsingTempTable());
        }
        LOGGER.warn("finished sync edge and status, event id:{}", uuid);
    }


}
