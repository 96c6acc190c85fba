/*
 * Creates one subnet node in a topology view under a freshly generated UUID and returns that id.
 * create gets the view DAO from viewType; a null parent instance id means root, where the node
 * gets tree level 0 and coordinates parsed from the request. Otherwise the parent is loaded, a
 * parent-to-subnet relation is written, and the node copies the parent's position at the parent's
 * level plus one. All writes are insert-or-update calls inside one transaction.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;

import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 创建子网节点
 */
@Component
public class TopoSubnetCreateBusiness {

    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * Rolls back on checked ServiceException as well as on runtime errors such as a
     * NumberFormatException from coordinate parsing.
     */
    @Transactional(rollbackFor = Exception.class)
    public CreateNodeResultVo create(NodeForCreateVo node, String viewType) throws ServiceException {

        UniTopoViewAbstractrDao viewDao = factory.build(viewType);
        String parentResId = node.getParentInsId();
        boolean isParentRoot = Objects.isNull(parentResId);
        // The id is generated here, not taken from the request; the same value keys the relation,
        // the node and the returned result.
        String createSubnetId = UUIDUtils.createUuid();

        if (BooleanUtils.isFalse(isParentRoot)) {
            UniTopoSuperNodePO parent = viewDao.queryNodeByResId(parentResId);
            // The relation is written before the node; both are in the same transaction, so a
            // failure in either leaves neither.
            createRelation(viewDao, parent, createSubnetId);
            createNodeInSubnet(node, viewDao, parent, createSubnetId);
            return buildResult(createSubnetId);
        }
        createNodeInRoot(node, viewDao, createSubnetId);
        return buildResult(createSubnetId);
    }

    private CreateNodeResultVo buildResult(String createSubnetId) {
        CreateNodeResultVo createNodeResultVo = new CreateNodeResultVo();
        createNodeResultVo.setNodeId(createSubnetId);
        return createNodeResultVo;
    }

    private void createRelation(UniTopoViewAbstractrDao viewDao,
                                UniTopoSuperNodePO parent,
                                String createSubnetId) throws ServiceException {
        UniTopoNodeRelationPO relation = new UniTopoNodeRelationPO();
        relation.setParentNodeType(parent.getNodeType());
        relation.setParentNodeResID(parent.getInvObjResId());
        relation.setChildNodeType(NodeTypeEnum.SUBNET.getValue());
        relation.setChildNodeResID(createSubnetId);
        viewDao.insertOrUpdateRelationPO(relation);
    }

    private void createNodeInRoot(NodeForCreateVo node,
                                  UniTopoViewAbstractrDao viewDao,
                                  String createSubnetId) throws ServiceException {
        UniTopoSuperNodePO nodePO = new UniTopoSuperNodePO();
        nodePO.setInvObjResId(createSubnetId);
        nodePO.setNodeType(NodeTypeEnum.SUBNET.getValue());
        nodePO.setName(node.getName());
        nodePO.setOperStatus(OperateStateEnum.UP.getName());
        // Without a coordinate object all four position fields stay unset on the new node.
        if (Objects.nonNull(node.getCoordinate())) {
            // Plane axes use non-GIS parsing, so an empty value becomes null, while latitude and
            // longitude below become 0.0.
            nodePO.setXAxis(translateCoordinate(node.getCoordinate().getXAxis(), false));
            nodePO.setYAxis(translateCoordinate(node.getCoordinate().getYAxis(), false));
            nodePO.setLatitude(translateCoordinate(node.getCoordinate().getLatitude(), true));
            nodePO.setLongitude(translateCoordinate(node.getCoordinate().getLongitude(), true));
        }
        nodePO.setTreeLevel(0);
        nodePO.setLayer(LayerEnum.IP.getValue());
        viewDao.insertOrUpdateNodePO(nodePO);
    }

    private void createNodeInSubnet(NodeForCreateVo node,
                                    UniTopoViewAbstractrDao viewDao,
                                    UniTopoSuperNodePO parent,
                                    String createSubnetId) throws ServiceException {
        UniTopoSuperNodePO nodePO = new UniTopoSuperNodePO();
        nodePO.setInvObjResId(createSubnetId);
        nodePO.setNodeType(NodeTypeEnum.SUBNET.getValue());
        nodePO.setName(node.getName());
        nodePO.setOperStatus(OperateStateEnum.UP.getName());
        // The request's coordinate is not used in this branch; the new subnet takes its parent's
        // position.
        nodePO.setXAxis(parent.getXAxis());
        nodePO.setYAxis(parent.getYAxis());
        nodePO.setLatitude(parent.getLatitude());
        nodePO.setLongitude(parent.getLongitude());
        // E.g. a parent at level 0 gives the subnet level 1.
        nodePO.setTreeLevel(parent.getTreeLevel() + 1);
        nodePO.setLayer(LayerEnum.IP.getValue());
        viewDao.insertOrUpdateNodePO(nodePO);
    }

    /**
     * Parses a coordinate string, e.g. "12.5" gives 12.5; null or empty gives 0.0 for GIS values
     * and null for plane axes.
     */
    private Double translateCoordinate(String coordinate, boolean isGis) {
        if (StringUtils.isEmpty(coordinate)) {
            return isGis ? 0.0 : null;
        }
        // Non-numeric or blank text such as "abc" or " " makes Double.valueOf throw
        // NumberFormatException, which rolls back the create.
        return Double.valueOf(coordinate);
    }
}
