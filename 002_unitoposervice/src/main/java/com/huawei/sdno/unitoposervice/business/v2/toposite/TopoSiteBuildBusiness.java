/*
 * Creates topology sites from requests and links each new site to its network elements, with the
 * whole batch checked before anything is written. Ordinary sites need a name that no stored
 * ordinary site uses. Single-NE sites skip the name check but must supply at least one NE. Each
 * request is then turned into a SitePO by the converter matching its type, and its NEs are checked
 * against existing site links. Link rows are upserted before site rows, and the result maps each
 * SitePO to a result carrying its site id.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.business.v2.converter.SingleNeSiteConverter;
import com.huawei.sdno.unitoposervice.business.v2.converter.SiteConverter;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.model.SiteCreateResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.securitylog.model.SiteInfoForLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务层-创建站点
 *
 */
@Component
public class TopoSiteBuildBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteBuildBusiness.class);

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Autowired
    private SiteConverter siteConverter;

    @Autowired
    private SingleNeSiteConverter singleNeSiteConverter;

    /**
     * Used only to look up NE names for the error raised when a requested NE is already linked to
     * a site.
     */
    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    /**
     * 创建站点
     *
     * @param context    上下文信息
     * @param isSingleNeSite 是否创建单网元站点
     * @param site 请求内容
     * @param log 日志对象
     * @return 创建成功
     * @throws ServiceException 创建失败
     * @see SiteCreateResultVo
     */
    @Transactional(rollbackFor = {Exception.class})
    @OperLogMethod(sourceClass = SiteInfoForLog.class)
    public SiteCreateResultVo createSite(HttpContext context, Boolean isSingleNeSite, SiteCreateVo site,
        SiteInfoForLog log) throws ServiceException {
        LOGGER.info("Request info:{}", log.toString());
        // The single request is wrapped in a one-element list so it takes the same batch path as
        // createSites. The rollbackFor on Exception makes a checked ServiceException roll back the
        // writes as well.
        Map<SitePO, SiteCreateResultVo> results = createSites(Collections.singletonList(site), isSingleNeSite);
        // With one input the map holds one entry, so findAny returns that site's result; the empty
        // result is only a fallback for an empty map.
        return results.values().stream().findAny().orElse(new SiteCreateResultVo());
    }

    /**
     * 创建站点
     *
     * @param sites      请求内容
     * @param isSingleNeSite 是否是创建单网元站点
     * @return 创建成功
     * @throws ServiceException 创建失败
     * @see SiteCreateResultVo
     */
    Map<SitePO, SiteCreateResultVo> createSites(List<SiteCreateVo> sites, Boolean isSingleNeSite)
        throws ServiceException {
        // Every request is checked before any conversion or write, so one bad request fails the
        // batch before the database is touched.
        preCheck(isSingleNeSite, sites);
        // isSingleNeSite is unboxed here and in the checks, so it must not be null.
        SiteConverter converter = getSiteConverter(isSingleNeSite);
        // Collectors.toMap throws IllegalStateException if two requests are equal keys, and the
        // resulting map does not keep the request order.
        Map<SiteCreateVo, SitePO> sitePairs = sites.stream()
            .collect(Collectors.toMap(site -> site, converter::convert));
        List<SiteNePO> allSiteNeDos = buildSiteNePOS(isSingleNeSite, sitePairs);
        // Link rows go in before site rows; when entered through createSite, both writes share its
        // transaction.
        topoSiteNeDao.insertOrUpdate(allSiteNeDos);
        topoSiteDao.insertOrUpdate(new ArrayList<>(sitePairs.values()));
        return buildResult(sitePairs.values());
    }

    private List<SiteNePO> buildSiteNePOS(Boolean isSingleNeSite,
        Map<SiteCreateVo, SitePO> sitePairs) throws ServiceException {
        List<SiteNePO> allSiteNeDos = new ArrayList<>();
        for (Map.Entry<SiteCreateVo, SitePO> entry : sitePairs.entrySet()) {
            SiteCreateVo siteCreateVo = entry.getKey();
            SitePO sitePO = entry.getValue();
            // The NE list is trimmed by site type before the in-use check, so a single-NE site
            // checks and links only its first NE.
            List<String> neIds = getNesIdsBySiteType(isSingleNeSite, siteCreateVo.getNeIds());
            assertNeNotBeUsed(neIds);
            List<SiteNePO> siteNeDos = buildSiteNePOS(sitePO, neIds);
            allSiteNeDos.addAll(siteNeDos);
        }
        return allSiteNeDos;
    }

    private List<SiteNePO> buildSiteNePOS(SitePO sitePO, List<String> neIds) {
        // Builds one link row per NE id, each pointing at the site id set by the converter; an
        // empty NE list yields no rows.
        return neIds.stream().map(neId -> new SiteNePO(neId, sitePO.getSiteId()))
            .collect(Collectors.toList());
    }

    private SiteConverter getSiteConverter(Boolean isSingleNeSite) {
        if (isSingleNeSite) {
            return singleNeSiteConverter;
        }
        return siteConverter;
    }

    /**
     * Example: for a single-NE site, [ne1, ne2] gives [ne1], while an ordinary site keeps [ne1,
     * ne2]. A null or empty list gives an empty list, so an ordinary site may be created with no
     * NEs.
     */
    private List<String> getNesIdsBySiteType(Boolean isSingleNeSite, List<String> allNeIds) {
        if (CollectionUtils.isEmpty(allNeIds)) {
            return Collections.emptyList();
        }
        if (isSingleNeSite) {
            return Collections.singletonList(allNeIds.get(0));
        }
        return allNeIds;
    }

    private Map<SitePO, SiteCreateResultVo> buildResult(Collection<SitePO> sitePOS) {
        // Keyed by the SitePO that was written; each value carries only the site id.
        return sitePOS.stream().collect(Collectors.toMap(sitePO -> sitePO, this::toSiteCreateResultVo));
    }

    private SiteCreateResultVo toSiteCreateResultVo(SitePO sitePO) {
        SiteCreateResultVo resultVo = new SiteCreateResultVo();
        resultVo.setSiteId(sitePO.getSiteId());
        return resultVo;
    }

    private void preCheck(Boolean isSingleNeSite, List<SiteCreateVo> sites) throws ServiceException {
        for (SiteCreateVo site : sites) {
            preCheck(isSingleNeSite, site);
        }
    }

    private void preCheck(Boolean isSingleNeSite, SiteCreateVo site) throws ServiceException {
        // Ordinary sites are checked only for name clashes, while single-NE sites are checked only
        // for having NEs.
        if (!isSingleNeSite) {
            assertNameIsUnique(site.getName());
            return;
        }
        assertNeProvided(site);
    }

    // 如果存在正常使用的站点，抛异常
    private void assertNameIsUnique(String siteName) throws ServiceException {
        List<SitePO> sameNameSitePOs = topoSiteDao.queryByName(siteName);
        // Only ordinary sites with the same name count as a clash, so a single-NE site sharing the
        // name does not block creation.
        if (sameNameSitePOs.parallelStream().anyMatch(sitePO -> !sitePO.isSingleNeSite())) {
            throw new BadReqException(ExceptionErrorCode.CREATE_SITE_USING_SAME_NAME,
                "same name site already exist");
        }
    }

    private void assertNeProvided(SiteCreateVo site) throws ServiceException {
        if (CollectionUtils.isEmpty(site.getNeIds())) {
            throw new BadReqException(ExceptionErrorCode.CREATE_SINGLE_NE_SITE_BAD_FORMAT,
                "no ne provided to create single ne site");
        }
    }

    private void assertNeNotBeUsed(List<String> lstNeIds) throws ServiceException {
        List<String> sitePOsWithCandidateNes = topoSiteNeDao.querySiteByNeIds(lstNeIds);
        // Any existing link for any requested NE fails the request. The error parameter joins,
        // comma separated, the inventory names of all requested NEs, not just the linked ones.
        if (CollectionUtils.isNotEmpty(sitePOsWithCandidateNes)) {
            Map<String, String> neNames = uniTopoInvLeafDao.queryLeafNameByID(new HashSet<>(lstNeIds));
            String params = String.join(",", neNames.values());
            throw new BadReqException(ExceptionErrorCode.CREATE_SITE_USING_ADDED_NE,
                new String[] {params});
        }
    }
}
