/*
 * Computes operational status for a view's container nodes, from the top subnets downward.
 * afterTaskSucceed pages through top subnet ids and calls calculateState for each one.
 * calculateState reads the children, recurses into container children, and folds every child
 * status into a value that starts at "up", using CalculateStateUtil. Each computed result goes
 * into needUpdateMaps, which is written through ViewNodeAttrUpdater once per page and then
 * cleared. A failure on one subnet is logged and the rest continue.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.state;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.state.incremental.util.CalculateStateUtil;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.ViewNodeAttrUpdater;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.base.ViewBaseSynchronizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * view域节点status状态计算基类 1 这里的顺序是域->子网->ne/ebh/容器 2 以ne中status为基础数据开始计算.
 *
 */
public abstract class ViewOperateStateSynchronizer extends ViewBaseSynchronizer {
    /**
     * Depth given to each top subnet. Each nested container adds one.
     */
    final static int START_DEEPTH = 0;

    private static final Logger LOGGER = LoggerFactory.getLogger(ViewOperateStateSynchronizer.class);

    /**
     * Caps recursion. Starting from 0, a call at depth 21 stops, which bounds looping on cyclic
     * subnet data.
     */
    private static final int MAX_DEEPTH = 20;

    // 判断node是否是容器节点
    public static boolean isContainerNode(int type) {
        // Any type other than NE or OLA counts as a container, unknown types included.
        return (type != NodeTypeEnum.NE.getValue() && type != NodeTypeEnum.OLA.getValue());
    }

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // One map is shared by all pages and subnets, and is emptied after each page's flush.
        Map<String, String> needUpdateMaps = new HashMap<>();
        UniTopoViewAbstractrDao uniTopoViewAbstractrDao = getUniTopoViewAbstractrDao();
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            // Offset is pageNum * pageSize, for example 3 * 500 = 1500.
            List<String> allSubNet = uniTopoViewAbstractrDao.queryTopSubnetIds(pageNum * pageSize, pageSize);
            allSubNet.forEach(subnetId -> {
                try {
                    // 从顶层子网开始计算
                    calculateState(needUpdateMaps, subnetId, START_DEEPTH);
                } catch (ServiceException e) {
                    // Statuses put into the map before the failure are kept and still flushed with
                    // this page.
                    LOGGER.error("calc subnet[{}] status failed.", subnetId);
                    LOGGER.error("", e);
                }
            });
            if (!needUpdateMaps.isEmpty()) {
                LOGGER.info("calc status result: {}", JsonUtil.toJson(needUpdateMaps));
                ViewNodeAttrUpdater.updateStatus(getUniTopoViewAbstractrDao().getViewName(), needUpdateMaps);
                // Clearing means the next page writes only its own results.
                needUpdateMaps.clear();
            }
            // Returns the raw subnet page to PageHelper.
            return allSubNet;
        });
    }

    private String calculateState(Map<String, String> needUpdateMaps, String resId, int deepth)
        throws ServiceException {
        // This level returns "up" without recording resId, so the cut-off node gets no map entry
        // and counts as up for its parent.
        if (deepth > MAX_DEEPTH) {
            LOGGER.warn("exceed for max deepth,perhaps inv data subnet has circul.");
            return "up";
        }

        // One query per container visited, fetching only the direct children of resId.
        List<UniTopoSuperNodePO> uniTopoSuperNodePoes = getUniTopoViewAbstractrDao().queryChildByParentResIds(Collections.singletonList(resId));

        // 默认自己状态是up
        String currentStatus = "up";
        // With no children, the loop is skipped and the node is recorded as "up".
        for (UniTopoSuperNodePO uniTopoSuperNodePo : uniTopoSuperNodePoes) {
            String childID = uniTopoSuperNodePo.getInvObjResId();
            String childStatus = uniTopoSuperNodePo.getOperStatus();

            // 如果是容器节点，需要继续做递归计算
            if (isContainerNode(uniTopoSuperNodePo.getNodeType())) {
                // A container child's stored status is ignored in favour of its recomputed one.
                // The recursion records the child in the map before the parent.
                childStatus = calculateState(needUpdateMaps, childID, deepth + 1);
            }

            currentStatus = CalculateStateUtil.calStateWithChildStatus(currentStatus, childStatus);
        }
        // 更新当前ID 的状态
        needUpdateMaps.put(resId, currentStatus);
        // Returned so the caller can fold it into the parent's status.
        return currentStatus;
    }
}
