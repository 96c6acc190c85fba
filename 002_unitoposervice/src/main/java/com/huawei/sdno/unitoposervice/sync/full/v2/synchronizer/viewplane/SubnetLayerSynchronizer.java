/*
 * After an export task succeeds, pages through the top-level subnet ids of the network super view
 * and computes a layer for each one. The recursive calculateLayer derives a node's layer from its
 * children, recursing into container children and using the stored layer of the others. Every
 * computed layer goes into a shared resId-to-layer map. The map is written to the view through
 * ViewNodeAttrUpdater once per page and then cleared, so each page's updates are applied before
 * the next page is read.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.v2.topolink.layer.CalculateLayerUtil;
import com.huawei.sdno.unitoposervice.business.v2.topolink.layer.LayerSummary;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.state.ViewOperateStateSynchronizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SubnetLayerSynchronizer extends DefaultResourceExportTaskListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SubnetLayerSynchronizer.class);
    /**
     * Depth given to each top-level subnet; nested containers are visited at depth 1, 2 and so on.
     */
    private static final int START_DEEPTH = 0;
    /**
     * Depth cap that stops recursion when subnet parent links form a cycle.
     */
    private static final int MAX_DEEPTH = 20;

    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // Shared by all recursive calls for one page; it holds the top subnets and every nested
        // container reached from them.
        Map<String, Integer> needUpdateMaps = new HashMap<>();
        new PageHelper(PAGE_SIZE)
                .forEachPage((pageNum, pageSize) -> {
                    List<String> allSubNet = this.uniTopoNetworkSuperViewDao.queryTopSubnetIds(pageNum * pageSize, pageSize);
                    allSubNet.forEach(subnetId -> {
                        // A failure on one subnet is logged and the loop moves on. Layers already
                        // recorded for that subnet's deeper containers stay in the map and are
                        // still written.
                        try {
                            calculateLayer(needUpdateMaps, subnetId, START_DEEPTH);
                        } catch (ServiceException e) {
                            LOGGER.error("calc subnet[{}] status failed.", subnetId);
                            LOGGER.error("", e);
                        }
                    });

                    if (!needUpdateMaps.isEmpty()) {
                        LOGGER.warn("calc Layer result: {}", JsonUtil.toJson(needUpdateMaps));
                        // One layer update per page, covering every node computed on that page.
                        ViewNodeAttrUpdater.updateLayer(this.uniTopoNetworkSuperViewDao.getViewName(), needUpdateMaps);
                        needUpdateMaps.clear();
                    }
                    return allSubNet;
                });
    }

    // 递归计算子网层级，容器子节点取其子网计算结果，超过最大深度时返回0
    private Integer calculateLayer(Map<String, Integer> needUpdateMaps, String resId, int deepth) throws ServiceException {
        // A call at depth 21 returns 0 without querying or recording anything, so depths 0 through
        // 20 are the only ones evaluated.
        if (deepth > MAX_DEEPTH) {
            LOGGER.warn("exceed for max deepth,perhaps inv data subnet has circul.");
            return 0;
        }
        List<UniTopoSuperNodePO> uniTopoSuperNodePoes = this.uniTopoNetworkSuperViewDao.queryChildByParentResIds(Collections.singletonList(resId));
        LayerSummary layerSummary = new LayerSummary();
        for (UniTopoSuperNodePO uniTopoSuperNodePo : uniTopoSuperNodePoes) {
            String childID = uniTopoSuperNodePo.getInvObjResId();
            // Non-container children contribute the layer already stored in the view.
            int childLayer = uniTopoSuperNodePo.getLayer();
            if (ViewOperateStateSynchronizer.isContainerNode(uniTopoSuperNodePo.getNodeType())) {
                // Container children ignore their stored layer and use the freshly computed one,
                // which is also recorded in needUpdateMaps.
                childLayer = calculateLayer(needUpdateMaps, childID, deepth + 1);
            }
            CalculateLayerUtil.updateLayerSummary(layerSummary, childLayer);
        }
        // CalculateLayerUtil folds the children's layers into a single value for this node.
        int subnetLayer = CalculateLayerUtil.getLayer(layerSummary);
        // Records the result for every node evaluated, so nested containers are updated along with
        // the top subnet.
        needUpdateMaps.put(resId, subnetLayer);
        return subnetLayer;
    }
}
