/*
 * Auto-adjusts the coordinates of a subnet node together with its siblings, and records an
 * operation log either way. The siblings are the children of the node's first parent, or the top
 * tree level when the node has no parent. The node must be among them, have both axes set, and be
 * a subnet before the physical adjust service runs. On success the returned node is logged. On a
 * ServiceException a failure log is written with the node if it was found, otherwise with the
 * request's values, and the exception is rethrown.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogResult;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperLogInfo;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinateallocator.PhyAutoAdjustService;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.model.ResCoordinate;
import com.huawei.sdno.unitoposervice.securitylog.operlog.TopoOperLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 类的描述：自动调整节点坐标
 *
 */
@Service
public class TopoNodeCoordinateAutoAdjustBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoNodeCoordinateAutoAdjustBusiness.class);

    @Autowired
    private PhyAutoAdjustService phyAutoAdjustService;

    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * 调整指定节点及其同级节点
     * @param viewType 视图类型
     * @param nodeCoordinate 节点坐标资源
     * @param operLogInfo 操作日志
     * @throws ServiceException 自动调整异常
     */
    public void adjustNodesByParent(String viewType, ResCoordinate nodeCoordinate, OperLogInfo operLogInfo)
        throws ServiceException {
        // Declared outside the try so the catch can tell whether the node was already found and
        // choose which log detail to write.
        UniTopoSuperNodePO currentNode = null;
        try {
            TopoViewEnum topoViewEnum = TopoViewEnum.load(viewType);
            UniTopoViewAbstractrDao viewDao = factory.build(topoViewEnum);
            List<UniTopoSuperNodePO> subNodes = querySubNode(nodeCoordinate.getResId(), viewDao);
            currentNode = getCurrentNode(nodeCoordinate, subNodes);
            checkCooridnate(currentNode);
            checkNodeType(currentNode);
            // The node returned by the adjust service replaces currentNode, so the success log
            // carries its values.
            currentNode = phyAutoAdjustService.adjustNodesByParent(topoViewEnum, subNodes, currentNode);
            TopoOperLogUtil.writeLog(operLogInfo, LogResult.SUCCESSFUL, buildOperLogDetail(currentNode));
            return;
        } catch (ServiceException ex) {
            if (Objects.nonNull(currentNode)) {
                TopoOperLogUtil.writeLog(operLogInfo, LogResult.FAILURE, buildOperLogDetail(currentNode));
            } else {
                TopoOperLogUtil.writeLog(operLogInfo, LogResult.FAILURE, buildOperLogDetail(nodeCoordinate));
            }
            throw ex;
        }
    }

    private List<UniTopoSuperNodePO> querySubNode(String resId, UniTopoViewAbstractrDao viewDao)
        throws ServiceException {
        // Only the first parent id is used when several are returned.
        List<String> parentId = viewDao.queryParentIDByChild(resId);
        if (CollectionUtils.isEmpty(parentId)) {
            TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
            // No parent means a top-level node, so its siblings are all nodes at tree level 0.
            condition.setTreeLevel(0);
            return viewDao.queryNodes(condition);
        } else {
            List<String> subResIds = viewDao.queryChildsByParentID(parentId.get(0));
            return viewDao.queryNodesByResIds(subResIds);
        }
    }

    private UniTopoSuperNodePO getCurrentNode(ResCoordinate nodeCoordinate, List<UniTopoSuperNodePO> subNodes)
        throws BadReqException {
        Optional<UniTopoSuperNodePO> nodeOptional = subNodes.stream()
            .filter(node -> nodeCoordinate.getResId().equalsIgnoreCase(node.getInvObjResId()))
            .findFirst();
        if (!nodeOptional.isPresent()) {
            LOGGER.error("Error, cannot find current node {} in parent nodes.", nodeCoordinate.getResId());
            throw new BadReqException(ExceptionErrorCode.URL_PARAM_ILLEGAL, "Cannot find node to adjust.");
        }
        return nodeOptional.get();
    }

    private void checkCooridnate(UniTopoSuperNodePO currentNode) throws BadReqException {
        if (isInvalidCoordinate(currentNode.getXAxis(), currentNode.getYAxis())) {
            LOGGER.error("Error, current node {} coordinate is invalid.", currentNode.getInvObjResId());
            throw new BadReqException(ExceptionErrorCode.URL_PARAM_ILLEGAL, "Invalid coordinate.");
        }
    }

    private boolean isInvalidCoordinate(Double xAxis, Double yAxis) {
        return Objects.isNull(xAxis) || Objects.isNull(yAxis);
    }

    private void checkNodeType(UniTopoSuperNodePO currentNode) throws BadReqException {
        // Node type is parsed with Integer.valueOf, so a non-numeric type throws
        // NumberFormatException rather than BadReqException.
        if (!NodeTypeEnum.isSubnet(Integer.valueOf(currentNode.getNodeType()))) {
            LOGGER.error("Error, current node {}: {} is not subnet.",
                currentNode.getInvObjResId(), currentNode.getName());
            throw new BadReqException(ExceptionErrorCode.URL_PARAM_ILLEGAL,
                "Only subnet support auto adjust coordinate.");
        }
    }

    private String buildOperLogDetail(UniTopoSuperNodePO currentNode) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("unitopo.subnet.name", currentNode.getName());
        valueMap.put("unitopo.subnet.xaxis", String.valueOf(currentNode.getXAxis()));
        valueMap.put("unitopo.subnet.yaxis", String.valueOf(currentNode.getYAxis()));
        return TopoOperLogUtil.getDetailInfo(valueMap);
    }

    /**
     * Used when no node was found, so the request's res id stands in the name field.
     */
    private String buildOperLogDetail(ResCoordinate nodeCoordinate) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("unitopo.subnet.name", nodeCoordinate.getResId());
        valueMap.put("unitopo.subnet.xaxis", String.valueOf(nodeCoordinate.getXAxis()));
        valueMap.put("unitopo.subnet.yaxis", String.valueOf(nodeCoordinate.getYAxis()));
        return TopoOperLogUtil.getDetailInfo(valueMap);
    }
}
