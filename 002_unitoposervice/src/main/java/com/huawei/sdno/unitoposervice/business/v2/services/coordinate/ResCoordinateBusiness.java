/*
 * Stores requested coordinates for network elements and subnets in a Redis-backed queue, then
 * applies them to topology inventory objects when those objects turn up. Queued requests are
 * turned into UnkownObjAttrBean entries by putCreateCoordinateMsgToRedis. consumeUnkownObjMsg
 * drains the queue in batches and looks up matching leaf and container records. It writes
 * coordinates only onto records that have none yet, in both the inventory and the view. Requests
 * whose resource is still not found are collected and pushed back to Redis once the loop ends, so
 * a later run can retry them.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.coordinate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.redis.objattribute.UnkownObjAttrRedisDao;
import com.huawei.sdno.unitoposervice.dao.redis.objattribute.model.UnkownObjAttrBean;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.proxy.UniTopoAllViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseObjPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.model.ResCoordinate;
import com.huawei.sdno.unitoposervice.model.ResCoordinates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 资源坐标业务
 *
 */
@Component
public class ResCoordinateBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResCoordinateBusiness.class);

    /**
     * Cap on how many unmatched requests one consume run may gather before it stops pulling
     * further batches from Redis.
     */
    private static final int MAX_WAITING_PROCESS_NUM = 5000;

    /**
     * Created directly rather than injected, so every instance of this component holds its own DAO
     * object.
     */
    private final UnkownObjAttrRedisDao unkownObjAttrRedisDao = new UnkownObjAttrRedisDao();

    /**
     * Reads and updates inventory leaf (NE) and container (subnet) records.
     */
    @Autowired
    private UniTopoInvDaoProxy uniTopoInvDaoProxy;

    /**
     * Receives the same coordinates as super-node attributes so the view matches the inventory.
     */
    @Autowired
    private UniTopoAllViewDao uniTopoAllViewDao;

    /**
     * Maps every coordinate in the request to a bean. All beans get the same node type, so one
     * request can hold only one kind of object.
     */
    private static List<UnkownObjAttrBean> translateUnkownObjAttrBeans(ResCoordinates uniTopoCoordinates,
            String nodeType) {
        return uniTopoCoordinates.getCoordinates().stream()
            .map(coordinate -> translateUnkownObjAttrBean(coordinate, nodeType)).collect(Collectors.toList());
    }

    private static UnkownObjAttrBean translateUnkownObjAttrBean(ResCoordinate coordinate, String nodeType) {
        UnkownObjAttrBean unkownObjAttrBean = new UnkownObjAttrBean();
        unkownObjAttrBean.setResId(coordinate.getResId());
        unkownObjAttrBean.setXAxis(coordinate.getXAxis());
        unkownObjAttrBean.setYAxis(coordinate.getYAxis());
        // Stores the numeric NodeTypeEnum value rather than the string, because
        // consumeUnkownObjMsg filters beans by comparing bytes.
        unkownObjAttrBean.setType(convertNodeType(nodeType));
        return unkownObjAttrBean;
    }

    /**
     * 转换创建请求的对象类型到 NodeTypeEnum
     *
     * @param nodeType 创建请求的对象类型
     * @return NodeTypeEnum
     */
    public static byte convertNodeType(String nodeType) {
        // A null type defaults to "NE". The match is case-insensitive, so "subnet" gives SUBNET,
        // while null, "NE" or any other string such as "Link" gives NE.
        return (byte) ("Subnet".equalsIgnoreCase(Optional.ofNullable(nodeType).orElse("NE"))
            ? NodeTypeEnum.SUBNET.getValue() : NodeTypeEnum.NE.getValue());
    }

    /**
     * Copies only the resource id and the X and Y values. The view update therefore changes
     * nothing but the position of the node whose invObjResId matches.
     */
    private static <T extends BaseObjPO> UniTopoSuperNodePO buildUniTopoSuperNodePO(T baseObjPO) {
        UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
        uniTopoSuperNodePO.setInvObjResId(baseObjPO.getResId());
        uniTopoSuperNodePO.setXAxis(baseObjPO.getXAxis());
        uniTopoSuperNodePO.setYAxis(baseObjPO.getYAxis());
        return uniTopoSuperNodePO;
    }

    /**
     * 添加坐标请求消息到 redis
     *
     * @param uniTopoCoordinates 添加坐标的消息体
     * @param nodeType           添加的对象类型
     */
    public void putCreateCoordinateMsgToRedis(ResCoordinates uniTopoCoordinates, String nodeType) {
        // The request is only queued here; the coordinates reach inventory later, when
        // consumeUnkownObjMsg runs.
        unkownObjAttrRedisDao.addUnkownObjAttrs(translateUnkownObjAttrBeans(uniTopoCoordinates, nodeType));
    }

    /**
     * 消费 redis 中的消息，尝试更新资源的坐标
     */
    @Async
    public void consumeUnkownObjMsg() {
        // Runs asynchronously through Spring's @Async, so the caller does not wait for the Redis
        // drain or the DAO updates.
        LOGGER.info("Start consume unkown obj msg.");

        // Collects unmatched beans across all iterations. They are written back only after the
        // loop, so they are not pulled again in this same run.
        List<UnkownObjAttrBean> needAddToRedisBeans = new ArrayList<>();
        List<UnkownObjAttrBean> unkownObjAttrBeanList = unkownObjAttrRedisDao.consumeUnkownObjAttrs();
        // Keeps looping while the last consume returned beans and fewer than
        // MAX_WAITING_PROCESS_NUM unmatched beans have gathered. For example, once 5000 are
        // pending, the loop ends even if Redis returned more.
        while (isNeedFinishProcess(needAddToRedisBeans, unkownObjAttrBeanList)) {
            // Built once per batch and shared by the NE and subnet merge steps, which look beans
            // up by resource id.
            Map<String, UnkownObjAttrBean> unkownObjAttrBeanMap = buildUnkownObjAttrBeanMap(unkownObjAttrBeanList);

            Set<String> allNEResIds = unkownObjAttrBeanList.stream()
                .filter(p -> p.getType() == NodeTypeEnum.NE.getValue()).map(UnkownObjAttrBean::getResId)
                .collect(Collectors.toSet());
            List<UniTopoInvLeafPO> allExistNELeafPO = queryLeafPO(allNEResIds);

            // 更新为坐标参数
            updateNEAttr(unkownObjAttrBeanMap, allExistNELeafPO);

            Set<String> allSubnetResIds = unkownObjAttrBeanList.stream()
                .filter(p -> p.getType() == NodeTypeEnum.SUBNET.getValue()).map(UnkownObjAttrBean::getResId)
                .collect(Collectors.toSet());
            List<UniTopoInvContainerPO> allExistSubnetPOs = queryContainerPO(allSubnetResIds);

            updateSubnetAttr(unkownObjAttrBeanMap, allExistSubnetPOs);

            // 添加到redis
            List<UnkownObjAttrBean> tempNeedAddToRedisBeans = calcUnkownObjAttrBeans(unkownObjAttrBeanList,
                allExistNELeafPO, allExistSubnetPOs);

            if (CollectionUtils.isNotEmpty(tempNeedAddToRedisBeans)) {
                needAddToRedisBeans.addAll(tempNeedAddToRedisBeans);
            }

            unkownObjAttrBeanList = unkownObjAttrRedisDao.consumeUnkownObjAttrs();
        }

        // Called even when the list is empty. All unmatched requests return to Redis in a single
        // write.
        unkownObjAttrRedisDao.addUnkownObjAttrs(needAddToRedisBeans);
        LOGGER.info("Finish consume unkown obj msg.");
    }

    /**
     * If a batch holds the same resId twice, the later bean overwrites the earlier one, so only
     * its coordinates can be applied.
     */
    private Map<String, UnkownObjAttrBean> buildUnkownObjAttrBeanMap(List<UnkownObjAttrBean> unkownObjAttrBeanList) {
        Map<String, UnkownObjAttrBean> unkownObjAttrBeanMap = new HashMap<>();
        for (UnkownObjAttrBean unkownObjAttrBean : unkownObjAttrBeanList) {
            unkownObjAttrBeanMap.put(unkownObjAttrBean.getResId(), unkownObjAttrBean);
        }
        return unkownObjAttrBeanMap;
    }

    /**
     * A bean counts as resolved as soon as its resource exists, even if merging skipped it because
     * coordinates were already set; such beans are dropped, not re-queued.
     */
    private List<UnkownObjAttrBean> calcUnkownObjAttrBeans(List<UnkownObjAttrBean> unkownObjAttrBeanList,
            List<UniTopoInvLeafPO> allExistNELeafPO, List<UniTopoInvContainerPO> allExistSubnetPOs) {
        Set<String> allExistNEPOIds = allExistNELeafPO.stream().map(BaseResPO::getResId).collect(Collectors.toSet());
        Set<String> allExistSubnetPOIds = allExistSubnetPOs.stream().map(BaseResPO::getResId)
            .collect(Collectors.toSet());
        return unkownObjAttrBeanList.stream().filter(
            unkownObjAttrBean -> !allExistNEPOIds.contains(unkownObjAttrBean.getResId()) && !allExistSubnetPOIds
                .contains(unkownObjAttrBean.getResId())).collect(Collectors.toList());
    }

    private boolean isNeedFinishProcess(List<UnkownObjAttrBean> needAddToRedisBeans,
                                        List<UnkownObjAttrBean> unkownObjAttrBeanList) {
        // Returns true to continue the loop, not to stop it: the batch must be non-empty and the
        // pending count must be under the cap.
        return CollectionUtils.isNotEmpty(unkownObjAttrBeanList) && needAddToRedisBeans.size() < MAX_WAITING_PROCESS_NUM;
    }

    private void updateSubnetAttr(Map<String, UnkownObjAttrBean> unkownObjAttrBeanMap,
            List<UniTopoInvContainerPO> allExistSubnetPOs) {
        List<UniTopoInvContainerPO> needUpdateContainerPOs = mergeAttrToContainerPO(unkownObjAttrBeanMap,
            allExistSubnetPOs);
        try {
            // Inventory is updated first. If it throws ServiceException, the view update is
            // skipped and the error is only logged, so the batch goes on.
            uniTopoInvDaoProxy.updateContainerAttribute(needUpdateContainerPOs);
            updateViewNodeAttr(needUpdateContainerPOs);
        } catch (ServiceException e) {
            LOGGER.error("updateLeafAttribute failed.");
        }
    }

    private void updateNEAttr(Map<String, UnkownObjAttrBean> unkownObjAttrBeanMap,
            List<UniTopoInvLeafPO> allExistNELeafPO) {
        // Only leaves whose coordinates were actually filled are sent, so records that already
        // have positions are not written again.
        List<UniTopoInvLeafPO> needUpdateNELeafPOs = mergeAttrToLeafPO(unkownObjAttrBeanMap, allExistNELeafPO);
        try {
            uniTopoInvDaoProxy.updateLeafAttribute(needUpdateNELeafPOs);
            updateViewNodeAttr(needUpdateNELeafPOs);
        } catch (ServiceException e) {
            LOGGER.error("updateLeafAttribute failed.");
        }
    }

    /**
     * Shared by the leaf and container paths through the BaseObjPO bound. A ServiceException is
     * left for the caller's catch block to handle.
     */
    private <T extends BaseObjPO> void updateViewNodeAttr(List<T> invObjPOs) throws ServiceException {
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = invObjPOs.stream()
            .map(ResCoordinateBusiness::buildUniTopoSuperNodePO).collect(Collectors.toList());
        uniTopoAllViewDao.updateAttribute(uniTopoSuperNodePOList);
    }

    private List<UniTopoInvLeafPO> mergeAttrToLeafPO(Map<String, UnkownObjAttrBean> unkownObjAttrBeanMap,
            List<UniTopoInvLeafPO> allExistNELeafPO) {
        List<UniTopoInvLeafPO> needUpdateNELeafPOs = new ArrayList<>();
        for (UniTopoInvLeafPO uniTopoInvLeafPO : allExistNELeafPO) {
            UnkownObjAttrBean unkownObjAttrBean = unkownObjAttrBeanMap.get(uniTopoInvLeafPO.getResId());
            if (unkownObjAttrBean != null) {
                boolean isChanged = false;
                // Fills coordinates only when both axes are empty. A record with even one axis set
                // keeps its position, so stored layouts are never overwritten. The PO is modified
                // in place.
                if (uniTopoInvLeafPO.getXAxis() == null && uniTopoInvLeafPO.getYAxis() == null) {
                    uniTopoInvLeafPO.setXAxis(unkownObjAttrBean.getXAxis());
                    uniTopoInvLeafPO.setYAxis(unkownObjAttrBean.getYAxis());
                    isChanged = true;
                }
                if (isChanged) {
                    needUpdateNELeafPOs.add(uniTopoInvLeafPO);
                }
            }
        }
        return needUpdateNELeafPOs;
    }

    private List<UniTopoInvContainerPO> mergeAttrToContainerPO(Map<String, UnkownObjAttrBean> unkownObjAttrBeanMap,
            List<UniTopoInvContainerPO> allExistSubnetLeafPO) {
        List<UniTopoInvContainerPO> needUpdateContainerPOs = new ArrayList<>();
        for (UniTopoInvContainerPO uniTopoInvContainerPO : allExistSubnetLeafPO) {
            UnkownObjAttrBean unkownObjAttrBean = unkownObjAttrBeanMap.get(uniTopoInvContainerPO.getResId());
            if (unkownObjAttrBean != null) {
                boolean isChanged = false;
                // Same rule as for leaves: coordinates are written only when both X and Y are
                // null, so user-placed subnets keep their position.
                if (uniTopoInvContainerPO.getXAxis() == null && uniTopoInvContainerPO.getYAxis() == null) {
                    uniTopoInvContainerPO.setXAxis(unkownObjAttrBean.getXAxis());
                    uniTopoInvContainerPO.setYAxis(unkownObjAttrBean.getYAxis());
                    isChanged = true;
                }
                if (isChanged) {
                    needUpdateContainerPOs.add(uniTopoInvContainerPO);
                }
            }
        }
        return needUpdateContainerPOs;
    }

    private List<UniTopoInvContainerPO> queryContainerPO(Set<String> allSubnetResIds) {
        // Ids are queried in batches of up to 1000, so 2500 subnet ids take three container
        // queries. An empty set gives no queries and an empty result.
        List<List<String>> splitIds = ListUtil.splitList(new ArrayList<>(allSubnetResIds), 1000);

        List<UniTopoInvContainerPO> allExistContainerPOs = new ArrayList<>();
        for (List<String> oneBatchIds : splitIds) {
            TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
            condition.setResIds(oneBatchIds);
            try {
                List<UniTopoInvContainerPO> uniTopoInvLeafPOList = uniTopoInvDaoProxy.queryContainer(condition);
                if (CollectionUtils.isNotEmpty(oneBatchIds)) {
                    allExistContainerPOs.addAll(uniTopoInvLeafPOList);
                }
            } catch (ServiceException e) {
                LOGGER.error("queryContainer failed for {}", oneBatchIds.toString());
            }
        }
        return allExistContainerPOs;
    }

    private List<UniTopoInvLeafPO> queryLeafPO(Set<String> allNEResIds) {
        // Same batching as for containers: at most 1000 NE ids per leaf query, and the results of
        // all successful batches are joined into one list.
        List<List<String>> splitIds = ListUtil.splitList(new ArrayList<>(allNEResIds), 1000);

        List<UniTopoInvLeafPO> allExistLeafPO = new ArrayList<>();
        for (List<String> oneBatchIds : splitIds) {
            TopoInvLeafQueryCondition condition = new TopoInvLeafQueryCondition();
            condition.setResIds(oneBatchIds);
            try {
                List<UniTopoInvLeafPO> uniTopoInvLeafPOList = uniTopoInvDaoProxy.queryLeafs(condition);
                if (CollectionUtils.isNotEmpty(oneBatchIds)) {
                    allExistLeafPO.addAll(uniTopoInvLeafPOList);
                }
            } catch (ServiceException e) {
                LOGGER.error("queryLeafs failed for {}", oneBatchIds.toString());
            }
        }
        return allExistLeafPO;
    }
}
