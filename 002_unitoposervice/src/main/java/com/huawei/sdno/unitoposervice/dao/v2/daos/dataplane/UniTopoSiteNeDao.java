/*
 * Keeps the links between sites and NEs through TopoSiteNeMapper. Writes go through the
 * transactional insertOrUpdate. Deletes can be made by site, by NE ids within one site, or by NE
 * ids alone in groups of NUM_PER_DB_OPERATION. querySiteNes and count take a condition plus user
 * group ids, and they read the table that SyncStatusCacheDao flags at call time. Methods that take
 * an NE id list skip the mapper when it is null or empty.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.TopoSiteNeMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * site与网元关系持久化dao层
 */
@Component
public class UniTopoSiteNeDao extends UniTopoAbstractDao<SiteNePO> {

    // 每批数据库操作处理的记录数
    private static final int NUM_PER_DB_OPERATION = 500;

    /**
     * Any exception, checked or not, rolls back every link this call wrote.
     */
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(List<SiteNePO> data) throws ServiceException {
        TopoSiteNeMapper mapper = super.getMapper(TopoSiteNeMapper.class);
        super.insertOrUpdate(data, mapper::insertOrUpdate);
    }

    public void deleteBySiteId(String siteId) {
        getMapper(TopoSiteNeMapper.class).deleteBySiteId(siteId);
    }

    /**
     * Returns site ids, not link records, for the given NEs.
     */
    public List<String> querySiteByNeIds(List<String> neIds) {
        if (CollectionUtils.isEmpty(neIds)) {
            return Lists.newArrayList();
        }
        return getMapper(TopoSiteNeMapper.class).querySiteByNeIds(neIds);
    }

    /**
     * The empty result here is a LinkedList, not an ArrayList, but it is still mutable for the
     * caller.
     */
    public List<SiteNePO> querySiteNeId(List<String> neIds) {
        if (CollectionUtils.isEmpty(neIds)) {
            return Lists.newLinkedList();
        }
        return getMapper(TopoSiteNeMapper.class).querySiteNeId(neIds);
    }

    /**
     * Both filters apply, so only these NEs' links to the given site are removed.
     */
    public void deleteSiteNesByNeIds(List<String> neResIds, String siteId) {
        if (CollectionUtils.isEmpty(neResIds)) {
            return;
        }
        getMapper(TopoSiteNeMapper.class).deleteSiteNes(neResIds, siteId);
    }

    public void deleteSiteNesByNeIds(List<String> neResIds) {
        if (CollectionUtils.isEmpty(neResIds)) {
            return;
        }
        // Example: 1,201 ids become groups of 500, 500 and 201, which means three mapper calls.
        // Lists.partition returns views of neResIds, so the list must not change while the loop
        // runs.
        List<List<String>> neResIdsBatch = Lists.partition(neResIds, NUM_PER_DB_OPERATION);
        TopoSiteNeMapper mapper = getMapper(TopoSiteNeMapper.class);
        neResIdsBatch.forEach(mapper::deleteSiteNesByNeResIds);
    }

    /**
     * userGroupIds go to the mapper unchanged, and nothing here checks them for null or empty.
     */
    public List<SiteNePO> querySiteNes(TopoSiteQueryCondition condition, List<String> userGroupIds) {
        return getMapper(TopoSiteNeMapper.class).querySiteNes(SyncStatusCacheDao.isUsingTempTable(), condition,
                userGroupIds);
    }

    /**
     * Takes the same arguments and table flag as querySiteNes, so the total matches what that
     * query would return under the same flag.
     */
    public int count(TopoSiteQueryCondition condition, List<String> userGroupIds) {
        return getMapper(TopoSiteNeMapper.class).count(SyncStatusCacheDao.isUsingTempTable(), condition, userGroupIds);
    }

    public List<SiteNePO> getNEsBySiteId(String siteId) {
        return getMapper(TopoSiteNeMapper.class).getNEsBySiteId(siteId);
    }
}
