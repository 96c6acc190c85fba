/*
 * Saves the node coordinates drawn in a site's two-dimensional diagram, split between two stores
 * inside one transaction that rolls back on any exception. It first loads every NE linked to the
 * site and the site's stored outer coordinates. A requested NE linked to the site is inner, and
 * its coordinate is upserted on the site-NE link row. Any other NE is outer and goes to a separate
 * outer-coordinate table. Stored outer coordinates missing from the request's outer set are
 * deleted before the upserts, so that table ends up matching the request.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoSiteNeOuterCoordinateDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSiteCoornidateNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;
import com.huawei.sdno.unitoposervice.securitylog.model.SiteInfoForLog;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 站点二维图内部节点坐标修改业务逻辑
 *
 */
@Component
public class TopoSiteCoordinateModifyBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteCoordinateModifyBusiness.class);

    /**
     * The site's inner NEs are read page by page with this page size.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;

    /**
     * Group keys written by groupingCoordinates and read back by saveInnerCoordinates.
     */
    private static final String OUTER_COORDINATE = "OUTER_COORDINATE";

    private static final String INNER_COORDINATE = "INNER_COORDINATE";

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Autowired
    private UniTopoSiteNeOuterCoordinateDao outerNeCoordinateDao;

    /**
     * 保存站点二维图中的节点坐标
     *
     * @param siteId 站点Id
     * @param coordinates 需要保存的节点坐标
     * @param log 日志对象
     * @throws ServiceException api异常
     */
    @Transactional(rollbackFor = {Exception.class})
    @OperLogMethod(sourceClass = SiteInfoForLog.class)
    public void saveInnerCoordinates(String siteId, List<SiteNeVo> coordinates, SiteInfoForLog log)
        throws ServiceException {
        LOGGER.info("Request info:{}", log.toString());
        // Pages are collected here because later steps need the site's full NE id set; each page
        // is also returned from the callback to forEachPage.
        List<SiteNePO> innerCoordinatesInDb = Lists.newArrayList();
        new PageHelper(DEFAULT_PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            // pageIndex is a row offset, not a page number.
            TopoSiteQueryCondition siteNeQueryCondition = TopoSiteQueryCondition.builder()
                .siteIds(Lists.newArrayList(siteId)).pageIndex(pageNum * pageSize).pageSize(pageSize).build();
            List<SiteNePO> page = topoSiteNeDao
                .querySiteNes(siteNeQueryCondition, Lists.newArrayList());
            innerCoordinatesInDb.addAll(page);
            return page;
        });
        List<UniTopoSiteCoornidateNePO> outerCoordinatesInDb = outerNeCoordinateDao.queryCoordinatesBySiteId(siteId);
        // Deletion runs before the upserts and uses the sets read above. Example: site NEs {A, B},
        // request {A, C}, stored outer {C, D}. The new outer set is {C}, so only D is deleted. A
        // is then updated as inner, and C is upserted as outer.
        removeExpiredCoordinate(siteId, coordinates, innerCoordinatesInDb, outerCoordinatesInDb);
        Map<String, List<SiteNePO>> groupedCoordinate = groupingCoordinates(siteId, coordinates,
            innerCoordinatesInDb);
        // groupingBy leaves out a key that has no entries, so get may return null; isNotEmpty
        // covers that case.
        List<SiteNePO> innerNodes = groupedCoordinate.get(INNER_COORDINATE);
        if (CollectionUtils.isNotEmpty(innerNodes)) {
            topoSiteNeDao.insertOrUpdate(innerNodes);
        }

        List<SiteNePO> outerSiteNePOs = groupedCoordinate.get(OUTER_COORDINATE);
        if (CollectionUtils.isNotEmpty(outerSiteNePOs)) {
            List<UniTopoSiteCoornidateNePO> outerNodes = outerSiteNePOs.parallelStream()
                .map(this::buildUniTopoSiteCoornidateNePO)
                .collect(Collectors.toList());
            outerNeCoordinateDao.insertOrUpdate(outerNodes);
        }
    }

    /**
     * Copies only the NE id, the site id and the two axes into the outer-coordinate row.
     */
    private UniTopoSiteCoornidateNePO buildUniTopoSiteCoornidateNePO(SiteNePO temp) {
        UniTopoSiteCoornidateNePO po = new UniTopoSiteCoornidateNePO();
        po.setNeResId(temp.getNeResId());
        po.setSiteId(temp.getSiteId());
        po.setXAxis(temp.getXAxis());
        po.setYAxis(temp.getYAxis());
        return po;
    }

    private void removeExpiredCoordinate(String siteId, List<SiteNeVo> newCoordinates,
        List<SiteNePO> innerCoordinatesInDb, List<UniTopoSiteCoornidateNePO> outerCoordinatesInDb)
        throws ServiceException {
        Set<String> siteNeIdsInDb = SiteNePO.getNeResIds(innerCoordinatesInDb);
        // An empty request leaves this set empty, so every stored outer coordinate of the site is
        // deleted.
        Set<String> newOuterIds = newCoordinates.stream().map(SiteNeVo::getId)
            .filter(neId -> !siteNeIdsInDb.contains(neId)).collect(Collectors.toSet());
        List<String> outerIdsInDb = outerCoordinatesInDb.stream().map(UniTopoSiteCoornidateNePO::getNeResId)
            .filter(neId -> !newOuterIds.contains(neId)).collect(Collectors.toList());
        outerNeCoordinateDao.deleteCoordinates(outerIdsInDb, siteId);
    }

    private Map<String, List<SiteNePO>> groupingCoordinates(String siteId,
        List<SiteNeVo> coordinates, List<SiteNePO> innerCoordinatesInDb) {
        // Every request entry becomes a link-shaped row carrying its coordinate, whether or not
        // its NE belongs to the site; the outer ones are converted later.
        List<SiteNePO> doForSave = coordinates.stream()
            .map(siteNeVo -> new SiteNePO(siteNeVo.getId(), siteId, siteNeVo.getCoordinate()))
            .collect(Collectors.toList());
        Set<String> siteNeIdsInDb = SiteNePO.getNeResIds(innerCoordinatesInDb);
        return doForSave.stream()
            .collect(Collectors.groupingBy(neDo -> siteNeIdsInDb.contains(neDo.getNeResId()) ? INNER_COORDINATE
                : OUTER_COORDINATE));
    }
}
