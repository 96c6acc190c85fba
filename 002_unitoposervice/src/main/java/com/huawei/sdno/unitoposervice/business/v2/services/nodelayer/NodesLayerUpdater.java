/*
 * Works out a super node's layer from its children's layers and writes changed layers back through
 * the view DAO. The recursive private calculate adds one entry per visited node to a list, with
 * children ahead of their parent. The public calculate writes only entries whose layer differs
 * from the cached node. calculateParent writes its list when the node's stored layer changed, then
 * repeats for each parent. Both entry points first rebuild the shared viewDao field for the
 * requested view, and every later query and update uses that field.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.nodelayer;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.base.NodeBaseUpdater;
import com.huawei.sdno.unitoposervice.business.v2.topolink.layer.CalculateLayerUtil;
import com.huawei.sdno.unitoposervice.business.v2.topolink.layer.LayerSummary;
import com.huawei.sdno.unitoposervice.dao.model.LayerEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

/**
 * NodesLayerUpdater
 *
 */
public class NodesLayerUpdater extends NodeBaseUpdater {
    public NodesLayerUpdater(UniTopoViewDaoFactory daoFactory) {
        super(daoFactory);
    }

    /**
     * Calculate all SubLayer, update all SubLayer.
     *
     * @param superResID The UniTopoSuperNodePO resId.
     * @throws ServiceException ServiceException
     */
    public void calculate(String superResID, TopoViewEnum topoViewEnum) throws ServiceException {
        viewDao = factory.build(topoViewEnum);
        List<UniTopoSuperNodePO> layersToUpdate = new ArrayList<>();
        calculate(superResID, topoViewEnum, layersToUpdate);
        updateLayerNode(layersToUpdate);
    }

    /**
     * Computes one node's layer, appends an entry for it after any entries its children added, and
     * returns the layer so a parent can fold it in.
     */
    private int calculate(String superResID, TopoViewEnum topoViewEnum,
                          List<UniTopoSuperNodePO> layersToUpdate) throws ServiceException {
        viewDao = factory.build(topoViewEnum);
        int layer = getLayerSummary(superResID, topoViewEnum, layersToUpdate);
        addLayer(superResID, layersToUpdate, layer);
        return layer;
    }

    private void updateLayerNode(List<UniTopoSuperNodePO> layersToUpdate) throws ServiceException {
        List<UniTopoSuperNodePO> needUpdatePOs = new ArrayList<>();
        for (UniTopoSuperNodePO nodePO : layersToUpdate) {
            // An entry is written when no cached node exists for its id or when the cached layer
            // differs; ObjectUtils.notEqual treats two nulls as equal.
            UniTopoSuperNodePO cacheNode = nodeCache.get(nodePO.getInvObjResId());
            if (cacheNode == null || ObjectUtils.notEqual(cacheNode.getLayer(), nodePO.getLayer())) {
                needUpdatePOs.add(nodePO);
            }
        }
        if (CollectionUtils.isNotEmpty(needUpdatePOs)) {
            viewDao.update(needUpdatePOs);
        }
    }

    /**
     * Calculate parent subLayer, if the parent's layer has changed, continue to update its parent.
     *
     * @param superResID The UniTopoSuperNodePO resId.
     * @throws ServiceException ServiceException
     */
    public void calculateParent(String superResID, TopoViewEnum topoViewEnum) throws ServiceException {
        viewDao = factory.build(topoViewEnum);
        // A missing node ends this call quietly, so one absent parent does not stop its siblings
        // from being processed.
        Optional<UniTopoSuperNodePO> superNodePO = viewDao.queryNodeByResIdWithoutThrow(superResID, false);
        if (!superNodePO.isPresent()) {
            return;
        }
        // If the layer is not modified, its parent is not modified either.
        List<UniTopoSuperNodePO> layersToUpdate = new ArrayList<>();
        int layer = calculate(superResID, topoViewEnum, layersToUpdate);
        // The comparison uses the stored layer read above, not the cache; when they match, nothing
        // is written, including any recomputed child entries in the list.
        if (layer != superNodePO.get().getLayer()) {
            // All collected entries are written here, without the cache filter that the public
            // calculate applies.
            viewDao.update(layersToUpdate);
            List<String> parents = viewDao.queryParentIDByChild(superResID);
            if (CollectionUtils.isNotEmpty(parents)) {
                for (String parentId : parents) {
                    // Each parent gets its own recursive call, which re-reads it and stops at the
                    // first ancestor whose layer is unchanged.
                    calculateParent(parentId, topoViewEnum);
                }
            }
        }
    }

    private int getLayerSummary(String superResID, TopoViewEnum topoViewEnum,
                                List<UniTopoSuperNodePO> layersToUpdate) throws ServiceException {
        // If the node is an NE or OLA, can't calculate, just return its layer.
        UniTopoSuperNodePO nodePO = getNode(superResID);
        // The layer of an NE or OLA is returned as stored, and the caller still queues an entry
        // for it with that same layer.
        if (NodeTypeEnum.isNeOrOla(nodePO.getNodeType())) {
            return nodePO.getLayer();
        }

        List<String> childrenIDs = viewDao.queryChildsByParentID(superResID);
        List<UniTopoSuperNodePO> childrenNodes = getNodes(childrenIDs);
        LayerSummary layerSummary = new LayerSummary();
        for (UniTopoSuperNodePO childNode : childrenNodes) {
            // If the child node's layer > 0, use it, or else, use the new child's layer
            int childLayer = childNode.getLayer();
            // A non-positive layer marks a child as not yet computed; for example, a child with
            // layer 0 is computed first, so its entry and its descendants' entries come before the
            // parent's in the list.
            if (childLayer <= 0) {
                childLayer = calculate(childNode.getInvObjResId(), topoViewEnum, layersToUpdate);
            }
            CalculateLayerUtil.updateLayerSummary(layerSummary, childLayer);
            int subnetLayer = CalculateLayerUtil.getLayer(layerSummary);
            // If the value of subnetLayer is the max value
            //    It no need to calculate layer of remaining children
            if (subnetLayer == LayerEnum.IP_ELECTRICAL_OPTICAL.getValue()) {
                return LayerEnum.IP_ELECTRICAL_OPTICAL.getValue();
            }
        }
        return CalculateLayerUtil.getLayer(layerSummary);
    }

    /**
     * Builds a partial node that carries only the resource id and the layer.
     */
    private void addLayer(String superResID, List<UniTopoSuperNodePO> layersToUpdate, int layer) {
        UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
        uniTopoSuperNodePO.setInvObjResId(superResID);
        uniTopoSuperNodePO.setLayer(layer);
        layersToUpdate.add(uniTopoSuperNodePO);
    }
}
