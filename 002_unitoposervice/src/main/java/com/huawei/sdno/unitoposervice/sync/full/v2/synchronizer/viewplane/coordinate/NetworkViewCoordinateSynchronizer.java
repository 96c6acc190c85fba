/*
 * Runs after a full resource export succeeds. It pulls every node's coordinates from the physical
 * topology, stores parent relations for copy NEs into the temporary network view, corrects the
 * coordinates, and queues their X and Y values in ViewNodeAttrUpdater under the temporary network
 * view's name. Relations are built from the uncorrected data, and the coordinates are queued only
 * after correction. Nothing is written to the view here: the coordinates reach the database when
 * ViewNodeAttrUpdater flushes that view name.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.coordinate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinateallocator.CoordinateCorrectAlgorithm;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.external.phytopology.PhyTopologyProxy;
import com.huawei.sdno.unitoposervice.model.TopologyNodeSimplify;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.ViewNodeAttrUpdater;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NetworkViewCoordinateSynchronizer extends DefaultResourceExportTaskListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkViewCoordinateSynchronizer.class);

    /**
     * Used here only as the batch size for splitting log output.
     */
    private static final int QUERY_LIMIT = 1000;

    private static final int COPYNE_ORIGIN = 2;

    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // 拿到所有的物理拓扑的位置信息
        List<TopologyNodeSimplify> allCoordinateData = PhyTopologyProxy.queryAllNodeCoordinate(null);
        // Logging the raw data before correction lets it be compared with the second log after
        // correction.
        printLog(allCoordinateData, "Coordinates in physical topology: {}");

        // 获取所有的CopyNe关系
        List<UniTopoNodeRelationPO> relationPOS = getCopyNeRelation(allCoordinateData);

        LOGGER.warn("insert copyNeRelaions: {}", JsonUtil.toJson(relationPOS));
        // getCopyNeRelation does not check for null or empty input, unlike printLog and
        // updateDBCoordinate, so this step needs a non-null list.
        uniTopoTempNetworkViewDao.batchInsertRelationPO(relationPOS);

        // 手动矫正一下坐标信息
        CoordinateCorrectAlgorithm.correctCoordinate(allCoordinateData);
        printLog(allCoordinateData, "Coordinates after adjust for service map: {}");

        updateDBCoordinate(allCoordinateData);
    }

    /**
     * 把大数据分批打印
     * @param allCoordinateData 拓扑数据
     * @param logMsg 日志模板信息
     */
    private void printLog(List<TopologyNodeSimplify> allCoordinateData, String logMsg) {
        if (CollectionUtils.isEmpty(allCoordinateData)) {
            return;
        }

        // Logs each chunk from ListUtil.splitList as its own message. With 2500 nodes and a limit
        // of 1000 this would give three messages rather than one very long one.
        for (List<TopologyNodeSimplify> coordinates : ListUtil.splitList(allCoordinateData, QUERY_LIMIT)) {
            LOGGER.warn(logMsg, JsonUtil.toJson(coordinates));
        }
    }

    /**
     * Each node with origin 2 becomes a relation with the NE as child and its parentResId as a
     * SUBNET parent. All other nodes are skipped, so a list without copy NEs yields an empty list.
     */
    private List<UniTopoNodeRelationPO> getCopyNeRelation(List<TopologyNodeSimplify> allCoordinateData) {
        return allCoordinateData.stream().filter(neData -> Objects.nonNull(neData.getOrigin())
                && neData.getOrigin().intValue() == COPYNE_ORIGIN) // CopyNe都有Origin 属性 且值为2
                .map(copyNeData -> {
                    UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
                    uniTopoNodeRelationPO.setChildNodeResID(copyNeData.getResId());
                    uniTopoNodeRelationPO.setChildNodeType(NodeTypeEnum.NE.getValue());
                    uniTopoNodeRelationPO.setParentNodeResID(copyNeData.getParentResId());
                    uniTopoNodeRelationPO.setParentNodeType(NodeTypeEnum.SUBNET.getValue());
                    return uniTopoNodeRelationPO;
                }).collect(Collectors.toList());
    }

    /**
     * Builds one X map and one Y map keyed by resource id; if a resource id repeats, the last node
     * wins. A null posX or posY is stored as null, and a PO whose coordinates are both null and
     * has no other attribute set is skipped at flush time.
     */
    private void updateDBCoordinate(List<TopologyNodeSimplify> allCoordinateData) {
        if (CollectionUtils.isNotEmpty(allCoordinateData)) {
            Map<String, Double> needUpdateXMaps = new HashMap<>();
            Map<String, Double> needUpdateYMaps = new HashMap<>();

            for (TopologyNodeSimplify tmpNode : allCoordinateData) {
                needUpdateXMaps.put(tmpNode.getResId(), tmpNode.getPosX());
                needUpdateYMaps.put(tmpNode.getResId(), tmpNode.getPosY());
            }

            // Both calls use the same view name, so each node's X and Y merge into one pending PO.
            ViewNodeAttrUpdater.updateXAxis(uniTopoTempNetworkViewDao.getViewName(), needUpdateXMaps);
            ViewNodeAttrUpdater.updateYAxis(uniTopoTempNetworkViewDao.getViewName(), needUpdateYMaps);
        }
    }
}
