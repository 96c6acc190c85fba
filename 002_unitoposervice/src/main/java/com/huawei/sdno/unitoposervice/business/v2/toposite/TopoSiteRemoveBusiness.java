/*
 * Deletes one site together with its NE links from both the data plane and the network topology
 * view, then announces the removal to the site's parent subnet. deleteSite looks the site up and
 * calls deleteSiteInner through the Spring bean. deleteSiteInner clears the data-plane site-NE
 * rows and inner coordinates, then the site row, then the view nodes and relations. It returns a
 * change event only when the site had a parent in the view, and deleteSite publishes that event
 * after the call returns. For a single-NE site, the NE's node type is first set back to NE and a
 * message is produced for it.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.business.v2.services.producer.SiteMsgProducer;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoSiteNeOuterCoordinateDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.securitylog.model.SiteInfoForLog;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 站点删除业务.
 *
 */
@Component
public class TopoSiteRemoveBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteRemoveBusiness.class);

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Autowired
    private UniTopoSiteNeOuterCoordinateDao outerCoordinateDao;

    @Autowired
    private SiteMsgProducer siteMsgProducer;

    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * This inventory DAO is used only to reset the node type of a single-NE site's NE.
     */
    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    @OperLogMethod(sourceClass = SiteInfoForLog.class)
    public void deleteSite(HttpContext context, String siteId, SiteInfoForLog log) throws ServiceException {
        LOGGER.info("Request info:{}", log.toString());
        List<SitePO> siteDos = topoSiteDao.batchGetSites(Collections.singletonList(siteId));
        SitePO siteDo = siteDos.stream().findAny().orElse(null);

        // A missing site is logged and ignored, and no exception reaches the caller.
        if (siteDo == null) {
            LOGGER.error("[deleteSite]Site with id:{} not exist.", siteId);
            return;
        }

        // Calling through the context bean instead of this lets the transactional proxy wrap
        // deleteSiteInner, since a direct self-call would bypass @Transactional. The event is
        // published only once deleteSiteInner has returned.
        Optional<SubnetChangeEvent> eventOp = SpringContextUtil.getBean(TopoSiteRemoveBusiness.class)
            .deleteSiteInner(siteDo, siteId);
        eventOp.ifPresent(event -> {
            SpringContextUtil.getApplicationContext().publishEvent(event);
        });
    }

    /**
     * rollbackFor Exception makes a checked ServiceException roll back as well, which Spring does
     * not do by default. A failing view step therefore undoes the data-plane deletes.
     */
    @Transactional(rollbackFor = Exception.class)
    public Optional<SubnetChangeEvent> deleteSiteInner(SitePO siteDo, String siteId) throws ServiceException {
        // 删除数据面的站点和网元关系
        deleteDataPlaneSiteNeRelations(siteId, siteDo);
        // 删除数据面的站点
        deleteDataPlaneSite(siteDo);

        // 删除视图面的站点和网元
        final List<String> neResIds = siteDo.getAllNeResIds();
        final UniTopoViewAbstractrDao viewDao = factory.build(TopoViewEnum.NETWORK);

        // The parent must be read before the site's nodes and relations are removed below.
        Optional<String> parentOp = viewDao.queryOpParentIDByChild(siteId);

        // The site's own id joins the NE ids so that one call deletes the site node and its NE
        // nodes. For this to work, the list returned by getAllNeResIds must be mutable.
        neResIds.add(siteId);

        viewDao.deleteNodesByResId(neResIds);

        // 删除视图面的站点和网元关系
        if (BooleanUtils.isFalse(siteDo.isSingleNeSite())) {
            // View relations are cleared only when isFalse holds, which excludes single-NE sites
            // and also a null flag.
            removeSiteNeRelations(siteDo, neResIds);
        }

        // A site with no parent in the view yields an empty Optional, so no event is published.
        return parentOp.map(parent -> {
            return pubDeleteChildEvent(parent, siteId);
        });
    }

    /**
     * Despite its name, this method only builds the event; deleteSite publishes it.
     */
    private SubnetChangeEvent pubDeleteChildEvent(String parent, String siteId) {
        final SubnetChangeData changeData = new SubnetChangeData();
        changeData.setParentSubnetId(parent);
        changeData.setNodeIds(Collections.singletonList(siteId));
        changeData.setAction(SubnetAction.DELETE_NODES);
        changeData.setViewType(TopoViewEnum.NETWORK);
        return new SubnetChangeEvent(changeData);
    }

    private void deleteDataPlaneSite(SitePO siteDo) {
        List<String> nodesToDelete = Collections.singletonList(siteDo.getSiteId());
        topoSiteDao.deleteSites(nodesToDelete);
    }

    private void deleteDataPlaneSiteNeRelations(String siteId, SitePO siteDo) throws ServiceException {
        // With no site-NE rows, none of the following steps run: the single-NE reset, the relation
        // delete and the coordinate delete.
        if (CollectionUtils.isEmpty(siteDo.getSiteNeDos())) {
            return;
        }

        // 如果是独立网元站点，需要将网元类型修改回网元
        if (siteDo.isSingleNeSite()) {
            List<String> resIds = siteDo.getAllNeResIds();
            // The first NE id is taken as the single-NE site's only NE for the change message.
            String neResId = resIds.get(0);
            // 修改网元节点为普通网元节点
            uniTopoInvLeafDao.updateNodeType(resIds, NodeTypeEnum.NE.getValue());
            SiteNePO siteNePO = new SiteNePO(neResId, Integer.valueOf(NodeTypeEnum.NE.getValue()));
            siteMsgProducer.produceMessages(siteNePO);
        }

        topoSiteNeDao.deleteBySiteId(siteId);
        outerCoordinateDao.deleteInnerCoordinatesBySiteId(siteId);
    }

    /**
     * neResIds already contains the site id, so the first call also removes relations in which the
     * site is the child. The second call repeats that for the site id alone.
     */
    private void removeSiteNeRelations(SitePO siteDo, List<String> neResIds) throws ServiceException {
        final UniTopoViewAbstractrDao viewDao = factory.build(TopoViewEnum.NETWORK);

        // 删除网元作为子节点的关系
        viewDao.deleteRelationsByChildResId(neResIds);

        // 删除站点作为子节点的关系
        viewDao.deleteRelationsByChildResId(Arrays.asList(siteDo.getSiteId()));
    }
}
