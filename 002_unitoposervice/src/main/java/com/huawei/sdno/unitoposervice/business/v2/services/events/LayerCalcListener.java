/*
 * Recomputes node layers in a topology view for a subnet change, on the thread that publishes the
 * event, because there is no @Async here (unless Spring's event multicaster is given an executor).
 * For ADD_NODES each added node is calculated first, then the parent subnet when its id is
 * non-empty. For DELETE_NODES only the parent is recalculated, and only when TopoUtil reports that
 * the id is not the top parent. A ServiceException from the updater therefore propagates to the
 * publisher.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.typecast.CastUtil;
import com.huawei.sdno.unitoposervice.business.v2.services.nodelayer.NodesLayerUpdater;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.util.TopoUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * 功能描述：节点变更作业[节点层次]<br/>
 */
@Component("layerCalcListener")
public class LayerCalcListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(LayerCalcListener.class);

    @Autowired
    private UniTopoViewDaoFactory factory;

    @EventListener(classes = SubnetChangeEvent.class)
    public void onApplicationEvent(SubnetChangeEvent event) throws ServiceException {
        SubnetChangeData subnetChangeData = CastUtil.castModel(event.getSource());
        String uuid = subnetChangeData.getEventId();
        LOGGER.warn("begin to sync layer, event id:{}", uuid);
        // A fresh updater is built per event on the injected DAO factory, so no updater state
        // carries over from one event to the next.
        NodesLayerUpdater nodesLayerUpdater = new NodesLayerUpdater(factory);
        if (subnetChangeData.getAction() == SubnetAction.ADD_NODES) {
            for (String nodeId : subnetChangeData.getNodeIds()) {
                // Every node uses the event's single view type; this loop finishes before the
                // parent calculation below runs.
                nodesLayerUpdater.calculate(nodeId, subnetChangeData.getViewType());
            }
            String parentSubnetId = subnetChangeData.getParentSubnetId();
            // On add, any non-empty parent id is recalculated, including one that TopoUtil would
            // treat as the top parent.
            if (StringUtils.isNotEmpty(parentSubnetId)) {
                nodesLayerUpdater.calculateParent(parentSubnetId, subnetChangeData.getViewType());
            }
        }
        if (subnetChangeData.getAction() == SubnetAction.DELETE_NODES) {
            String parentSubnetId = subnetChangeData.getParentSubnetId();
            // Delete, unlike add, skips the parent when TopoUtil treats the id as the top parent,
            // and also when it is null or empty.
            if (TopoUtil.isNotTopParentNodeId(parentSubnetId)) {
                nodesLayerUpdater.calculateParent(parentSubnetId, subnetChangeData.getViewType());
            }
        }
        LOGGER.warn("finished sync layer, event id:{}", uuid);
    }


}
