/*
 * Recomputes node and subnet state in a topology view for a subnet change, unless the event's flag
 * turns this calculation off. It has no @Async, so it runs on the publishing thread (unless
 * Spring's event multicaster is given an executor), and a ServiceException reaches the publisher.
 * For ADD_NODES each added node's state is calculated first, then the parent's state when the
 * parent id is non-empty. For DELETE_NODES only the parent is recalculated, and only when TopoUtil
 * says it is not the top parent.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.typecast.CastUtil;
import com.huawei.sdno.unitoposervice.business.v2.services.nodestate.NodesStateUpdater;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.util.TopoUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * 功能描述：节点变更作业[节点状态]<br/>
 */
@Component("subnetStatusCalcListener")
public class SubnetStatusCalcListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(SubnetStatusCalcListener.class);

    @Autowired
    private UniTopoViewDaoFactory factory;

    @EventListener(classes = SubnetChangeEvent.class)
    public void onApplicationEvent(SubnetChangeEvent event) throws ServiceException {
        SubnetChangeData subnetChangeData = CastUtil.castModel(event.getSource());
        String uuid = subnetChangeData.getEventId();
        // The flag defaults to true in SubnetChangeData, so a publisher has to clear it explicitly
        // to skip this work.
        if (subnetChangeData.isNeedCalcSubnetStatus()) {
            LOGGER.warn("begin to calculate subnet status, event id:{}", uuid);
            // A new updater per event over the shared DAO factory; nothing is kept between events.
            NodesStateUpdater nodesStateUpdater = new NodesStateUpdater(factory);
            if (subnetChangeData.getAction() == SubnetAction.ADD_NODES) {
                for (String nodeId : subnetChangeData.getNodeIds()) {
                    nodesStateUpdater.calculate(nodeId, subnetChangeData.getViewType());
                }
                String parentSubnetId = subnetChangeData.getParentSubnetId();
                // As in LayerCalcListener, add checks only for a non-empty id, while delete uses
                // the top-parent test below.
                if (StringUtils.isNotEmpty(parentSubnetId)) {
                    nodesStateUpdater.calculateParent(parentSubnetId, subnetChangeData.getViewType());
                }
            }
            if (subnetChangeData.getAction() == SubnetAction.DELETE_NODES) {
                String parentSubnetId = subnetChangeData.getParentSubnetId();
                // A null or empty parent id also fails this test, so a delete without a parent id
                // changes no state.
                if (TopoUtil.isNotTopParentNodeId(parentSubnetId)) {
                    nodesStateUpdater.calculateParent(parentSubnetId, subnetChangeData.getViewType());
                }
            }
            LOGGER.warn("finished calculate subnet status, event id:{}", uuid);
        } else {
            LOGGER.warn("Event not need calculate subnet status, event id:{}", uuid);
        }
    }

}
