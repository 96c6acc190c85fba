/*
 * Gives callers of the data-plane link, leaf and container tables one entry point, so they never
 * pick the table set themselves. Each method forwards to one of the three injected DAOs and passes
 * the current result of SyncStatusCacheDao.isUsingTempTable() as the table switch. The class keeps
 * no state of its own beyond these DAO references. The flag is read again on every call, so two
 * calls made one after the other can reach different table sets if the sync status changes between
 * them.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.InnerDomainLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据面 link/leaf/container Dao 封装，按当前同步状态选择临时表或正式表
 *
 */
@Component
public class UniTopoInvDaoProxy {
    /**
     * Injected link DAO, used by the inner-domain link queries and by queryLinkByID.
     */
    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;
    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;
    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    /**
     * 获取域内NE之间的链路
     * @param condition
     * @return
     * @throws ServiceException
     */
    public List<UniTopoInvLinkPO> getInnerDomainLinks(InnerDomainLinkQueryCondition condition) throws ServiceException {
        // The temp-table flag is evaluated at the moment of this call and passed first, ahead of
        // the caller's condition.
        return this.uniTopoInvLinkDao.getInnerDomainLinks(SyncStatusCacheDao.isUsingTempTable(), condition);
    }

    public Integer countInnerDomainLinks(InnerDomainLinkQueryCondition condition) throws ServiceException {
        // Uses the same flag lookup as getInnerDomainLinks, but it is a separate read, so a count
        // and the list query it pairs with are not guaranteed to use the same table.
        return this.uniTopoInvLinkDao.countInnerDomainLinks(SyncStatusCacheDao.isUsingTempTable(), condition);
    }

    /**
     * The set is copied into a new ArrayList because the leaf DAO takes a list; a null set throws
     * NullPointerException in that constructor, while an empty set yields an empty map without a
     * query.
     */
    public Map<String, String> queryLeafNameByID(Set<String> leafResIDs) throws ServiceException {
        return this.uniTopoInvLeafDao.queryLeafNameByIds(SyncStatusCacheDao.isUsingTempTable(),
                new ArrayList<>(leafResIDs));
    }

    /**
     * 查询leaf列表
     * @param condition 查询条件
     * @return leaf列表
     * @throws ServiceException
     */
    public List<UniTopoInvLeafPO> queryLeafs(TopoInvLeafQueryCondition condition) throws ServiceException {
        // The condition is handed through unchanged; the leaf DAO runs the plain leaf query
        // without the user-group filter.
        return this.uniTopoInvLeafDao.getLeafs(SyncStatusCacheDao.isUsingTempTable(), condition);
    }

    /**
     * 查询NE设备产品型号列表
     * @param domainId 网络域ID
     * @return
     */
    public List<String> queryProductNameListByFdId(String domainId) {
        // Declares no ServiceException because the leaf DAO calls its mapper directly here, so
        // mapper failures surface as unchecked exceptions.
        return this.uniTopoInvLeafDao.queryProductNameListByFdId(SyncStatusCacheDao.isUsingTempTable(), domainId);
    }

    /**
     * 查询leaf-含基础属性列表
     * @param condition 查询条件
     * @return leaf列表
     * @throws ServiceException
     */
    public List<UniTopoInvLeafPO> getLeafsWithBaseAttr(TopoInvLeafQueryCondition condition) throws ServiceException {
        return this.uniTopoInvLeafDao.getLeafsWithBaseAttr(SyncStatusCacheDao.isUsingTempTable(), condition);
    }

    /**
     * resIds 对应的leaf列表
     * @param resIds 资源ids
     * @return leaf列表
     * @throws ServiceException
     */
    public List<UniTopoInvLeafPO> getLeafsByResIds(List<String> resIds) throws ServiceException {
        // An empty or null list returns an empty list without reaching the database; recycled
        // leaves are excluded.
        return this.uniTopoInvLeafDao.getLeafsByResIds(SyncStatusCacheDao.isUsingTempTable(), resIds);
    }

    /**
     * resId 单个对应的leaf对象
     * @param resId 资源id
     * @return leaf对象
     * @throws ServiceException
     */
    public UniTopoInvLeafPO getLeafByResId(String resId) throws ServiceException {
        // Throws ServiceException when no leaf matches the resId, rather than returning null.
        return this.uniTopoInvLeafDao.getLeafByResId(SyncStatusCacheDao.isUsingTempTable(), resId);
    }

    /**
     * 查询满足条件的leaf个数
     * @param condition 查询条件
     * @return leaf个数
     * @throws ServiceException
     */
    public Integer countLeafs(TopoInvLeafQueryCondition condition) throws ServiceException {
        return this.uniTopoInvLeafDao.countLeafs(SyncStatusCacheDao.isUsingTempTable(), condition);
    }

    /**
     * 查询满足条件的容器
     * @param condition 查询条件
     * @return
     * @throws ServiceException
     */
    public List<UniTopoInvContainerPO> queryContainer(TopoInvContainerQueryCondition condition)
            throws ServiceException {
        return this.uniTopoInvContainerDao.getContainers(SyncStatusCacheDao.isUsingTempTable(), condition);
    }

    /**
     * The leaf DAO sorts this list in place by resId, so the caller's list must be mutable and its
     * order changes after the call.
     */
    public void updateLeafAttribute(List<UniTopoInvLeafPO> pos) throws ServiceException {
        this.uniTopoInvLeafDao.updateAttribute(SyncStatusCacheDao.isUsingTempTable(), pos);
    }

    public void updateContainerAttribute(List<UniTopoInvContainerPO> pos) throws ServiceException {
        this.uniTopoInvContainerDao.updateAttribute(SyncStatusCacheDao.isUsingTempTable(), pos);
    }

    public List<UniTopoInvContainerPO> getContainersByResIds(List<String> resIds) throws ServiceException {
        return this.uniTopoInvContainerDao.getContainersByResIds(SyncStatusCacheDao.isUsingTempTable(), resIds);

    }

    public List<UniTopoInvLinkPO> queryLinkByID(Set<String> linkResIds) throws ServiceException {
        // The set is passed through as is, unlike queryLeafNameByID, which converts to a list
        // first.
        return this.uniTopoInvLinkDao.queryLinksByIds(SyncStatusCacheDao.isUsingTempTable(), linkResIds);
    }

    /**
     * 更新Node类型
     * @param resIds
     * @param nodeType
     * @throws ServiceException
     */
    public void updateNodeType(List<String> resIds, int nodeType) throws ServiceException {
        // Reaches the leaf DAO's package-private updateNodeType, which is visible because both
        // classes share a package.
        this.uniTopoInvLeafDao.updateNodeType(SyncStatusCacheDao.isUsingTempTable(), resIds, nodeType);
    }
}
