/*
 * Creates standalone sites, each grouping its NEs, as nodes in a topology view, either under an
 * existing parent node or at the root. batchCreate calls batchCreateInner, which loads the sites
 * for the requested ids, checks them, fills coordinates and branches on whether getParentResId
 * returns null. Both branches insert the site nodes, upsert the NE nodes of every site, rebind
 * each NE under its site and then write back recomputed coordinates; the subnet branch first links
 * each site to the parent. The result is a SubnetChangeEvent with action ADD_NODES listing the
 * site ids, which batchCreate publishes after the transactional call returns.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.converter.UniTopoSuperNodePOConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEvent;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 创建独立网元节点
 * 把site看作subnet，实现逻辑和TopoSubnetCreateBusiness类似
 */
@Component
public class TopoSiteCreateBusiness extends AbstractTopoSiteCreateBusiness {

    /**
     * Builds the view-specific DAO from the viewType string, so one class serves the
     * single-domain, multi-domain and per-domain views.
     */
    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    /**
     * Used here only to load NE leaf records by their resource ids.
     */
    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    /**
     * Turns NE leaf records into view nodes at a given tree level.
     */
    @Autowired
    private UniTopoSuperNodePOConverter converter;

    /**
     * 批量创建独立Site（独立网元）入口函数
     *
     * @param nodes    独立网元clientID
     * @param viewType 单域，多域，分域视图
     * @throws ServiceException 异常信息
     */
    @Override
    public void batchCreate(List<NodeForCreateVo> nodes, String viewType) throws ServiceException {
        // The event is built inside the transactional method and published only after it returns,
        // so listeners see committed data; batchCreateInner is called through the Spring proxy
        // so that its @Transactional applies.
        ApplicationEvent event = SpringContextUtil.getBean(TopoSiteCreateBusiness.class)
                .batchCreateInner(nodes, viewType);
        // 使用Spring的事件管理机制发布变更事件
        SpringContextUtil.getApplicationContext().publishEvent(event);
    }

    /**
     * Rolls back on any exception, including the checked ServiceException, which Spring would
     * otherwise commit on.
     */
    @Transactional(rollbackFor = Exception.class)
    public ApplicationEvent batchCreateInner(List<NodeForCreateVo> nodes, String viewType) throws ServiceException {

        // Runs before any write, so a missing site aborts the batch with nothing stored.
        List<SitePO> siteDos = getAndCheckSites(nodes);
        //计算独立site的坐标
        siteCoordinateAllocator.fillSiteCoordinates(nodes, siteDos);
        TopoViewEnum viewEnum = TopoViewEnum.load(viewType);
        // One parent id is resolved for the whole batch, so every site in one call lands in the
        // same branch; null means the sites go to the root.
        String parentResId = getParentResId(nodes);
        UniTopoViewAbstractrDao viewDao = factory.build(viewType);
        boolean isParentRoot = Objects.isNull(parentResId);
        if (BooleanUtils.isFalse(isParentRoot)) {
            // The parent's tree level and resource id set the level of the new sites and the
            // parent side of their relations.
            UniTopoSuperNodePO parent = viewDao.queryNodeByResId(parentResId);
            createInSubnet(siteDos, parent, viewDao);
            createBaseAttr(siteDos, viewDao);
            return pubAddSiteInSubnetEvents(siteDos, viewEnum, parent);
        }
        createNodesInRoot(siteDos, viewDao);
        createBaseAttr(siteDos, viewDao);
        return pubAddSitesInRootEvents(siteDos, viewEnum);
    }

