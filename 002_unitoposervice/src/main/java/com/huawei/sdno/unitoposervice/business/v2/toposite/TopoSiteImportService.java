/*
 * Imports a batch of sites from an Excel file carried in the HTTP request, holding a distributed
 * mutex for the whole run and writing a success or failure operation log. Sites that already exist
 * are accepted only when their stored NE set matches the Excel exactly. Such sites, with their
 * NEs, are then dropped from a filtered copy of the Excel data. The filtered data is checked, and
 * NE names are resolved to ids. Multi-NE sites are created first, then single-NE sites for
 * resolved independent NEs, whose site type is then set from the Excel NE type. All results
 * accumulate in one SiteBatchImportResultVo.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport.SiteImportExcel;
import com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport.SiteImportExcelReader;
import com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport.SiteImportNodeProxy;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.model.SiteBatchImportResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteImportResult;
import com.huawei.sdno.unitoposervice.securitylog.operlog.OperLogForTopoSiteImport;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.HashSetValuedHashMap;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * excel导入任务
 **/
@Component
public class TopoSiteImportService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteImportService.class);

    /**
     * Creates the site records; called once for multi-NE sites and once for single-NE sites.
     */
    @Autowired
    private TopoSiteBuildBusiness topoSiteBuildBusiness;

    /**
     * Used only to set the site type of the single-NE sites created by the import.
     */
    @Autowired
    private TopoSiteModifyBusiness siteModifyfBusiness;

    /**
     * Reads duplicates, runs quantity and uniqueness checks and resolves NE names to ids against
     * existing data.
     */
    @Autowired
    private SiteImportNodeProxy siteImportNodeProxy;

    /**
     * 导入自下而上站点
     *
     * @param context 上下文
     * @return SiteBatchImportResultVo 导入结果
     * @throws ServiceException 数据异常
     */
    public SiteBatchImportResultVo importSite(HttpContext context) throws ServiceException {
        // Only the call that took the mutex unlocks it, so a call rejected because another import
        // holds it does not release that import's lock.
        try {
            // Throws IMPORT_SITE_IN_PROGRESS when another import holds the mutex; that
            // ServiceException reaches the outer catch and is logged as a failure.
            lock();
            try {
                SiteBatchImportResultVo resultVo = doImport(context.getHttpServletRequest());
                OperLogForTopoSiteImport.getInstance().writeSuccessLog(context.getHttpServletRequest());
                return resultVo;
            } finally {
                // Releases the mutex even when doImport throws, so a failed import does not block
                // later ones.
                DistributedMutex.IMPORT_SITE.unlock();
            }
        } catch (ServiceException exception) {
            // Any ServiceException, from the lock check or from the import, is logged as a failed
            // operation before being rethrown.
            OperLogForTopoSiteImport.getInstance().writeFailedLog(context.getHttpServletRequest());
            throw exception;
        }
    }

    /**
     * Rejects the call when the import mutex is already held, otherwise takes it.
     */
    private void lock() throws ServiceException {
        if (DistributedMutex.IMPORT_SITE.isLocked()) {
            throw new BadReqException(ExceptionErrorCode.IMPORT_SITE_IN_PROGRESS, null, null, null, null);
        }
        DistributedMutex.IMPORT_SITE.tryLock();
    }

    /**
     * Order matters: duplicate handling must finish before the checks, so the checks count only
     * what will actually be created.
     */
    private SiteBatchImportResultVo doImport(HttpServletRequest req) throws ServiceException {
        SiteImportExcel siteImportExcel = SiteImportExcelReader.readExcel(req);

        // Throws when a site already in the database has a different NE set from its Excel row;
        // otherwise returns the matching duplicates to skip.
        List<SitePO> dulSiteList = preDealSiteExcel(siteImportExcel);
        SiteImportExcel preSiteImportExcel = buildPreSiteImportExcel(siteImportExcel, dulSiteList);

        try {
            // The checks run on the filtered copy, so duplicate sites being skipped do not count
            // against the limits.
            siteImportNodeProxy.checkSiteQuantity(preSiteImportExcel);
            siteImportNodeProxy.checkSiteNeQuantity(preSiteImportExcel);
            siteImportNodeProxy.checkSiteNeUnique(preSiteImportExcel);

            SiteBatchImportResultVo resultVo = new SiteBatchImportResultVo();
            // Uses the unfiltered Excel data. Any records written into the still-empty resultVo
            // come from this call, and createSites later reads its non-single-site NOT_FOUND
            // records.
            Map<String, String> neNameIdMap = siteImportNodeProxy.queryNeIdsByName(resultVo, siteImportExcel);
            createSites(resultVo, preSiteImportExcel, neNameIdMap);
            createIndependentNes(resultVo, preSiteImportExcel, neNameIdMap);
            return resultVo;
        } finally {
            // Runs whether the checks and creation succeed or throw.
            siteImportExcel.cleanCache();
        }
    }

    /**
     * Builds the Excel data to import without the duplicate sites. For example, with Excel sites
     * A(ne1, ne2) and B(ne3), and A already stored with ne1 and ne2, the NE names become [ne3] and
     * only B stays in the site-to-NE map.
     */
    private SiteImportExcel buildPreSiteImportExcel(SiteImportExcel siteImportExcel, List<SitePO> dulSiteList) {
        List<String> siteNames = dulSiteList.stream().map(SitePO::getName).collect(Collectors.toList());
        List<String> neNames = siteImportExcel.getNeNames();
        // Flattens the NE names of every duplicate site into one list.
        List<String> dulNeNames = dulSiteList.stream().map(SitePO::getSiteNeDos).flatMap(Collection::stream)
                .map(SiteNePO::getNeName).collect(Collectors.toList());
        neNames.removeAll(dulNeNames);
        Map<String, List<String>> siteNe = siteImportExcel.getSiteNe();
        // Removes the site-to-NE entries keyed by duplicate site names.
        siteNames.forEach(siteNe::remove);

        Map<String, String> neNameType = siteImportExcel.getNeNameType();
        // NEs of skipped duplicate sites are removed from the type map, so it keeps the types of
        // the NEs still to import.
        dulNeNames.forEach(neNameType::remove);

        // Independent entries are matched by their name against duplicate site names, because a
        // single-NE site carries its NE's name.
        List<SiteCreateVo> independentSiteNes = siteImportExcel.getIndependentSiteNe().stream()
                .filter(independentSiteNe -> !siteNames.contains(independentSiteNe.getName()))
                .collect(Collectors.toList());

        // Keeps only site rows whose name is not a duplicate site name.
        List<SiteCreateVo> siteCreateVos = siteImportExcel.getSiteCreateVos().stream()
                .filter(independentSiteNe -> !siteNames.contains(independentSiteNe.getName()))
                .collect(Collectors.toList());
        return new SiteImportExcel(neNames, siteCreateVos, siteNe, independentSiteNes, neNameType);
    }

    /**
     * Accepts existing sites only as exact re-imports; collects every site whose NE set differs
     * and rejects them all in one error.
     */
    private List<SitePO> preDealSiteExcel(SiteImportExcel siteImportExcel) throws ServiceException {
        List<SitePO> dulSiteList = siteImportNodeProxy.getDupSites(siteImportExcel);
        LOGGER.warn("Duplicate sites : {}", JsonUtil.toJson(dulSiteList));
        // 单独的站点List
        List<String> independentNeNames = siteImportExcel.getIndependentSiteNe().stream()
                .map(SiteCreateVo::getName).collect(Collectors.toList());
        List<String> conflictSites = Lists.newArrayList();
        for (SitePO site : dulSiteList) {
            List<String> siteNePOList = site.getSiteNeDos().stream().map(SiteNePO::getNeName)
                    .collect(Collectors.toList());
            LOGGER.warn("Database site : {}, nes : {}", site.getName(), JsonUtil.toJson(siteNePOList));
            List<String> siteNesToImport = getSiteNesToImport(siteImportExcel, independentNeNames, site);
            LOGGER.warn("import site : {}, nes : {}", site.getName(), JsonUtil.toJson(siteNesToImport));

            // Both name lists are sorted and joined, so NE order does not matter. DB [ne2, ne1]
            // and Excel [ne1, ne2] both give "ne1ne2" and pass; Excel [ne1] gives "ne1" and
            // conflicts.
            if (!siteNesToImport.stream().sorted().collect(Collectors.joining())
                    .equals(siteNePOList.stream().sorted().collect(Collectors.joining()))) {
                conflictSites.add(site.getName());
            }
        }
        if (CollectionUtils.isNotEmpty(conflictSites)) {
            // All conflicting site names go into the message as one comma-separated argument.
            String[] errMsgArgs = {String.join(",", conflictSites)};
            throw new BadReqException(ExceptionErrorCode.SOME_SITES_ALREADY_ADDED_TO_TOPOLOGY, null, errMsgArgs,
                    errMsgArgs, null);
        }
        return dulSiteList;
    }

    /**
     * Returns the NE names the Excel assigns to an existing site. An independent entry of the same
     * name overrides the site map with a list holding only that name. When neither applies, an
     * empty list is returned, so a stored site with NEs then conflicts.
     */
    private List<String> getSiteNesToImport(SiteImportExcel siteImportExcel, List<String> independentNeNames,
            SitePO site) {
        List<String> siteNesToImport = siteImportExcel.getSiteNe().get(site.getName());
        if (independentNeNames.contains(site.getName())) {
            siteNesToImport = Lists.newArrayList(site.getName());
        }
        if (siteNesToImport == null) {
            siteNesToImport = Lists.newArrayList();
        }
        return siteNesToImport;
    }

    /**
     * Creates single-NE sites only for independent NEs whose names resolved to an id, then sets
     * their site type from the Excel NE type.
     */
    private void createIndependentNes(SiteBatchImportResultVo resultVo, SiteImportExcel siteImportExcel,
            Map<String, String> neNameIdMap) throws ServiceException {
        List<SiteCreateVo> allIndependentNes = siteImportExcel.getIndependentSiteNe();
        List<SiteCreateVo> existIndependentNes = findExistIndependentNes(neNameIdMap, allIndependentNes);
        List<SiteImportResult> careteResults = createSites(existIndependentNes, true);
        Map<String, String> neNameType = siteImportExcel.getNeNameType();
        modifySiteType(careteResults, neNameType);
        resultVo.getBatchImportRecord().addAll(careteResults);
    }

    /**
     * Creates the multi-NE sites, skipping those the NE lookup marked NOT_FOUND. Those names are
     * also removed from the shared site-to-NE map, so they get no NE ids.
     */
    private void createSites(SiteBatchImportResultVo resultVo, SiteImportExcel siteImportExcel,
            Map<String, String> neNameIdMap) throws ServiceException {
        Map<String, List<String>> siteNeMap = siteImportExcel.getSiteNe();
        List<String> invalidSiteNames = resultVo.getBatchImportRecord().stream()
                .filter(record -> !record.getIsSingleSite() && (record.getStatus() == HttpStatus.NOT_FOUND.value()))
                .map(SiteImportResult::getSiteName)
                .collect(Collectors.toList());
        siteNeMap.keySet().removeIf(invalidSiteNames::contains);
        List<SiteCreateVo> sites = siteImportExcel.getSiteCreateVos().stream()
                .filter(site -> !invalidSiteNames.contains(site.getName())).collect(Collectors.toList());
        updateSiteNeIds(sites, siteNeMap, neNameIdMap);
        List<SiteImportResult> resultSite = createSites(sites, false);
        resultVo.getBatchImportRecord().addAll(resultSite);
    }

    /**
     * Every entry in the returned map becomes a CREATED result flagged with isSingleSite.
     */
    private List<SiteImportResult> createSites(List<SiteCreateVo> siteCreateVos, boolean isSingleSite)
            throws ServiceException {
        Map<SitePO, SiteCreateResultVo> results = topoSiteBuildBusiness.createSites(siteCreateVos, isSingleSite);
        return toResult(isSingleSite, results);
    }

    private List<SiteImportResult> toResult(boolean isSingleSite, Map<SitePO, SiteCreateResultVo> results) {
        return results.entrySet().stream()
                .map(entry -> toOneResult(isSingleSite, entry))
                .collect(Collectors.toList());
    }

    private SiteImportResult toOneResult(boolean isSingleSite, Map.Entry<SitePO, SiteCreateResultVo> entry) {
        return buildCreateSiteImportResult(isSingleSite, entry.getKey().getName(), entry.getValue().getSiteId());
    }

    /**
     * @param neNameIdMap        网元名称到网元ID的Map
     * @param allIndependentNes  单独的网元
     * @return 已存在的单独网元
     */

    private List<SiteCreateVo> findExistIndependentNes(Map<String, String> neNameIdMap,
            List<SiteCreateVo> allIndependentNes) {
        // Drops NEs without a resolved id; peek writes the single id into each kept SiteCreateVo,
        // so the caller's objects are changed.
        return allIndependentNes.stream().filter(independentNe -> neNameIdMap.containsKey(independentNe.getName()))
                .peek(independentNe -> {
                    String siteName = independentNe.getName();
                    independentNe.setNeIds(Collections.singletonList(neNameIdMap.get(siteName)));
                }).collect(Collectors.toList());
    }

    /**
     * 修改站点类型
     *
     * @param independentNes 单网元站点
     * @param neNameType     导入excel中的网元类型
     * @throws ServiceException 异常
     */
    private void modifySiteType(List<SiteImportResult> independentNes, Map<String, String> neNameType)
            throws ServiceException {
        // Groups created site ids by NE type so each type needs one modify call; the set-valued
        // map stores a repeated id once per type.
        MultiValuedMap<String, String> siteIdsByNeType = new HashSetValuedHashMap<>();
        for (SiteImportResult site : independentNes) {
            String neType = getNeType(neNameType, site);
            String id = site.getSiteId();
            siteIdsByNeType.put(neType, id);
        }
        for (Map.Entry<String, Collection<String>> entry : siteIdsByNeType.asMap().entrySet()) {
            siteModifyfBusiness.modifySiteTypes(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Looks up the Excel type by site name, which for single-NE sites is the NE name. A missing
     * entry falls back to the NE type and a blank one becomes NE. The value is upper-cased, e.g.
     * "router" becomes "ROUTER", because the modify path resolves it as an enum constant name.
     */
    private String getNeType(Map<String, String> neNameType, SiteImportResult site) {
        String name = site.getSiteName();
        String neType = neNameType.getOrDefault(name, NodeTypeEnum.NE.getName()).toUpperCase(Locale.ENGLISH);
        if (Strings.isBlank(neType)) {
            neType = NodeTypeEnum.NE.getName();
        }
        return neType;
    }

    /**
     * Replaces each site's NE names with ids in Excel order. A site absent from the map gets an
     * empty list, and a name missing from neNameIdMap yields a null id.
     */
    private void updateSiteNeIds(List<SiteCreateVo> siteCreateVos, Map<String, List<String>> siteNe,
            Map<String, String> neNameIdMap) {
        for (SiteCreateVo siteCreateVo : siteCreateVos) {
            String siteName = siteCreateVo.getName();
            List<String> siteNeNames = siteNe.getOrDefault(siteName, Collections.emptyList());
            List<String> neIds = siteNeNames.stream().map(neNameIdMap::get).collect(Collectors.toList());
            siteCreateVo.setNeIds(neIds);
        }
    }

    /**
     * Every result built here reports HTTP 201 with its reason phrase.
     */
    private SiteImportResult buildCreateSiteImportResult(boolean isSingleSite, String siteName, String siteId) {
        SiteImportResult result = new SiteImportResult();
        result.setIsSingleSite(isSingleSite);
        result.setSiteName(siteName);
        result.setSiteId(siteId);
        result.setMsg(HttpStatus.CREATED.getReasonPhrase());
        result.setStatus(HttpStatus.CREATED.value());
        return result;
    }

}
