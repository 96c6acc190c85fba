/*
 * Shared logic for view upgraders that refresh node coordinates. Each subclass only names the view
 * DAO to use. Upgrade indexes the given instances by resource id, asks that DAO for the view nodes
 * with those ids, copies over x/y for each node whose coordinates differ, and sends only the
 * changed nodes back in one update. Instances with no matching view node are not inserted.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <p> 视图数据升级抽象类 </p>
 */
public abstract class ViewDataAbstractUpgrader {
    /**
     * Called once for the query and once for the update, so it must return the same DAO both
     * times.
     */
    protected abstract UniTopoViewAbstractrDao getUniTopoViewAbstractrDao();

    public void upgrade(List<NodeInstanceDo> nodeInstanceDos) throws ServiceException {
        Map<String, NodeInstanceDo> nodeMaps = NodePOUtils.buildIDToObjMap(nodeInstanceDos);
        List<String> resIds = nodeInstanceDos.stream().map(NodeInstanceDo::getResId).collect(Collectors.toList());
        List<UniTopoSuperNodePO> nodePOs = getUniTopoViewAbstractrDao().queryNodesByResIds(resIds);
        List<UniTopoSuperNodePO> needUpdatePos = new ArrayList<>();
        for (UniTopoSuperNodePO uniTopoSuperNodePO : nodePOs) {
            // Looks up the source instance by the view node's resource id; nodeMaps was built from
            // the same list whose ids were queried.
            NodeInstanceDo nodeInstanceDo = nodeMaps.get(uniTopoSuperNodePO.getInvObjResId());
            if (NodePOUtils.isXYChanged(uniTopoSuperNodePO, nodeInstanceDo)) {
                uniTopoSuperNodePO.setXAxis(nodeInstanceDo.getXAxis());
                uniTopoSuperNodePO.setYAxis(nodeInstanceDo.getYAxis());
                needUpdatePos.add(uniTopoSuperNodePO);
            }
        }
        // When no coordinates differ, no update call is made at all.
        if (CollectionUtils.isNotEmpty(needUpdatePos)) {
            getUniTopoViewAbstractrDao().updateAttribute(needUpdatePos);
        }
    }
}