    //在一个subnet下创建site
    private void createInSubnet(List<SitePO> siteDos, UniTopoSuperNodePO parent,
                                UniTopoViewAbstractrDao viewDao) throws ServiceException {
        // One parent-to-SITE relation per site, inserted in one batch before the site nodes
        // themselves.
        List<UniTopoNodeRelationPO> relations = siteDos.stream()
                .map(sitePO -> buildRelation(parent, sitePO))
                .collect(Collectors.toList());
        viewDao.batchInsertRelationPO(relations);

        // Collectors.toMap throws IllegalStateException on a duplicate key, so a site appearing
        // twice aborts the call and rolls everything back.
        Map<SitePO, UniTopoSuperNodePO> createNodes = siteDos.stream()
                .collect(Collectors.toMap(
                        sitePO -> sitePO,
                        sitePO -> buildCreateNode(sitePO, parent.getTreeLevel() + 1)
                ));
        // Coordinates are set on the node objects before the insert, so they are stored with the
        // new rows.
        siteCoordinateAllocator.allocateNodesCoordinate(siteDos, new ArrayList<>(createNodes.values()));
        siteCoordinateAllocator.fillPhysicalCoordinates(createNodes, parent, viewDao);
        viewDao.batchInsertNodePO(new ArrayList<>(createNodes.values()));
        // NEs are converted at the site's level, matching createNodesInRoot which passes 0 for
        // root sites.
        createNeInSite(siteDos, viewDao, parent.getTreeLevel() + 1);
        // Runs after the NE nodes are upserted, so both ends of every new NE-to-site relation
        // exist in the view.
        createNeSiteRelation(siteDos, viewDao);

        // After NEs are linked, the allocator derives coordinates again from the created nodes,
        // and the nodes it returns are written back as an update.
        List<UniTopoSuperNodePO> nodes = siteCoordinateAllocator.fillSubNodePhysicalCoordinates(createNodes, viewDao);
        viewDao.updateAttribute(nodes);
    }

    //获取并校验独立Site
    private List<SitePO> getAndCheckSites(List<NodeForCreateVo> nodes) throws ServiceException {
        // Ids keep the request order; a null resId is passed on to the DAO as is.
        List<String> siteIds = nodes.stream()
                .map(NodeForCreateVo::getResId)
                .collect(Collectors.toList());
        List<SitePO> siteDos = topoSiteDao.batchGetSites(siteIds);
        // The condition is true when the counts differ, e.g. 3 requested ids against 2 sites
        // found, which is the case reported as a non-existent site.
        ExceptionUtil.assertTrue(siteIds.size() != siteDos.size(),
                ExceptionErrorCode.TOPO_ADD_SINGLE_NE_SITES_USING_SOME_NON_EXIST_SITE, "some independent nes not exist");
        return siteDos;
    }

    // 在 Root下创建nodes,网元，site，都和site类似
    private void createNodesInRoot(List<SitePO> sitePOS, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        // Root sites get tree level 0.
        Map<SitePO, UniTopoSuperNodePO> createNodes = sitePOS.stream()
                .collect(Collectors.toMap(
                        sitePO -> sitePO,
                        sitePO -> buildCreateNode(sitePO, 0)
                ));
        siteCoordinateAllocator.allocateNodesCoordinate(sitePOS, new ArrayList<>(createNodes.values()));
        // Passes null as the parent, so the allocator has no parent node to place the sites by.
        siteCoordinateAllocator.fillPhysicalCoordinates(createNodes, null, viewDao);
        viewDao.batchInsertNodePO(new ArrayList<>(createNodes.values()));
        createNeInSite(sitePOS, viewDao, 0);
        createNeSiteRelation(sitePOS, viewDao);

        List<UniTopoSuperNodePO> nodes = siteCoordinateAllocator.fillSubNodePhysicalCoordinates(createNodes, viewDao);
        viewDao.updateAttribute(nodes);
    }

    //site下的网元
    private void createNeInSite(List<SitePO> siteDos, UniTopoViewAbstractrDao viewDao, int siteLevel) throws ServiceException {
        // NE ids of all sites in the batch are merged so the NEs load in one DAO query.
        List<String> neIds = SitePO.mergeAllNeResIds(siteDos);
        List<UniTopoInvLeafPO> neInfos = uniTopoInvLeafDao.getLeafsByResIds(neIds);
        // NE nodes take the level passed in, which is the site's own level: 0 at root, parent
        // level plus one under a subnet.
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = converter.batchConvert(neInfos, siteLevel);
        // Insert-or-update, so an NE already present in the view is rewritten rather than added
        // twice.
        viewDao.insertOrUpdateNodeViewPO(uniTopoSuperNodePOList);
    }

