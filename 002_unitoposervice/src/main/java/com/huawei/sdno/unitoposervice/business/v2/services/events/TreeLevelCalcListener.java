/*
 * Updates the tree level of each added node after an ADD_NODES change, on the "threadExecutor"
 * pool. Every node gets the single level from the event, in the event's view type. When the event
 * carries no tree level, nothing is written. Other actions are ignored.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.typecast.CastUtil;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.treelevel.SuperViewTreeLevelSynchronizer;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 功能描述：子网变更触发子网层次值计算
 */
@Component("treeLevelCalcListener")
public class TreeLevelCalcListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(TreeLevelCalcListener.class);

    @Autowired
    private SuperViewTreeLevelSynchronizer synchronizer;

    @Async("threadExecutor")
    @EventListener(classes = SubnetChangeEvent.class)
    public void onApplicationEvent(SubnetChangeEvent event) throws ServiceException {
        SubnetChangeData subnetChangeData = CastUtil.castModel(event.getSource());
        if (subnetChangeData.getAction() == SubnetAction.ADD_NODES) {
            String uuid = subnetChangeData.getEventId();
            LOGGER.warn("begin to update tree level, event id:{}", uuid);
            // This return happens after the begin log line, so a skipped event logs "begin" with
            // no matching "finished" line.
            if (Objects.isNull(subnetChangeData.getTreeLevel())) {
                return;
            }
            for (String nodeId : subnetChangeData.getNodeIds()) {
                // Nodes are synced one at a time; if one call throws, the nodes after it keep
                // their old level.
                synchronizer.syncSubnetTreeLevel(nodeId, subnetChangeData.getTreeLevel(), subnetChangeData.getViewType());
            }
            LOGGER.warn("finished update tree level, event id:{}", uuid);
        }
    }
}
