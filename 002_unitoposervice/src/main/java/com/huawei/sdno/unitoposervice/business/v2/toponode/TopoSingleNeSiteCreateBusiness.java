/*
 * Adds single-NE sites to a topology view, either under an existing subnet node or at the root.
 * Inside one transaction it loads the sites and checks they all exist, then fills site
 * coordinates. In the subnet case it inserts parent-child relation rows; in both cases it inserts
 * view nodes built from the inventory leaves of the sites' NEs and then their base attributes. The
 * transactional method returns an ADD_NODES SubnetChangeEvent, which batchCreate publishes only
 * after the transaction has returned.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.converter.UniTopoSuperNodePOConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;
import com.huawei.sdno.unitoposervice.util.ExceptionUtil;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEvent;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class TopoSingleNeSiteCreateBusiness extends AbstractTopoSiteCreateBusiness {

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    @Autowired
    private UniTopoSuperNodePOConverter converter;

    @Override
    public void batchCreate(List<NodeForCreateVo> nodes, String viewType) throws ServiceException {
        // The event is published only after batchCreateInner returns. The call goes through the
        // Spring bean so that the proxy-based @Transactional is applied on this path.
        ApplicationEvent event = SpringContextUtil.getBean(TopoSingleNeSiteCreateBusiness.class)
            .batchCreateInner(nodes, viewType);
        SpringContextUtil.getApplicationContext().publishEvent(event);
    }

    /**
     * rollbackFor Exception makes checked ServiceException failures roll back too, not only
     * runtime exceptions.
     */
    @Transactional(rollbackFor = Exception.class)
    public ApplicationEvent batchCreateInner(List<NodeForCreateVo> nodes, String viewType)
        throws ServiceException {
        // Site ids are the res ids of the requested nodes.
        List<String> siteIds = nodes.stream().map(NodeForCreateVo::getResId).collect(Collectors.toList());
        List<SitePO> siteDos = topoSiteDao.batchGetSites(siteIds);
        // Passes the mismatch between requested ids and found sites to ExceptionUtil.assertTrue
        // with the non-existent-site error code. For example, 3 ids with 2 sites found gives a
        // mismatch.
        checkSiteExist(siteIds, siteDos);
        siteCoordinateAllocator.fillSiteCoordinates(nodes, siteDos);

        TopoViewEnum viewEnum = TopoViewEnum.load(viewType);
        UniTopoViewAbstractrDao viewDao = factory.build(viewEnum);
        String parentResId = getParentResId(nodes);
        // A null parent res id means the sites go to the root of the view.
        boolean isParentRoot = Objects.isNull(parentResId);

        if (BooleanUtils.isFalse(isParentRoot)) {
            // The parent's tree level, node type and inventory res id feed the relations, node
            // levels and event below.
            UniTopoSuperNodePO parent = viewDao.queryNodeByResId(parentResId);
            createInSubnet(siteDos, viewDao, parent);
            createBaseAttr(siteDos, viewDao);
            return pubAddNeInSubnetEvents(siteDos, viewEnum, parent);
        }

        createInRoot(siteDos, viewDao);
        createBaseAttr(siteDos, viewDao);
        return pubAddNeInRootEvents(siteDos, viewEnum);
    }

    private ApplicationEvent pubAddNeInSubnetEvents(List<SitePO> siteDos, TopoViewEnum viewEnum,
        UniTopoSuperNodePO parent) {
        // The subnet event carries the parent's inventory res id; the root event leaves it unset.
        SubnetChangeData changeData = getSubnetChangeData(siteDos, viewEnum);
        changeData.setParentSubnetId(parent.getInvObjResId());
        return new SubnetChangeEvent(changeData);
    }

    private ApplicationEvent pubAddNeInRootEvents(List<SitePO> siteDos, TopoViewEnum viewEnum) {
        SubnetChangeData changeData = getSubnetChangeData(siteDos, viewEnum);
        return new SubnetChangeEvent(changeData);
    }

    private SubnetChangeData getSubnetChangeData(List<SitePO> siteDos, TopoViewEnum viewEnum) {
        SubnetChangeData changeData = new SubnetChangeData();
        changeData.setAction(SubnetAction.ADD_NODES);
        changeData.setViewType(viewEnum);
        // Event node ids are the NE res ids of all sites, not the site ids.
        changeData.setNodeIds(SitePO.mergeAllNeResIds(siteDos));
        return changeData;
    }

    /**
     * Root nodes are converted with tree level 0. Nodes the sub-node allocation leaves without
     * coordinates get root placement, and insertion comes last so stored rows carry coordinates.
     */
    private void createInRoot(List<SitePO> siteDos, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        List<UniTopoSuperNodePO> createNodes = createNodesInRoot(siteDos);
        List<UniTopoSuperNodePO> nonCoordinateNodes = siteCoordinateAllocator
            .allocateSubNodesCoordinate(siteDos, createNodes);
        siteCoordinateAllocator.allocateNodesCoordinate(nonCoordinateNodes);
        viewDao.batchInsertNodePO(createNodes);
    }

    /**
     * Relations are inserted before the nodes; nodes left without coordinates are placed relative
     * to the parent.
     */
    private void createInSubnet(List<SitePO> siteDos, UniTopoViewAbstractrDao viewDao, UniTopoSuperNodePO parent)
            throws ServiceException {
        List<UniTopoNodeRelationPO> relations = createRelationsInSubnet(siteDos, parent);
        viewDao.batchInsertRelationPO(relations);
        List<UniTopoSuperNodePO> createNodes = createNodesInSubnet(siteDos, parent);
        List<UniTopoSuperNodePO> nonCoordinateNodes = siteCoordinateAllocator
            .allocateSubNodesCoordinate(siteDos, createNodes);
        siteCoordinateAllocator.allocateNodesCoordinate(nonCoordinateNodes, parent);
        viewDao.batchInsertNodePO(createNodes);
    }

    private void checkSiteExist(List<String> siteIds, List<SitePO> siteDos) throws ServiceException {
        String errMsg = "some independent nes not exist";
        String errorCode = ExceptionErrorCode.TOPO_ADD_SINGLE_NE_SITES_USING_SOME_NON_EXIST_SITE;
        ExceptionUtil.assertTrue(siteIds.size() != siteDos.size(), errorCode, errMsg);
    }

    private List<UniTopoNodeRelationPO> createRelationsInSubnet(List<SitePO> siteDos, UniTopoSuperNodePO parent) {
        // One relation per site: the child is the site's single NE id with node type OLA, under
        // the parent's type and inventory res id.
        return siteDos.stream().map(sitePO -> buildRelation(parent, sitePO)).collect(Collectors.toList());
    }

    private List<UniTopoSuperNodePO> createNodesInSubnet(List<SitePO> siteDos, UniTopoSuperNodePO parent)
            throws ServiceException {
        List<String> neIds = SitePO.mergeAllNeResIds(siteDos);
        List<UniTopoInvLeafPO> leafs = uniTopoInvLeafDao.getLeafsByResIds(neIds);
        // The parent's tree level is handed to the converter, which sets the level of the new
        // nodes.
        return converter.batchConvert(leafs, parent.getTreeLevel());
    }

    private List<UniTopoSuperNodePO> createNodesInRoot(List<SitePO> siteDos) throws ServiceException {
        List<String> neIds = SitePO.mergeAllNeResIds(siteDos);
        List<UniTopoInvLeafPO> leafs = uniTopoInvLeafDao.getLeafsByResIds(neIds);
        return converter.batchConvert(leafs, 0);
    }

    private UniTopoNodeRelationPO buildRelation(UniTopoSuperNodePO parent, SitePO sitePO) {
        UniTopoNodeRelationPO relation = new UniTopoNodeRelationPO();
        relation.setParentNodeType(parent.getNodeType());
        relation.setParentNodeResID(parent.getInvObjResId());
        relation.setChildNodeType(NodeTypeEnum.OLA.getValue());
        relation.setChildNodeResID(sitePO.getSingleNeId());
        return relation;
    }
}
