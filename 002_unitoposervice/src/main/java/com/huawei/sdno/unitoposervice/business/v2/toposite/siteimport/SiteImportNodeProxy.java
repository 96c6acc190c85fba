/*
 * Checks the NE and site names read from an import workbook against stored inventory and stored
 * sites. queryNeIdsByName resolves each NE name to a resource id in batches. It records a 404
 * result in the caller's SiteBatchImportResultVo for each missing NE, and throws when a name
 * matches several inventory entries. getDupSites pages through existing sites that carry the
 * imported names. The three check methods reject a workbook whose total site count, NEs per site
 * or NE reuse across sites breaks the limits below. No state is kept between calls apart from the
 * two injected DAOs.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.model.SiteBatchImportResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteImportResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class SiteImportNodeProxy {
    //每次批量查询NE的个数
    private static final int LIMIT_OF_NE_OR_SITE_QUANTITY = 5000;

    // 批量查询网站时每次的数量
    private static final int LIMIT_OF_SITE_QUERY = 500;

    // 可以支持导入的最大网站数量
    private static final int LIMIT_OF_SITE_QUANTITY = 30000;

    // 每个网站可以挂载最大的NE数量
    private static final int LIMIT_OF_SITE_NE_QUANTITY = 10;

    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    @Autowired
    private UniTopoSiteDao topoSiteDao;

    /**
     * 查询网元是否存在
     * @param resultVo         SiteBatchImportResultVo
     * @param siteImportExcel  SiteImportExcel
     * @return 网元name到网元id的映射
     * @throws ServiceException 业务异常
     */
    public Map<String, String> queryNeIdsByName(SiteBatchImportResultVo resultVo,
                                       SiteImportExcel siteImportExcel) throws ServiceException {
        Map<String, List<String>> siteNes = siteImportExcel.getSiteNe();
        // An independent site stands for a single NE, so its own name is the NE name looked up.
        // toMap later maps it to a singleton list and throws IllegalStateException if two
        // independent sites share a name.
        List<String> independentSiteNes = siteImportExcel.getIndependentSiteNe()
            .stream()
            .map(SiteCreateVo::getName)
            .collect(Collectors.toList());

        if (siteNes.isEmpty() && independentSiteNes.isEmpty()) {
            return Maps.newHashMap();
        }

        // Grouped sites are resolved first and independent ones second. Their maps are merged, so
        // for a name found in both, the id from the second call overwrites the first. Records for
        // missing NEs carry isSingleSite false or true accordingly.
        Map<String, String> allNeNameId = dealNotExistNes(resultVo, siteNes, false);
        allNeNameId.putAll(dealNotExistNes(resultVo, independentSiteNes.stream()
            .collect(Collectors.toMap(Function.identity(), Collections::singletonList)), true));

        return allNeNameId;
    }

    /**
     * get existing site entities with the same names as the imported sites
     *
     * @param excel imported excel
     * @return existing sites with duplicate names
     */
    public List<SitePO> getDupSites(SiteImportExcel excel) {
        // 用批量查询的方式完成数据库交互
        TopoSiteQueryCondition condition = new TopoSiteQueryCondition();
        List<SitePO> totalResults = Lists.newArrayList();
        int index;
        condition.setPageSize(LIMIT_OF_SITE_QUERY);
        condition.setExactByName(true);
        // 取出网站名称，根据名称去查询重复的网站
        List<String> siteNames = Stream.concat(excel.getIndependentSiteNe().stream(),
            excel.getSiteCreateVos().stream())
            .map(SiteCreateVo::getName)
            .collect(Collectors.toList());

        // Names are queried 500 at a time; for example, 1,200 names give chunks of 500, 500 and
        // 200.
        List<List<String>> siteNameLists = ListUtils.partition(siteNames, LIMIT_OF_SITE_QUERY);
        for (List<String> siteNameList : siteNameLists) {
            condition.setNames(siteNameList);
            index = 0;
            List<SitePO> results;
            do {
                // pageIndex receives a row offset (0, 500, 1000, ...), not a page number. Paging
                // stops at the first page shorter than 500, so a chunk with exactly 500 matches
                // costs one extra empty query.
                condition.setPageIndex(index * LIMIT_OF_SITE_QUERY);
                results = topoSiteDao.querySites(condition);
                totalResults.addAll(results);
                index++;
            } while (results.size() == LIMIT_OF_SITE_QUERY);
        }
        return totalResults;
    }

    /**
     * 校验NE与网站的总数是否超过最大网站数
     *
     * @param excel 导入的excel
     * @throws ServiceException 超过最大网站数
     */
    public void checkSiteQuantity(SiteImportExcel excel) throws ServiceException {
        // 增加的网站数
        int growNumOfSite = excel.getIndependentSiteNe().size() + excel.getSiteCreateVos().size();

        // 已有的网站数
        int initNumOfSite = topoSiteDao.count(new TopoSiteQueryCondition());

        // Only a strictly greater total fails. For example, 29,990 existing sites plus 10 new ones
        // give exactly 30,000 and pass, while one more site fails. Existing sites are counted with
        // a freshly created condition.
        if (growNumOfSite + initNumOfSite > LIMIT_OF_SITE_QUANTITY) {
            String[] errMsgArgs = {String.valueOf(LIMIT_OF_SITE_QUANTITY)};
            throw new BadReqException(ExceptionErrorCode.EXCEED_MAXIMUM_SITE_NUMBER,
                null, null, null, errMsgArgs);
        }
    }

    public void checkSiteNeQuantity(SiteImportExcel excel) throws BadReqException {
        List<String> siteNames = Lists.newArrayList();
        for (String site : excel.getSiteNe().keySet()) {
            // A site with 11 NEs is reported; 10 is still allowed.
            if (excel.getSiteNe().get(site).size() > LIMIT_OF_SITE_NE_QUANTITY) {
                siteNames.add(site);
            }
        }

        if (!siteNames.isEmpty()) {
            String[] errMsgArgs = {String.valueOf(LIMIT_OF_SITE_NE_QUANTITY)};
            // StringUtils.join over this array uses no separator, giving a leading space followed
            // by the list's toString, e.g. " [siteA, siteB]".
            String[] detailMsgArgs = { StringUtils.join(new Object[] {" ", siteNames}) };
            throw new BadReqException(ExceptionErrorCode.EXCEED_MAXIMUM_SITE_NE_NUMBER,
                null, detailMsgArgs, detailMsgArgs, errMsgArgs);
        }
    }

    public void checkSiteNeUnique(SiteImportExcel excel) throws BadReqException {
        Map<String, List<String>> siteMap = excel.getSiteNe();
        Set<String> siteNeNames = new HashSet<>();
        List<String> repeatedNeNames = Lists.newArrayList();
        for (Map.Entry<String, List<String>> siteNes : siteMap.entrySet()) {
            // 检查NE在整张表中是否重复
            for (String neName : siteNes.getValue()) {
                // The set spans all sites, so an NE listed under two sites, or twice under one, is
                // reported. Each extra occurrence adds another entry, so an NE seen three times
                // appears twice.
                if (siteNeNames.contains(neName)) {
                    repeatedNeNames.add(neName);
                } else {
                    siteNeNames.add(neName);
                }
            }
        }

        if (!repeatedNeNames.isEmpty()) {
            String[] errMsgArgs = { StringUtils.join(new Object[] {" ", repeatedNeNames}) };
            throw new BadReqException(ExceptionErrorCode.EXCEED_SITE_NE_REPEATED_ADD,
                null, null,
                errMsgArgs, null);
        }
    }

    private Map<String, String> dealNotExistNes(SiteBatchImportResultVo resultVo,
                                       Map<String, List<String>> siteNes, boolean isSingleSite) throws ServiceException {
        Map<String, String> allNeNameId = new HashMap<>();
        // Sites are processed in chunks of up to 5000, and within a chunk NE names are
        // de-duplicated through a set before querying.
        List<Map<String, List<String>>> subMaps = splitMap(siteNes);
        List<String> nameList = Lists.newArrayList();
        for (Map<String, List<String>> itemMap : subMaps) {
            Set<String> neNames = Sets.newHashSet();
            itemMap.values().forEach(neNames::addAll);
            List<List<String>> neNameLists = ListUtil.splitList(Lists.newArrayList(neNames), LIMIT_OF_NE_OR_SITE_QUANTITY);
            List<String> allNotExistNodes = new ArrayList<>();
            List<String> nes = Lists.newArrayList();
            Map<String, String> neNameId = getNeNameIdMap(neNameLists, allNotExistNodes, nes);
            nameList.addAll(nes);
            // When every NE in the chunk exists there is nothing to record; in both branches the
            // found ids are merged.
            if (CollectionUtils.isEmpty(allNotExistNodes)) {
                allNeNameId.putAll(neNameId);
                continue;
            }
            // One NOT_FOUND record with an empty site id is added for each missing NE occurrence,
            // so a site with two missing NEs gets two records.
            itemMap.forEach((key, value) -> value.forEach(neName -> {
                if (allNotExistNodes.contains(neName)) {
                    resultVo.getBatchImportRecord().add(buildSiteImportResult(isSingleSite, key, ""));
                }
            }));
            allNeNameId.putAll(neNameId);
        }
        // Names with more than one inventory match are collected over all chunks and raised
        // together at the end, after not-found records have already been added to resultVo.
        if (!nameList.isEmpty()) {
            String[] errMsgArgs = { StringUtils.join(new Object[] {" ", nameList}) };
            throw new BadReqException(ExceptionErrorCode.EXCEED_SITE_NE_NOT_UNIUQE,
                null, errMsgArgs, errMsgArgs, null);
        }
        return allNeNameId;
    }

    private List<Map<String, List<String>>> splitMap(Map<String, List<String>> siteNes) {
        List<Map<String, List<String>>> result = Lists.newArrayList();
        if (MapUtils.isEmpty(siteNes)) {
            return result;
        }
        Set<Map.Entry<String, List<String>>> siteNameSet = siteNes.entrySet();
        Iterator<Map.Entry<String, List<String>>> siteNameIterator = siteNameSet.iterator();
        int idx = 1;
        Map<String, List<String>> itemMap = Maps.newHashMap();
        // idx counts entries in the current chunk. After the 5000th entry it is reset to 0 and
        // then incremented to 1 for the next one, so 12,000 sites give chunks of 5000, 5000 and
        // 2000.
        while (siteNameIterator.hasNext()) {
            Map.Entry<String, List<String>> enty = siteNameIterator.next();
            itemMap.put(enty.getKey(), enty.getValue());
            if (idx == LIMIT_OF_NE_OR_SITE_QUANTITY) {
                result.add(itemMap);
                itemMap = Maps.newHashMap();
                idx = 0;
            }
            idx++;
        }

        // Adds the final partial chunk; an exact multiple of 5000 leaves itemMap empty and adds
        // nothing.
        if (MapUtils.isNotEmpty(itemMap)) {
            result.add(itemMap);
        }

        return result;
    }

    private Map<String, String> getNeNameIdMap(List<List<String>> neNameLists,
                                List<String> allNotExistNodes, List<String> neNameList) throws ServiceException {
        // Each batch is queried by exact name. Its ids go into the returned map, while its missing
        // names and multiply-matched names go into the two caller-supplied lists.
        Map<String, String> neNameId = new HashMap<>();
        for (List<String> tempNames : neNameLists) {
            List<String> nameList = Lists.newArrayList();
            TopoInvLeafQueryCondition condition = new TopoInvLeafQueryCondition();
            condition.setExactNames(tempNames);
            List<UniTopoInvLeafPO> list = uniTopoInvLeafDao.queryLeafs(condition);
            Map<String, String> neNameIdMap = toNeNameMap(list, nameList);
            List<String> nodesNotExist = findNoneExistNodes(tempNames, neNameIdMap);
            allNotExistNodes.addAll(nodesNotExist);
            neNameId.putAll(neNameIdMap);
            neNameList.addAll(nameList);
        }
        return neNameId;
    }

    private List<String> findNoneExistNodes(List<String> neNames, Map<String, String> neNameId) {
        // The size comparison is a shortcut: when the map holds as many entries as names were
        // queried, no filtering is done and an empty list is returned.
        if (neNameId.size() != neNames.size()) {
            return neNames.stream().filter(temp -> !neNameId.containsKey(temp)).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    private Map<String, String> toNeNameMap(List<UniTopoInvLeafPO> list, List<String> neNameList) {
        Map<String, String> resultMap = new HashMap<>();
        for (UniTopoInvLeafPO nodeDo : list) {
            // Inventory entries without a resource id are ignored, so a name whose only matches
            // have a blank id counts as missing.
            if (Strings.isNotBlank(nodeDo.getResId())) {
                // 名称唯一化
                if (resultMap.containsKey(nodeDo.getName())) {
                    neNameList.add(nodeDo.getName());
                    continue;
                }
                resultMap.put(nodeDo.getName(), nodeDo.getResId());
            }
        }
        return resultMap;
    }

    /**
     * Describes a site whose NE was not found, using the reason phrase "Not Found" and status 404
     * from HttpStatus.NOT_FOUND.
     */
    private SiteImportResult buildSiteImportResult(boolean isSingleSite, String siteName, String siteId) {
        SiteImportResult result = new SiteImportResult();
        result.setIsSingleSite(isSingleSite);
        result.setSiteName(siteName);
        result.setSiteId(siteId);
        result.setMsg(HttpStatus.NOT_FOUND.getReasonPhrase());
        result.setStatus(HttpStatus.NOT_FOUND.value());
        return result;
    }
}
