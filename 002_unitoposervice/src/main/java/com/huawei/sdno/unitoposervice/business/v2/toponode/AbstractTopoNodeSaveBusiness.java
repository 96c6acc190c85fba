/*
 * Saves node coordinates for a topology view through a fixed sequence, leaving the actual write to
 * subclasses. Both saveNode entry points reach saveNodeInner. It drops null nodes and nodes
 * without a coordinate, resolves the view type (NETWORK when none is given), calls the subclass's
 * updateNode, and then publishes a SubnetChangeEvent with MODIFY_COORDINATE for the parent subnet
 * of the first node. The HttpContext variant carries operation-log metadata and returns early on
 * an empty node list. The plain variant has no such check.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;
import com.huawei.sdno.unitoposervice.model.NodeForUpdateVo;
import com.huawei.sdno.unitoposervice.model.TopoNodeCoordinates;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeSaveForLog;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractTopoNodeSaveBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractTopoNodeSaveBusiness.class);
    @Autowired
    private UniTopoViewDaoFactory daoFactory;

    /**
     * A null or empty node list returns before the request is logged and before anything is saved
     * or published.
     */
    @OperLogMethod(sourceClass = TopoNodeSaveForLog.class)
    public void saveNode(HttpContext context, TopoNodeCoordinates nodeCoordinates, TopoNodeSaveForLog log)
        throws ServiceException {
        if (CollectionUtils.isEmpty(nodeCoordinates.getNodes())) {
            return;
        }
        LOGGER.info("Request info:{}", log.toString());
        saveNodeInner(nodeCoordinates);
    }

    /**
     * Callers must pass at least one node with a non-null resId, because afterSave looks up the
     * parent of the first such id.
     */
    public void saveNode(TopoNodeCoordinates nodeCoordinates) throws ServiceException{
        saveNodeInner(nodeCoordinates);
    }

    @Transactional(rollbackFor = Exception.class)
    private void saveNodeInner(TopoNodeCoordinates nodeCoordinates) throws ServiceException {
        List<NodeForUpdateVo> filteredNodes = filter(nodeCoordinates.getNodes());
        TopoViewEnum viewType = getValidViewType(nodeCoordinates);
        updateNode(filteredNodes,viewType);
        afterSave(nodeCoordinates,viewType);
    }

    private TopoViewEnum getValidViewType(TopoNodeCoordinates nodeCoordinates){
        // Both null and "" count as empty here, so either falls back to the NETWORK view.
        if(StringUtils.isEmpty(nodeCoordinates.getViewType())){
            return TopoViewEnum.NETWORK;
        }
        return TopoViewEnum.load(nodeCoordinates.getViewType());
    }

    /**
     * Collecting an ordered parallel stream keeps the input order, so subclasses see the nodes in
     * request order.
     */
    private List<NodeForUpdateVo> filter(List<NodeForUpdateVo> nodes) {
        return nodes.parallelStream().filter(Objects::nonNull)
                .filter(node -> Objects.nonNull(node.getCoordinate()))
                .collect(Collectors.toList());
    }

    /**
     * At most one event is sent per save. It goes to the first parent id found for the first
     * node's resId, and none is sent when that node has no parent in this view.
     */
    private void afterSave(TopoNodeCoordinates nodeCoordinates, TopoViewEnum viewType)
            throws ServiceException {
        List<String> nodeIdList = toNodeResIds(nodeCoordinates);
        UniTopoViewAbstractrDao viewDao = daoFactory.build(viewType);
        List<String> subNetList = viewDao.queryParentIDByChild(nodeIdList.get(0));
        if (CollectionUtils.isNotEmpty(subNetList)) {
            SubnetChangeData changeData = new SubnetChangeData();
            changeData.setParentSubnetId(subNetList.get(0));
            changeData.setAction(SubnetAction.MODIFY_COORDINATE);
            changeData.setViewType(viewType);
            //send event
            SpringContextUtil.getApplicationContext().publishEvent(new SubnetChangeEvent(changeData));
        }

    }

    /**
     * Nodes with a null resId are skipped and order is kept, so index 0 is the first node that has
     * an id.
     */
    private List<String> toNodeResIds(TopoNodeCoordinates nodeCoordinates) {
        return nodeCoordinates.getNodes().parallelStream().filter(temp -> Objects.nonNull(temp.getResId()))
                .map(NodeForCreateVo::getResId).collect(Collectors.toList());
    }

    /**
     * Receives only non-null nodes with a non-null coordinate. The list may be empty when every
     * node was filtered out.
     */
    protected abstract void updateNode(List<NodeForUpdateVo> nodes,TopoViewEnum viewEnum) throws ServiceException;
}