    //Site和Ne绑定
    private void createNeSiteRelation(List<SitePO> siteDos, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        List<String> neIds = SitePO.mergeAllNeResIds(siteDos);
        // Deletes relations that have these NEs as child before adding the new ones; without it an
        // NE already placed elsewhere would keep its old parent link alongside the new site.
        viewDao.deleteRelationsByChildResId(neIds);
        List<UniTopoNodeRelationPO> neSiteRelations = Lists.newArrayList();
        for (SitePO sitePo : siteDos) {
            // One NE-to-SITE relation per NE entry of the site, e.g. a site with 3 NEs yields 3
            // relations.
            neSiteRelations.addAll(sitePo.getSiteNeDos().stream().map(siteNePO -> {
                UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
                uniTopoNodeRelationPO.setChildNodeResID(siteNePO.getNeResId());
                uniTopoNodeRelationPO.setChildNodeType(NodeTypeEnum.NE.getValue());
                uniTopoNodeRelationPO.setParentNodeResID(sitePo.getSiteId());
                uniTopoNodeRelationPO.setParentNodeType(NodeTypeEnum.SITE.getValue());
                return uniTopoNodeRelationPO;
            }).collect(Collectors.toList()));
        }
        viewDao.batchInsertRelationPO(neSiteRelations);
    }

    //修改数据后触发后续业务的创建事件
    private ApplicationEvent pubAddSiteInSubnetEvents(List<SitePO> siteDos, TopoViewEnum viewEnum, UniTopoSuperNodePO parent) {
        SubnetChangeData changeData = getSubnetChangeData(siteDos, viewEnum);
        // Listeners get the parent subnet's resource id; the root event leaves it unset.
        changeData.setParentSubnetId(parent.getInvObjResId());
        return new SubnetChangeEvent(changeData);
    }

    //在根节点中增加独立site，修改数据后触发后续业务的创建事件
    private ApplicationEvent pubAddSitesInRootEvents(List<SitePO> siteDos, TopoViewEnum viewEnum) {
        SubnetChangeData changeData = getSubnetChangeData(siteDos, viewEnum);
        return new SubnetChangeEvent(changeData);
    }

    //构建创建事件的变更数据
    private SubnetChangeData getSubnetChangeData(List<SitePO> siteDos, TopoViewEnum viewEnum) {
        SubnetChangeData changeData = new SubnetChangeData();
        changeData.setAction(SubnetAction.ADD_NODES);
        changeData.setViewType(viewEnum);
        // The event carries site resource ids only, not the ids of the NEs inside them.
        changeData.setNodeIds(SitePO.getAllSiteResIds(siteDos));
        return changeData;
    }

    //构建待创建的site节点
    private UniTopoSuperNodePO buildCreateNode(SitePO sitePO, int treeLevel) {
        // Coordinates are left empty here and filled later by the allocator; every new site starts
        // with status UP on the IP layer.
        UniTopoSuperNodePO nodePO = new UniTopoSuperNodePO();
        nodePO.setInvObjResId(sitePO.getSiteId());
        nodePO.setNodeType(com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum.SITE.getValue());
        nodePO.setName(sitePO.getName());
        nodePO.setOperStatus(OperateStateEnum.UP.getName());
        nodePO.setTreeLevel(treeLevel);
        nodePO.setLayer(LayerEnum.IP.getValue());
        return nodePO;
    }

    /**
     * The parent type is copied from the parent node, so the relation fits whatever kind of node
     * the sites are added under.
     */
    private UniTopoNodeRelationPO buildRelation(UniTopoSuperNodePO parent, SitePO sitePO) {
        UniTopoNodeRelationPO relation = new UniTopoNodeRelationPO();
        relation.setParentNodeType(parent.getNodeType());
        relation.setParentNodeResID(parent.getInvObjResId());
        relation.setChildNodeType(com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum.SITE.getValue());
        relation.setChildNodeResID(sitePO.getSiteId());
        return relation;
    }
}
