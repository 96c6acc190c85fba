/*
 * Serves three NE list queries. queryNes pages over inventory leafs of type NE or OLA, optionally
 * filtered by name. querySiteNes pages over site-NE rows that match a site condition and
 * authentication factors. getInnerCoordinates merges a site's NEs with its outer-coordinate NEs.
 * Both paged queries first normalise the caller's condition object in place, turning the page
 * index into a row offset. They then fill each result's IP address, version and site id from the
 * NE proxy and the site-NE table.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.sdno.unitoposervice.business.v2.converter.SiteNeCooridnateToSiteNeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.converter.SiteNeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.converter.UniTopoInvLeafPO2SiteNeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoSiteNeOuterCoordinateDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSiteCoornidateNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.external.rms.NeProxy;
import com.huawei.sdno.unitoposervice.model.BaseQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteNeQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoSiteNeQueryBusiness {

    /**
     * Used when the caller gives no page size or a non-positive one, and as the fixed page size in
     * getInnerCoordinates.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    @Autowired
    private UniTopoSiteNeOuterCoordinateDao outerCoordinateDao;

    @Autowired
    private SiteNeVoConverter siteNeVoConverter;

    @Autowired
    private SiteNeCooridnateToSiteNeVoConverter converter;

    @Autowired
    private UniTopoInvLeafPO2SiteNeVoConverter voConverter;

    /**
     * query all ne
     *
     * @param condition BaseQueryCondition
     * @return SiteNeQueryResultMo
     * @throws ServiceException e
     */
    public SiteNeQueryResultMo queryNes(BaseQueryCondition condition) throws ServiceException {
        // The size must be set before the index, because getValidPageIndex multiplies by the page
        // size already stored. For example, size null and index 2 become size 100 and offset 200.
        // The condition is changed in place, so passing the same object again would multiply the
        // offset a second time.
        condition.setPageSize(getValidPageSize(condition));
        condition.setPageIndex(getValidPageIndex(condition));
        TopoInvLeafQueryCondition queryCondition = buildCondition(condition);

        List<UniTopoInvLeafPO> leafs = uniTopoInvLeafDao.getLeafsWithBaseAttr(queryCondition);
        List<SiteNeVo> siteNeVo = voConverter.batchConvert(leafs);
        // The count uses the same condition as the page query, so total covers every match and not
        // only the rows in the returned page.
        Integer total = uniTopoInvLeafDao.countLeafs(queryCondition);

        SiteNeQueryResultMo siteNeQueryResultMo = new SiteNeQueryResultMo();
        siteNeQueryResultMo.setNes(siteNeVo);
        siteNeQueryResultMo.setTotal(total);
        // Fills fields on the VO objects already held by the result, so nothing needs to be set
        // again.
        updateSiteNeFields(siteNeQueryResultMo.getNes());
        return siteNeQueryResultMo;
    }

    /**
     * query SiteNe
     *
     * @param authenticationFactors the authentication factors
     * @param condition SiteQueryCondition
     * @return SiteNeQueryResultMo by condition
     * @throws ServiceException e
     */
    public SiteNeQueryResultMo querySiteNes(List<String> authenticationFactors, SiteQueryCondition condition)
            throws ServiceException {
        // Same in-place normalisation as in queryNes: the size is set first, then the index
        // becomes size times index.
        condition.setPageSize(getValidPageSize(condition));
        condition.setPageIndex(getValidPageIndex(condition));
        TopoSiteQueryCondition conditionDo = new TopoSiteQueryCondition(condition);
        SiteNeQueryResultMo siteNeQueryResultMo = new SiteNeQueryResultMo();
        // The authentication factors are passed to both the page query and the count, so that
        // total and rows use the same filter.
        List<SiteNePO> siteNePOS = this.topoSiteNeDao.querySiteNes(conditionDo, authenticationFactors);
        List<SiteNeVo> siteNeVos = siteNeVoConverter.batchConvert(siteNePOS);
        Integer total = this.topoSiteNeDao.count(conditionDo, authenticationFactors);
        siteNeQueryResultMo.setNes(siteNeVos);
        siteNeQueryResultMo.setTotal(total);
        updateSiteNeFields(siteNeQueryResultMo.getNes());
        return siteNeQueryResultMo;
    }

    /**
     * query site ne and outer coordinate and return their union
     *
     * @param siteId the site id to query ne of
     * @return SiteNeQueryResultMo the query result
     * @throws ServiceException e
     */
    public SiteNeQueryResultMo getInnerCoordinates(String siteId) throws ServiceException {
        // Asks only for the first page of up to DEFAULT_PAGE_SIZE site-NE rows for this one site.
        TopoSiteQueryCondition siteNeQueryCondition = TopoSiteQueryCondition.builder()
                .siteIds(Lists.newArrayList(siteId))
                .pageIndex(0)
                .pageSize(DEFAULT_PAGE_SIZE)
                .build();
        // An empty authentication factor list is passed here, unlike querySiteNes, which passes
        // the caller's factors.
        List<SiteNePO> innerCoordinateDos = topoSiteNeDao.querySiteNes(siteNeQueryCondition, Lists.newArrayList());
        List<UniTopoSiteCoornidateNePO> outerCoordinateDos = outerCoordinateDao.queryCoordinatesBySiteId(siteId);
        List<SiteNeVo> siteNeVos1 = siteNeVoConverter.batchConvert(innerCoordinateDos);
        List<SiteNeVo> siteNeVos2 = converter.batchConvert(outerCoordinateDos);
        // ListUtils.sum concatenates the lists and keeps an element found in both lists only once,
        // going by SiteNeVo.equals.
        List<SiteNeVo> siteNeVos = ListUtils.sum(siteNeVos1, siteNeVos2);
        SiteNeQueryResultMo siteNeQueryResultMo = new SiteNeQueryResultMo();
        siteNeQueryResultMo.setNes(siteNeVos);
        // Total is the size of the merged list. These VOs do not go through updateSiteNeFields, so
        // IP address, version and site id stay as the converters set them.
        siteNeQueryResultMo.setTotal(siteNeVos.size());
        return siteNeQueryResultMo;
    }

    /**
     * The start index receives the row offset already computed by getValidPageIndex, not the page
     * number. Only leafs of type NE or OLA are asked for.
     */
    private TopoInvLeafQueryCondition buildCondition(BaseQueryCondition condition) {
        TopoInvLeafQueryCondition queryCondition = new TopoInvLeafQueryCondition();
        queryCondition.setTypes(Lists.newArrayList(NodeTypeEnum.NE.getValue(), NodeTypeEnum.OLA.getValue()));
        queryCondition.setPageSize(condition.getPageSize());
        queryCondition.setStartIndex(condition.getPageIndex());
        // Null and empty names are dropped. If every name is empty, an empty name list is still
        // set on the condition.
        if (CollectionUtils.isNotEmpty(condition.getNames())) {
            List<String> filterNames = condition.getNames()
                    .stream()
                    .filter(StringUtils::isNotEmpty)
                    .collect(Collectors.toList());
            queryCondition.setNames(filterNames);
        }

        return queryCondition;
    }

    /**
     * Makes one batch call to the NE proxy and one site-NE query for all ids. A VO whose id is
     * missing from the proxy result is left unchanged, including its site id, even when the
     * site-NE table has a row for it.
     */
    private void updateSiteNeFields(List<SiteNeVo> siteNeVoList) throws ServiceException {
        if (CollectionUtils.isEmpty(siteNeVoList)) {
            return;
        }
        List<String> neIds = siteNeVoList.stream().map(SiteNeVo::getId).collect(Collectors.toList());
        Map<String, String> neSiteId = getNeSiteId(neIds);
        List<String> fields = Lists.newArrayList("resId", "ipAddress", "version", "ownerId");
        Map<String, MENceDO> neInfoMap = NeProxy.queryNeInfoByIds(neIds, fields);
        siteNeVoList.forEach((siteNeVo) -> {
            if (neInfoMap.containsKey(siteNeVo.getId())) {
                MENceDO meNceDO = neInfoMap.get(siteNeVo.getId());
                siteNeVo.setIpAddress(meNceDO.getIpAddress());
                siteNeVo.setVersion(meNceDO.getVersion());
                siteNeVo.setSiteId(neSiteId.get(siteNeVo.getId()));
            }
        });
    }

    /**
     * When an NE has several site-NE rows, the merge function keeps the later row's site id.
     */
    private Map<String, String> getNeSiteId(List<String> neIds) {
        List<SiteNePO> siteNeDos = topoSiteNeDao.querySiteNeId(neIds);
        return siteNeDos.stream()
                .collect(Collectors.toMap(
                        SiteNePO::getNeResId,
                        SiteNePO::getSiteId,
                        (m1, m2) -> m2));
    }

    /**
     * A null index gives offset 0, otherwise index times page size. For example, index 3 with size
     * 20 gives 60. Negative indexes are not filtered out.
     */
    private Integer getValidPageIndex(BaseQueryCondition condition) {
        return Optional.ofNullable(condition.getPageIndex())
                .map(index -> index * condition.getPageSize())
                .orElse(0);
    }

    /**
     * A null, zero or negative size becomes DEFAULT_PAGE_SIZE. For example, -5 becomes 100.
     */
    private Integer getValidPageSize(BaseQueryCondition condition) {
        return Optional.ofNullable(condition.getPageSize())
                .filter(size -> size > 0)
                .orElse(DEFAULT_PAGE_SIZE);
    }
}
