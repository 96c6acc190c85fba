/*
 * Persists sites and answers site queries through TopoSiteMapper. batchGetSites, querySites,
 * queryByName and count ask SyncStatusCacheDao.isUsingTempTable() on each call, so they read
 * whichever table the cache flags at that moment. getSiteById, the deletes, the updates and
 * queryStatistics pass no such flag. Methods that take a list do nothing, or return an empty list,
 * when it is null or empty. getSitePOByResId turns a missing site into a BadReqException instead
 * of returning null.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.TopoSiteMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteStatisticsPO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * site相关持久化dao层
 */
@Component
public class UniTopoSiteDao extends UniTopoAbstractDao<SitePO> {

    /**
     * The inherited insertOrUpdate is given mapper::insertOrUpdate as its write step. Because of
     * rollbackFor = Exception.class, any failure rolls back every row this call wrote.
     */
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(List<SitePO> data) throws ServiceException {
        TopoSiteMapper mapper = super.getMapper(TopoSiteMapper.class);
        super.insertOrUpdate(data, mapper::insertOrUpdate);
    }

    public List<SitePO> batchGetSites(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }

        return getMapper(TopoSiteMapper.class).batchGetSites(SyncStatusCacheDao.isUsingTempTable(), ids);
    }

    /**
     * The single id is wrapped so that batchGetSites can be reused. A null resId becomes the list
     * [null], which is not empty, so the query still runs.
     */
    public SitePO getSitePOByResId(String resId) throws BadReqException {
        List<SitePO> sitePOs = batchGetSites(Lists.newArrayList(resId));

        // If several rows match the id, any one of them may be returned.
        SitePO sitePO = sitePOs.stream().findAny().orElse(null);
        // An unknown id raises TOPO_ADD_SITE_USING_NON_EXIST_SITE, so a caller adding a site to a
        // topology fails with a request error.
        if (sitePO == null) {
            throw new BadReqException(ExceptionErrorCode.TOPO_ADD_SITE_USING_NON_EXIST_SITE, "site added "
                    + "to topo not exist");
        }
        return sitePO;
    }

    public SitePO getSiteById(String siteId) {
        return getMapper(TopoSiteMapper.class).getSiteById(siteId);
    }

    public List<SitePO> querySites(TopoSiteQueryCondition condition) {
        return getMapper(TopoSiteMapper.class).querySites(SyncStatusCacheDao.isUsingTempTable(), condition);
    }

    public List<SitePO> queryByName(String name) {
        return getMapper(TopoSiteMapper.class).queryByName(SyncStatusCacheDao.isUsingTempTable(), name);
    }

    public void deleteSites(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        getMapper(TopoSiteMapper.class).deleteSites(ids);
    }

    public void updateSites(List<SitePO> sitePOs) {
        if (CollectionUtils.isEmpty(sitePOs)) {
            return;
        }
        getMapper(TopoSiteMapper.class).updateSites(sitePOs);
    }

    /**
     * The maps go to the mapper unchanged, and no key or value is checked here.
     */
    public void updateSiteCoordinates(List<Map<String, Object>> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        getMapper(TopoSiteMapper.class).updateSiteCoordinates(data);
    }

    /**
     * count reads the table flag the same way querySites does, so a count and a query made under
     * the same flag read the same table.
     */
    public int count(TopoSiteQueryCondition condition) {
        return getMapper(TopoSiteMapper.class).count(SyncStatusCacheDao.isUsingTempTable(), condition);
    }


    /**
     * Takes no condition and no table flag.
     */
    public SiteStatisticsPO queryStatistics() {
        return getMapper(TopoSiteMapper.class).queryStatistics();
    }
}
