/*
 * Reads sites from the data-plane site store and turns them into view objects for paged queries,
 * single lookups and statistics. querySites and getSite both pass their rows through
 * transformSiteToVo. That method splits rows by site type, marks each site as in or out of the
 * network topology view, and then fills NE version, IP address and product name from one NeProxy
 * call. queryInnerNeId works on site-NE relation rows instead and returns NE ids. Between calls
 * the class holds only its injected DAOs and converter.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.sdno.unitoposervice.business.v2.converter.SiteVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.external.rms.NeProxy;
import com.huawei.sdno.unitoposervice.model.BaseQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteStatisticsMo;
import com.huawei.sdno.unitoposervice.model.SiteVo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Business for common site.
 *
 */
@Component
public class TopoSiteQueryBusiness {
    /**
     * Page size used when the request gives no size or a size of zero or less.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private SiteVoConverter siteVoConverter;

    public SiteQueryResultMo querySites(SiteQueryCondition condition) throws ServiceException {

        // 记录分页参数
        condition.setPageSize(getValidPageSize(condition));
        // This must run after the page size is set, because the stored index becomes a row offset:
        // index times the already valid size. For example, index 2 with no size gives 2 × 100 =
        // 200.
        condition.setPageIndex(getValidPageIndex(condition));

        // 查询站点po
        TopoSiteQueryCondition conditionDo = new TopoSiteQueryCondition(condition);
        // The page query and the total count share the same condition object.
        List<SitePO> sitePOs = topoSiteDao.querySites(conditionDo);

        // 转换结果为vo
        SiteQueryResultMo resultMo = new SiteQueryResultMo();
        resultMo.setSites(transformSiteToVo(sitePOs));
        resultMo.setTotal(topoSiteDao.count(conditionDo));

        return resultMo;
    }

    public SiteVo getSite(String siteId) throws ServiceException {
        // When no row comes back, findAny is empty and null is returned rather than an exception.
        List<SitePO> sitePOs = topoSiteDao.batchGetSites(Collections.singletonList(siteId));
        return transformSiteToVo(sitePOs).stream().findAny().orElse(null);
    }

    private List<SiteVo> transformSiteToVo(List<SitePO> sitePOs) throws ServiceException {
        // groupingBy rejects a null key, so every row needs a site type. Rows whose type is
        // neither SITE nor SINGLE_NE_SITE get no view object and drop out of the result.
        Map<Integer, List<SitePO>> typedSitePOs =
            sitePOs.stream().collect(Collectors.groupingBy(SitePO::getSiteType));

        // 普通SITE的转换
        List<SitePO> sites = typedSitePOs.getOrDefault(SitePO.SiteTypeEnum.SITE.getValue(), Collections.emptyList());
        List<SiteVo> commonSites = convertToVo(sites);

        // 独立网元SITE的转换
        List<SitePO> singleNe = typedSitePOs.getOrDefault(SitePO.SiteTypeEnum.SINGLE_NE_SITE.getValue(),
                Collections.emptyList());
        List<SiteVo> singleNeSite = convertSingleNeSiteToVo(singleNe);

        // 合并普通SITE和独立网元SITE
        List<SiteVo> siteVos = Stream.of(commonSites, singleNeSite)
                .flatMap(Collection::parallelStream).collect(Collectors.toList());

        // 补充网元信息
        List<String> neIds = SitePO.mergeAllNeResIds(sitePOs);
        // NE ids are gathered from the rows of both kinds, so one NeProxy call serves every site.
        Map<String, MENceDO> meNceDOMap =
                NeProxy.queryNeInfoByIds(neIds, Lists.newArrayList("resId", "ipAddress", "version", "ownerId",
                        "productName"));
        // Each view object is updated in place and returned. The merged order is kept: ordinary
        // sites come first, then single-NE sites.
        return siteVos.stream().map(siteVo -> {
            return udpateNeInfo(meNceDOMap, siteVo);
        }).collect(Collectors.toList());
    }

    private SiteVo udpateNeInfo(Map<String, MENceDO> meNceDOMap, SiteVo siteVo) {
        for (SiteNeVo neVo : siteVo.getNes()) {
            // NEs missing from the NeProxy result keep whatever values the converter gave them.
            if (meNceDOMap.containsKey(neVo.getId())) {
                MENceDO me = meNceDOMap.get(neVo.getId());
                neVo.setVersion(me.getVersion());
                neVo.setIpAddress(me.getIpAddress());
                neVo.setProductName(me.getProductName());
            }
        }
        return siteVo;
    }

    private List<SiteVo> convertToVo(List<SitePO> sitePOs) throws ServiceException {
        List<String> siteIds = sitePOs.stream().map(SitePO::getSiteId).collect(Collectors.toList());
        UniTopoViewAbstractrDao dao = factory.build(TopoViewEnum.NETWORK);
        List<UniTopoSuperNodePO> siteInstanceDos = dao.queryNodesByResIds(siteIds);

        // 确定网管侧视图中存在的站点
        final List<String> existedNodeIds = UniTopoSuperNodePO.getResIds(siteInstanceDos);

        // isInTopo is overwritten from the view lookup. An ordinary site counts as in the topology
        // when its own site id is a node of the network view.
        return sitePOs.stream().map(sitePO -> {
            SiteVo siteVo = siteVoConverter.convert(sitePO);
            // 重新设置isInTopo属性
            siteVo.setIsInTopo(existedNodeIds.contains(siteVo.getId()));
            return siteVo;
        }).collect(Collectors.toList());
    }

    private List<SiteVo> convertSingleNeSiteToVo(List<SitePO> sitePOs) throws ServiceException {
        List<String> singleNeIds = SitePO.mergeAllNeResIds(sitePOs);
        final UniTopoViewAbstractrDao dao = factory.build(TopoViewEnum.NETWORK);
        // Here the network view is searched by NE ids rather than site ids. A single-NE site
        // counts as in the topology when its single NE id is a node there.
        final List<UniTopoSuperNodePO> sites = dao.queryNodesByResIds(singleNeIds);
        final List<String> existedNodeIds = UniTopoSuperNodePO.getResIds(sites);

        return sitePOs.stream().map(sitePO -> {
            SiteVo siteVo = siteVoConverter.convert(sitePO);
            String neId = sitePO.getSingleNeId();
            siteVo.setIsInTopo(existedNodeIds.contains(neId));
            return siteVo;
        }).collect(Collectors.toList());
    }

    /**
     * Treats the given ids as single-NE site ids and returns the NE ids linked to them. The query
     * uses page 0 with the page size equal to the input size, so one call covers all of them.
     */
    public Set<String> queryInnerNeId(List<String> independentNeIds) {
        TopoSiteQueryCondition condition = new TopoSiteQueryCondition();
        condition.setSiteIds(independentNeIds);
        condition.setPageIndex(0);
        condition.setPageSize(independentNeIds.size());
        condition.setSiteTypes(Lists.newArrayList(Integer.valueOf(SitePO.SiteTypeEnum.SINGLE_NE_SITE.getValue())));
        List<SiteNePO> siteNePOS = topoSiteNeDao.querySiteNes(condition, null);

        return SiteNePO.getNeResIds(siteNePOS);
    }

    public SiteStatisticsMo queryStatistics(HttpContext context) throws ServiceException {
        return topoSiteDao.queryStatistics().toMo();
    }

    private Integer getValidPageIndex(BaseQueryCondition condition) {
        // Converts a page number into a row offset; for example, index 3 with size 20 gives 60. A
        // null index gives offset 0.
        return Optional.ofNullable(condition.getPageIndex()).map(index -> index * condition.getPageSize()).orElse(0);
    }

    private Integer getValidPageSize(BaseQueryCondition condition) {
        return Optional.ofNullable(condition.getPageSize()).filter(size -> size > 0).orElse(DEFAULT_PAGE_SIZE);
    }
}
