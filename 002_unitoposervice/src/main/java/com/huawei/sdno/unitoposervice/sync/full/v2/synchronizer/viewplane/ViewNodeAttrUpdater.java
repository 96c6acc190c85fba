/*
 * Collects pending node attribute changes (operational status, tree level, layer, X and Y
 * coordinates) per view and per resource, and writes them out when a resource export task
 * succeeds. The static update methods merge each incoming value into a single pending PO per
 * resource id, so several synchronizers can each add a different attribute to the same node before
 * anything is written. afterTaskSucceed then walks the DAOs a subclass supplies, looks up the
 * pending map under each DAO's view name, writes only the POs that have some attribute set, and
 * empties that map. The update methods are synchronized on the class; the flush is not.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ViewNodeAttrUpdater extends DefaultResourceExportTaskListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ViewNodeAttrUpdater.class);

    /**
     * Static, so every subclass and every caller share it. The outer key is a view name and the
     * inner key a resource id; the inner maps are plain HashMaps, so access to them relies on the
     * synchronized update methods.
     */
    private static Map<String, Map<String, UniTopoSuperNodePO>> waitingToUpdatNodePOsForView
            = new ConcurrentHashMap<>();

    public static synchronized void updateStatus(String daoTypeName, Map<String, String> needUpdateMaps) {
        Map<String, UniTopoSuperNodePO> waitingToUpdatNodePOs = getSuperNodePOMap(daoTypeName);

        needUpdateMaps.forEach((k, v) -> {
            // getOrDefault builds a fresh PO holding only the resource id even when an entry
            // already exists, and that PO is then discarded. The put below stores the new PO when
            // the resource was absent. Example: updateStatus("v", {"ne1":"up"}) followed by
            // updateLayer("v", {"ne1":3}) leaves one PO for ne1 carrying both status "up" and
            // layer 3.
            UniTopoSuperNodePO uniTopoSuperNodePO = waitingToUpdatNodePOs.getOrDefault(k, buildPO(k));
            uniTopoSuperNodePO.setOperStatus(v);
            waitingToUpdatNodePOs.put(k, uniTopoSuperNodePO);
        });
    }

    /**
     * Registers an empty map for an unseen view name, so later updates and the flush all work on
     * the same inner map instance.
     */
    private static Map<String, UniTopoSuperNodePO> getSuperNodePOMap(String daoTypeName) {
        Map<String, UniTopoSuperNodePO> waitingToUpdatNodePOs =
                waitingToUpdatNodePOsForView.getOrDefault(daoTypeName, new HashMap<>());
        waitingToUpdatNodePOsForView.put(daoTypeName, waitingToUpdatNodePOs);
        return waitingToUpdatNodePOs;
    }

    public static synchronized void updateTreeLevel(String daoTypeName, Map<String, Integer> needUpdateMaps) {
        Map<String, UniTopoSuperNodePO> waitingToUpdatNodePOs = getSuperNodePOMap(daoTypeName);

        needUpdateMaps.forEach((k, v) -> {
            UniTopoSuperNodePO uniTopoSuperNodePO = waitingToUpdatNodePOs.getOrDefault(k, buildPO(k));
            uniTopoSuperNodePO.setTreeLevel(v);
            waitingToUpdatNodePOs.put(k, uniTopoSuperNodePO);
        });
    }

    public static synchronized void updateLayer(String daoTypeName, Map<String, Integer> needUpdateMaps) {
        Map<String, UniTopoSuperNodePO> waitingToUpdatNodePOs = getSuperNodePOMap(daoTypeName);

        needUpdateMaps.entrySet().stream().forEach(e -> {
            UniTopoSuperNodePO uniTopoSuperNodePO = waitingToUpdatNodePOs.getOrDefault(e.getKey(),
                    buildPO(e.getKey()));
            uniTopoSuperNodePO.setLayer(e.getValue());
            waitingToUpdatNodePOs.put(e.getKey(), uniTopoSuperNodePO);
        });
    }

    public static synchronized void updateXAxis(String daoTypeName, Map<String, Double> needUpdateMaps) {
        Map<String, UniTopoSuperNodePO> waitingToUpdatNodePOs = getSuperNodePOMap(daoTypeName);

        needUpdateMaps.entrySet().stream().forEach(e -> {
            UniTopoSuperNodePO uniTopoSuperNodePO = waitingToUpdatNodePOs.getOrDefault(e.getKey(),
                    buildPO(e.getKey()));
            uniTopoSuperNodePO.setXAxis(e.getValue());
            waitingToUpdatNodePOs.put(e.getKey(), uniTopoSuperNodePO);
        });
    }

    public static synchronized void updateYAxis(String daoTypeName, Map<String, Double> needUpdateMaps) {
        Map<String, UniTopoSuperNodePO> waitingToUpdatNodePOs = getSuperNodePOMap(daoTypeName);

        needUpdateMaps.entrySet().stream().forEach(e -> {
            UniTopoSuperNodePO uniTopoSuperNodePO = waitingToUpdatNodePOs.getOrDefault(e.getKey(),
                    buildPO(e.getKey()));
            uniTopoSuperNodePO.setYAxis(e.getValue());
            waitingToUpdatNodePOs.put(e.getKey(), uniTopoSuperNodePO);
        });
    }

    private static UniTopoSuperNodePO buildPO(String resId) {
        UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
        uniTopoSuperNodePO.setInvObjResId(resId);
        return uniTopoSuperNodePO;
    }

    private static boolean isNeedUpdatePO(UniTopoSuperNodePO po) {
        // Null status, layer 0 and tree level -1 count as "not set". A PO that only ever had its
        // layer set to 0 is therefore filtered out at flush time, just like a bare PO from
        // buildPO.
        return po.getOperStatus() != null || po.getLayer() != 0 || po.getTreeLevel() != -1 || isXYAttrSet(po);
    }

    /**
     * Returns true when either coordinate has been set.
     */
    private static boolean isXYAttrSet(UniTopoSuperNodePO po) {
        return po.getXAxis() != null || po.getYAxis() != null;
    }

    /**
     * Each returned DAO's getViewName() selects which pending map is flushed, so it must match the
     * name that callers pass to the update methods.
     */
    protected abstract List<UniTopoViewAbstractrDao> getUniTopoViewTempAbstractrDaos();

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        getUniTopoViewTempAbstractrDaos().forEach(dao -> {
            Map<String, UniTopoSuperNodePO> waitingToUpdatNodePOs = getSuperNodePOMap(dao.getViewName());

            try {
                // An empty map skips the write, but the finally block still runs.
                if (MapUtils.isNotEmpty(waitingToUpdatNodePOs)) {
                    List<UniTopoSuperNodePO> uniTopoSuperNodePOList = waitingToUpdatNodePOs.values().stream()
                            .filter(ViewNodeAttrUpdater::isNeedUpdatePO).collect(Collectors.toList());
                    // The lambda cannot throw the checked ServiceException, so it is logged here,
                    // and a failing DAO does not stop the remaining DAOs in the forEach.
                    try {
                        dao.updateAttribute(uniTopoSuperNodePOList);
                    } catch (ServiceException e) {
                        LOGGER.error("Update attr failed.", e);
                    }
                }
            } finally {
                // Clearing in finally drops the pending attributes even when the write fails or
                // throws at runtime, so stale values never carry into the next task.
                waitingToUpdatNodePOs.clear();
            }
        });
    }
}
