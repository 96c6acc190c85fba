/*
 * Removes network elements from a site that holds more than one NE. removeNes loads the site with
 * its site-NE rows, stops when preCheck fails, and narrows the requested ids to those in the site.
 * reMoveNesInner then deletes the site-NE rows in a transaction. When the site has a network-view
 * node, it also deletes the NEs' view relations and nodes. It returns at most one DELETE_NODES
 * event, which removeNes publishes afterwards. The overload that takes HttpContext logs the
 * request for the operation log and delegates.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.securitylog.model.SiteInfoForLog;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class TopoSiteNeRemoveBusiness {

    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteNeRemoveBusiness.class);

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * remove ne
     *
     * @param siteId site
     * @param neIds net elements
     * @param authenticationFactors auth factors message
     * @param logDo site info
     * @throws ServiceException e
     */
    @OperLogMethod(sourceClass = SiteInfoForLog.class)
    public void removeNes(HttpContext httpContext, String siteId, List<String> neIds,
                          List<String> authenticationFactors, SiteInfoForLog logDo)
            throws ServiceException {
        LOGGER.info("Request info:{}", logDo.toString());
        removeNes(siteId, neIds);
    }

    /**
     * remove ne
     *
     * @param siteId site
     * @param neIds net elements
     * @throws ServiceException e
     */
    public void removeNes(String siteId, List<String> neIds) throws ServiceException {
        // The batch lookup is given a single id, and the result is null when no site comes back.
        // Both preCheck and the filtering below read the site's site-NE rows, so the site has to
        // be loaded with them.
        SitePO siteDo = topoSiteDao.batchGetSites(Collections.singletonList(siteId)).stream().findAny().orElse(null);
        // After this check the site is non-null and has site-NE rows, which the next statement
        // relies on.
        if (preCheck(siteDo, neIds)) {
            return;
        }
        // Events are published after reMoveNesInner returns. It is called through the Spring proxy
        // so that its @Transactional applies. Only ids of NEs in this site are passed on.
        List<String> siteNeIds = siteDo.getSiteNeDos().stream()
                .map(SiteNePO::getNeResId)
                .filter(neIds::contains)
                .collect(Collectors.toList());
        List<SubnetChangeEvent> events = SpringContextUtil.getBean(TopoSiteNeRemoveBusiness.class)
                .reMoveNesInner(siteId, siteNeIds);
        events.forEach(event -> SpringContextUtil.getApplicationContext().publishEvent(event));
    }

    @Transactional(rollbackFor = Exception.class)
    public List<SubnetChangeEvent> reMoveNesInner(String siteId, List<String> neIds)
            throws ServiceException {
        final TopoViewEnum viewType = TopoViewEnum.NETWORK;
        UniTopoViewAbstractrDao viewDao = factory.build(viewType);
        // The site-NE rows are deleted first, inside the same transaction as the view changes, so
        // a failure later rolls them back.
        topoSiteNeDao.deleteSiteNesByNeIds(neIds, siteId);

        // Without a site node in the network view, only the site-NE rows are removed and no event
        // is returned.
        Optional<UniTopoSuperNodePO> siteNode = viewDao.queryNodeByResIdWithoutThrow(siteId);
        if (siteNode.isPresent()) {
            // Relations are removed before the nodes they refer to.
            viewDao.deleteRelationsByChildResId(neIds);
            viewDao.deleteNodesByResId(neIds);
            List<SubnetChangeEvent> events = new ArrayList<>();
            events.add(pubDeleteChildEvents(siteId, neIds, viewType));
            return events;
        }
        return Collections.emptyList();
    }

    /**
     * Builds one DELETE_NODES event and attaches a site-to-NE relation for every id. Each relation
     * has child type NE whatever the node's real type. For example, ids [a, b] give two relations,
     * each with the site as parent.
     */
    private SubnetChangeEvent pubDeleteChildEvents(String siteId, List<String> neIds, TopoViewEnum viewType) {
        final SubnetChangeData deleteChildChangeData = new SubnetChangeData();
        deleteChildChangeData.setParentSubnetId(siteId);
        deleteChildChangeData.setNodeIds(neIds);
        deleteChildChangeData.setAction(SubnetAction.DELETE_NODES);
        deleteChildChangeData.setViewType(viewType);
        List<UniTopoNodeRelationPO> relations = neIds.stream().map((neId) -> {
            UniTopoNodeRelationPO uniTopoNodeRelationPo = new UniTopoNodeRelationPO();
            uniTopoNodeRelationPo.setChildNodeResID(neId);
            uniTopoNodeRelationPo.setChildNodeType(NodeTypeEnum.NE.getValue());
            uniTopoNodeRelationPo.setParentNodeResID(siteId);
            return uniTopoNodeRelationPo;
        }).collect(Collectors.toList());
        deleteChildChangeData.setRelations(relations);
        return new SubnetChangeEvent(deleteChildChangeData);
    }

    /**
     * Returns true to skip removal: for a site that is missing, single-NE or without NEs, or when
     * none of the requested NEs is in the site.
     */
    private boolean preCheck(SitePO siteDo, List<String> neIds) {
        if (isInvalidSite(siteDo)) {
            LOGGER.error("Invalid site{}", JsonUtil.toJson(siteDo));
            return true;
        }

        // The request goes ahead if at least one requested NE belongs to the site. Only the
        // requested ids that are in the site are then passed on.
        return isSiteNeRelationNotExist(neIds, siteDo);
    }

    /**
     * Keeps the site's rows whose NE id was requested. For example, a site holding [a, b] and a
     * request for [b, c] keep [b], so the result is false and removal goes ahead for b.
     */
    private boolean isSiteNeRelationNotExist(List<String> neIds, SitePO siteDo) {
        List<SiteNePO> siteNeDos = siteDo.getSiteNeDos()
                .stream()
                .filter(siteNe -> neIds.contains(siteNe.getNeResId()))
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(siteNeDos)) {
            LOGGER.warn("Site nes:{} are not exist in site:{}", neIds, siteDo.getName());
            return true;
        }
        return false;
    }

    /**
     * True when the site is null, is a single-NE site, or has no site-NE rows.
     */
    private boolean isInvalidSite(SitePO siteDo) {
        return Objects.isNull(siteDo)
                || siteDo.isSingleNeSite()
                || CollectionUtils.isEmpty(siteDo.getSiteNeDos());
    }
}
