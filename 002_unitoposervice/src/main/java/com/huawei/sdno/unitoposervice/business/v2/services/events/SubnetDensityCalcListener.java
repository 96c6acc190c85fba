/*
 * Recalculates the density of the parent subnet after nodes are added, deleted or moved. It runs
 * on the "threadExecutor" pool and acts only when TopoUtil reports that the parent id is not the
 * top parent. Both the check and the calculation use the event's view type and parent subnet id.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

import com.huawei.netmatrix.unicbb.util.typecast.CastUtil;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.SubNetDensityCalcTask;
import com.huawei.sdno.unitoposervice.util.TopoUtil;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 子网变更触发子网密度计算
 */
@Component("subnetDensityCalcListener")
public class SubnetDensityCalcListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(SubnetDensityCalcListener.class);

    @Autowired
    private SubNetDensityCalcTask subNetDensityCalcTask;

    @Async("threadExecutor")
    @EventListener(classes = SubnetChangeEvent.class)
    public void onApplicationEvent(SubnetChangeEvent event) {
        SubnetChangeData subnetChangeData = CastUtil.castModel(event.getSource());
        // These three branches cover every SubnetAction constant, so only an event with a null
        // action is ignored.
        if (subnetChangeData.getAction() == SubnetAction.ADD_NODES
            || subnetChangeData.getAction() == SubnetAction.DELETE_NODES
            || subnetChangeData.getAction() == SubnetAction.MODIFY_COORDINATE) {
            String uuid = subnetChangeData.getEventId();
            LOGGER.warn("begin to calculate subdensity, event id:{}", uuid);
            String parentSubnetId = subnetChangeData.getParentSubnetId();
            if (TopoUtil.isNotTopParentNodeId(parentSubnetId)) {
                // calcDensity takes a list, so the single parent id is wrapped in a one-element
                // fixed-size list.
                subNetDensityCalcTask.calcDensity(Arrays.asList(parentSubnetId), subnetChangeData.getViewType());
            }
            LOGGER.warn("finished calculate subdensity, event id:{}", uuid);
        }
    }
}
