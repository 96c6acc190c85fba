/*
 * Updates existing sites: name and coordinates in the site store and the network view, then the NE
 * type of single-NE sites. A type change is pushed to the inventory node, the view node and a site
 * message. modifySite checks the new name before any write; modifySiteTypes is the package entry
 * used by the Excel import. Site ids and NE ids are processed in batches of MAX_PROCESS_COUNT.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.business.v2.converter.SiteUpdateConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.producer.SiteMsgProducer;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;
import com.huawei.sdno.unitoposervice.securitylog.model.SiteInfoForLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.HashSetValuedHashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 修改站点
 *
 * @Description：修改站点业务类
 */
@Component
public class TopoSiteModifyBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteModifyBusiness.class);
    /**
     * Batch size for both site ids and NE ids in type updates.
     */
    private static final int MAX_PROCESS_COUNT = 500;

    /**
     * Receives the new node type of NEs in the inventory.
     */
    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    @Autowired
    private SiteMsgProducer siteMsgProducer;

    @Autowired
    private SiteUpdateConverter siteUpdateConverter;
    /**
     * Builds the DAO for the NETWORK view each time view nodes are written.
     */
    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * Wraps the single site in a map keyed by its id so it follows the same path as a batch.
     */
    @OperLogMethod(sourceClass = SiteInfoForLog.class)
    public void modifySite(HttpContext context, String siteId, SiteUpdateVo site, SiteInfoForLog log)
            throws ServiceException {
        // Runs before any write, so a rejected name leaves the site unchanged.
        assertNameIsUnique(site.getName(), siteId);
        LOGGER.info("Request info:{}", log.toString());
        Map<String, SiteUpdateVo> sites = new HashMap<>();
        sites.put(siteId, site);
        modifySites(sites);
    }

    /**
     * Only other sites that are not single-NE count as a clash. The site's own id is excluded, so
     * keeping the current name passes, and single-NE sites may share a name.
     */
    private void assertNameIsUnique(String siteName, String siteId) throws ServiceException {
        List<SitePO> sameNameSitePOs = topoSiteDao.queryByName(siteName);
        if (sameNameSitePOs.parallelStream()
                .filter(site -> !Objects.equals(siteId, site.getSiteId()))
                .anyMatch(sitePO -> !sitePO.isSingleNeSite())) {
            throw new BadReqException(ExceptionErrorCode.MODIFY_SITE_USING_SAME_NAME,
                    "same name site already exist");
        }
    }

    /**
     * Entry point for the Excel import to set site types without name checks or other attribute
     * changes.
     */
    void modifySiteTypes(Collection<String> siteIds, String neType) throws ServiceException {
        modifySiteTypesInner(siteIds, neType);
    }

    /**
     * Writes the site table, then view node names, then coordinates, then NE types, in that order.
     */
    private void modifySites(Map<String, SiteUpdateVo> sites) throws ServiceException {
        List<SitePO> updateSitePOs = toUpdateSitePOs(sites);
        topoSiteDao.updateSites(updateSitePOs);
        UniTopoViewAbstractrDao viewDao = factory.build(TopoViewEnum.NETWORK);
        // View nodes carry only the site id and the new name.
        List<UniTopoSuperNodePO> uniTopoSuperNodePOS =
                updateSitePOs.stream().map(updateSitePO -> {
                    UniTopoSuperNodePO node = new UniTopoSuperNodePO();
                    node.setInvObjResId(updateSitePO.getSiteId());
                    node.setName(updateSitePO.getName());
                    return node;
                }).collect(Collectors.toList());
        viewDao.update(uniTopoSuperNodePOS);
        updateBaseAttr(updateSitePOs, viewDao);
        // 修改站点及站点下网元类型
        MultiValuedMap<String, String> siteTypes = new HashSetValuedHashMap<>();
        // Sites with no NE type in the request keep their type; the rest are grouped by enum
        // constant name.
        sites.entrySet().stream()
                .filter(siteEntry -> Objects.nonNull(siteEntry.getValue().getNeType()))
                .forEach(siteEntry -> siteTypes.put(siteEntry.getValue().getNeType().name(), siteEntry.getKey()));
        for (Map.Entry<String, Collection<String>> entry : siteTypes.asMap().entrySet()) {
            modifySiteTypesInner(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Coordinates the converted site lacks are left unset on the view attribute object.
     */
    private void updateBaseAttr(List<SitePO> updateSitePOs, UniTopoViewAbstractrDao viewDao)
            throws ServiceException {
        List<UniTopoNodeBaseAttrPO> baseAttrs = updateSitePOs.stream().map(updateSitePO -> {
            UniTopoNodeBaseAttrPO node = new UniTopoNodeBaseAttrPO();
            node.setInvObjResId(updateSitePO.getSiteId());
            if (Objects.nonNull(updateSitePO.getLongitude())) {
                node.setLongitude(updateSitePO.getLongitude());
            }
            if (Objects.nonNull(updateSitePO.getLatitude())) {
                node.setLatitude(updateSitePO.getLatitude());
            }
            return node;
        }).collect(Collectors.toList());
        viewDao.insertOrUpdateBaseAttrs(baseAttrs);
    }

    private List<SitePO> toUpdateSitePOs(Map<String, SiteUpdateVo> sites) {
        return sites.entrySet().stream()
                .map(entry -> siteUpdateConverter.convert(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());
    }

    /**
     * Copies the ids into a list and splits them, e.g. 1200 ids into 500, 500 and 200.
     */
    private void modifySiteTypesInner(Collection<String> siteIds, String neType) throws ServiceException {
        List<String> allSiteIds = new ArrayList<>(siteIds);
        for (List<String> aBatchSiteIds : ListUtil.splitList(allSiteIds, MAX_PROCESS_COUNT)) {
            batchModifySiteTypesInner(aBatchSiteIds, neType);
        }
    }

    private void batchModifySiteTypesInner(List<String> aBatchSiteIds, String neType)
            throws ServiceException {
        // 1. 查询站点
        List<SitePO> sitePOs = topoSiteDao.batchGetSites(aBatchSiteIds);
        // 2. 只保留有网元的单网元站点
        List<SitePO> sitesToUpdate = findSitesToUpdate(sitePOs);
        // 3. 修改网元类型
        List<String> resIds = SitePO.mergeAllNeResIds(sitesToUpdate);
        // NE ids are split again, since one site batch can yield many NE ids.
        for (List<String> aBatchNeIds : ListUtil.splitList(resIds, MAX_PROCESS_COUNT)) {
            // Enum valueOf throws IllegalArgumentException when neType is not exactly a constant
            // name, hence the upper-casing on the import side.
            int newNeType = SiteNePO.NeTypeEnum.valueOf(neType).getValue();
            uniTopoInvLeafDao.updateNodeType(aBatchNeIds, newNeType);
            UniTopoViewAbstractrDao viewDao = factory.build(TopoViewEnum.NETWORK);
            viewDao.updateNodesType(resIds, newNeType);
            produceSiteNeUpdateMessages(sitesToUpdate, newNeType);
        }
    }

    /**
     * Sends one message per site with the first NE's resource id, as these sites are single-NE.
     * findSitesToUpdate kept only sites with at least one NE, so get(0) has an element.
     */
    private void produceSiteNeUpdateMessages(List<SitePO> sitesToUpdate, int newNeType) {
        List<SiteNePO> siteNePOs = sitesToUpdate.stream().map(sitePO -> new SiteNePO(
                sitePO.getSiteNeDos().get(0).getNeResId(), newNeType
        )).collect(Collectors.toList());
        // 通过消息更新network库
        siteMsgProducer.produceMessages(siteNePOs);
    }

    /**
     * Keeps single-NE sites that have at least one NE; other sites keep their NE types.
     */
    private List<SitePO> findSitesToUpdate(List<SitePO> sitePOs) {
        return sitePOs.stream().filter(sitePO -> sitePO.isSingleNeSite() && CollectionUtils.isNotEmpty(
                sitePO.getSiteNeDos())).collect(Collectors.toList());
    }
}
