/*
 * Adds network elements to a site that holds more than one NE. addNes stops quietly when the site
 * is missing or single-NE, and refuses the request when any requested NE already belongs to a
 * site. It then calls addNesInner in a transaction, which writes the site-NE rows. When the site
 * has a node in the network view, addNesInner also inserts the NEs as view nodes, detaches them
 * from their former parents and links them under the site. The returned subnet change events add
 * the NEs under the site and remove them from each former parent, and addNes publishes them.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.business.v2.converter.UniTopoSuperNodePOConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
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
public class TopoSiteNeAddBusiness {

    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteNeAddBusiness.class);

    /**
     * Supplies the inventory leaf records, each with a resource id and a node type, for the
     * requested NE ids.
     */
    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;
    @Autowired
    private UniTopoSiteDao topoSiteDao;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private UniTopoSuperNodePOConverter converter;

    /**
     * add ne
     *
     * @param siteId site
     * @param neIds net elements
     * @param authenticationFactors auth information
     * @param logDo log info
     * @throws ServiceException e
     */
    @OperLogMethod(sourceClass = SiteInfoForLog.class)
    public void addNes(HttpContext httpContext, String siteId, List<String> neIds,
                       List<String> authenticationFactors, SiteInfoForLog logDo) throws ServiceException {

        LOGGER.info("Request info:{}", logDo.toString());
        // A true result stops the request with no error or exception, so the caller gets no sign
        // that nothing was added.
        if (preCheck(siteId)) {
            return;
        }
        // Throws BadReqException before anything is written. The lookup gets no site id, so an NE
        // already in a site, including this same site, makes the whole request fail.
        checkNesUsedBySite(neIds);
        List<SubnetChangeEvent> events = SpringContextUtil.getBean(TopoSiteNeAddBusiness.class)
                .addNesInner(siteId, neIds);
        // Events are published only after addNesInner returns. Its @Transactional only takes
        // effect when it is called through the Spring proxy, so it is called on the bean from
        // the application context rather than on this.
        events.forEach(event -> SpringContextUtil.getApplicationContext().publishEvent(event));

    }

    @Transactional(rollbackFor = Exception.class)
    public List<SubnetChangeEvent> addNesInner(String siteId, List<String> neIds) throws ServiceException {
        // Only ids that resolve to inventory leafs get site-NE rows, view nodes and relations. The
        // event node ids and the parent lookup still use the full requested list.
        List<UniTopoInvLeafPO> leafs = uniTopoInvLeafDao.getLeafsByResIds(neIds);
        List<SiteNePO> siteNePOs = leafs.stream().map(node -> new SiteNePO(node.getResId(), siteId))
                .collect(Collectors.toList());
        topoSiteNeDao.insertOrUpdate(siteNePOs);
        final TopoViewEnum viewType = TopoViewEnum.NETWORK;
        UniTopoViewAbstractrDao viewDao = factory.build(viewType);
        // Without a site node in the network view, only the site-NE rows are written and no events
        // are returned.
        Optional<UniTopoSuperNodePO> siteNode = viewDao.queryNodeByResIdWithoutThrow(siteId);
        if (siteNode.isPresent()) {
            // The converter gets the site's tree level so that it can place the new NE nodes below
            // the site.
            createNeInView(leafs, viewDao, siteNode.get().getTreeLevel());
            // The former parents must be read before the next line deletes the relations. If the
            // order were swapped, no DELETE_NODES events would be built.
            List<String> parents = viewDao.queryParentIDByChilds(neIds);
            viewDao.deleteRelationsByChildResId(neIds);
            createViewRelations(siteId, leafs, viewDao);
            // Events are only built here. They are published by the caller once the transactional
            // call has returned.
            return pubEvents(siteId, neIds, viewType, parents);
        }
        return Collections.emptyList();
    }

    /**
     * Builds one ADD_NODES event under the site, then one DELETE_NODES event for each former
     * parent, and every event carries the full requested id list. For example, ids [a, b] with
     * parents [p1, p2] give three events: ADD under the site, then DELETE under p1 and DELETE
     * under p2.
     */
    private List<SubnetChangeEvent> pubEvents(String siteId, List<String> neIds, TopoViewEnum viewType,
            List<String> parents) {
        final SubnetChangeData changeData = new SubnetChangeData();
        changeData.setParentSubnetId(siteId);
        changeData.setNodeIds(neIds);
        changeData.setAction(SubnetAction.ADD_NODES);
        changeData.setViewType(viewType);
        List<SubnetChangeEvent> events = new ArrayList<>();
        events.add(new SubnetChangeEvent(changeData));
        parents.forEach(parent -> {
            final SubnetChangeData changeData2 = new SubnetChangeData();
            changeData2.setParentSubnetId(parent);
            changeData2.setNodeIds(neIds);
            changeData2.setAction(SubnetAction.DELETE_NODES);
            changeData2.setViewType(viewType);
            events.add(new SubnetChangeEvent(changeData2));
        });
        return events;
    }

    /**
     * Each relation has a SITE parent type and the site id, and it takes the child type from the
     * leaf, so an NE or OLA keeps its own type.
     */
    private void createViewRelations(String siteId, List<UniTopoInvLeafPO> nodes, UniTopoViewAbstractrDao viewDao)
            throws ServiceException {
        List<UniTopoNodeRelationPO> relations = nodes.stream().map(node -> {
            UniTopoNodeRelationPO relation = new UniTopoNodeRelationPO();
            relation.setParentNodeType(NodeTypeEnum.SITE.getValue());
            relation.setParentNodeResID(siteId);
            relation.setChildNodeType(node.getType());
            relation.setChildNodeResID(node.getResId());
            return relation;
        }).collect(Collectors.toList());
        viewDao.batchInsertRelationPO(relations);

    }

    /**
     * Nodes are inserted before the relations that point to them.
     */
    private void createNeInView(List<UniTopoInvLeafPO> nodes, UniTopoViewAbstractrDao viewDao, int parentTreeLevel)
            throws ServiceException {
        List<UniTopoSuperNodePO> nodePOS = converter.batchConvert(nodes, parentTreeLevel);
        viewDao.batchInsertNodePO(nodePOS);
    }

    /**
     * Returns true to stop the request. A missing site logs a null type, and a single-NE site logs
     * its own type.
     */
    private boolean preCheck(String siteId) {
        SitePO sitePO = this.topoSiteDao.getSiteById(siteId);
        if (!Objects.isNull(sitePO) && !sitePO.isSingleNeSite()) {
            return false;
        } else {
            LOGGER.error("Site type is {}", Optional.ofNullable(sitePO).map(SitePO::getSiteType).orElse(null));
            return true;
        }
    }

    /**
     * The error parameter lists all requested ids joined by commas, not only the ids that were
     * found in a site.
     */
    private void checkNesUsedBySite(List<String> neIds) throws BadReqException {
        List<String> existSites = this.topoSiteNeDao.querySiteByNeIds(neIds);
        if (CollectionUtils.isNotEmpty(existSites)) {
            String params = String.join(",", neIds);
            LOGGER.error("exist nes already added to other sites");
            throw new BadReqException(ExceptionErrorCode.SITE_ADD_NE_USING_ADDED_NE, new String[]{params});
        }
    }
}
