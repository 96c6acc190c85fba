/*
 * Maintains cross-domain links, which join a source domain and a sink domain, in the temp or work
 * table selected by isTempTable on every call. Writes go through the base class's batchOper and
 * insertOrUpdate with UniTopoInvCrossLinkMapper lambdas, and the annotated ones roll back on any
 * exception. Reads return full link rows, CrossDomainLinkPO records, counts or auto-increment ids
 * for a TopoInvCrossLinkQueryCondition. updateAttribute writes domain names from the given
 * container rows into the links, and clearInvCrossLink empties a whole table as one step of the
 * base DAO's clear.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoDataSyncMapper;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvCrossLinkMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCrossLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCrossLinkPO;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 跨域链路数据访问层数据.
 */
@Component
public class UniTopoInvCrossLinkDao extends UniTopoDataSyncAbstractDao<UniTopoInvCrossLinkPO> {
    /**
     * This limit is passed to batchOper only by deleteByKeys; the other batched writes call the
     * overload without it.
     */
    private static final int CROSS_DOMAIN_LINK_DELETE_NUM = 300;

    /**
     * 批量插入或者更新跨域链路.
     */
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(Boolean isTempTable, List<UniTopoInvCrossLinkPO> pos) throws ServiceException {
        // A null or empty list returns early, which also keeps the sort below from running on
        // null.
        if (CollectionUtils.isEmpty(pos)) {
            return;
        }
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        // Sorts the caller's list in place, so the list must be modifiable. The sort key is the
        // string id + sinkDomainId + sourceDomainId, so the same links are written in the same
        // order whatever order they arrive in. The comparison is lexicographic: id "L10" with sink
        // "D2" and source "D1" gives "L10D2D1", which sorts before "L2D2D1", and a null field adds
        // the text "null".
        pos.sort(Comparator
                .comparing(link -> link.getId() + link.getSinkDomainId() + link.getSourceDomainId()));
        super.insertOrUpdate(pos, dbItems -> mapper.insertOrUpdate(isTempTable, dbItems));
    }

    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvCrossLinkPO> pos) throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        super.batchOper(pos, dbItems -> mapper.batchInsert(isTempTable, dbItems));
    }

    public List<UniTopoInvCrossLinkPO> getLinks(Boolean isTempTable, TopoInvCrossLinkQueryCondition condition)
            throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        return handleWithException(() -> mapper.getLinks(isTempTable, condition));
    }

    public List<UniTopoInvCrossLinkPO> queryLinksBetweenDomains(boolean isTempTable, String aDomainId,
            String zDomainId) throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        return handleWithException(() -> mapper.queryLinksBetweenDomains(isTempTable, aDomainId, zDomainId));
    }

    public long countLinks(Boolean isTempTable, TopoInvCrossLinkQueryCondition condition) throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        return handleWithException(() -> mapper.countLinks(isTempTable, condition));
    }

    public void deleteByResIds(Boolean isTempTable, List<String> resIds) throws ServiceException {
        // Null or empty ids skip the delete entirely.
        if (CollectionUtils.isEmpty(resIds)) {
            return;
        }
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        handleWithException(() -> {
            mapper.deleteByResIds(isTempTable, resIds);
        });
    }

    public void deleteByKeys(Boolean isTempTable, List<CrossDomainLinkPO> deleteKeys)
            throws ServiceException {
        if (CollectionUtils.isEmpty(deleteKeys)) {
            return;
        }
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        // Keys are deleted through batchOper with CROSS_DOMAIN_LINK_DELETE_NUM as the extra
        // argument.
        super.batchOper(deleteKeys, dbItems -> mapper.deleteByKeys(isTempTable, dbItems),
                CROSS_DOMAIN_LINK_DELETE_NUM);
    }

    @DaoMethod
    public void clearInvCrossLink(Boolean isTempTable) throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        handleWithException(() -> {
            mapper.clearInvCrossLink(isTempTable);
        });
    }

    public List<CrossDomainLinkPO> getCrossDomainLinkKeys(Boolean isTempTable,
            TopoInvCrossLinkQueryCondition condition) throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        return handleWithException(() -> mapper.getCrossDomainLinkKeys(isTempTable, condition));
    }

    public List<CrossDomainLinkPO> getCrossDomainLinks(Boolean isTempTable,
            TopoInvCrossLinkQueryCondition condition) throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        return handleWithException(() -> mapper.getCrossDomainLinks(isTempTable, condition));
    }

    /**
     * 根据跨域链路id查询跨域链路AID和ZID.
     */
    public List<CrossDomainLinkPO> queryCrossDomainLinkKeysByLinkIds(Boolean isTempTable, List<String> linkIds)
            throws ServiceException {
        // Link ids go in as resIds with no empty check here, so what an empty list returns depends
        // on the mapper query.
        TopoInvCrossLinkQueryCondition condition = new TopoInvCrossLinkQueryCondition();
        condition.setResIds(linkIds);
        return getCrossDomainLinkKeys(isTempTable, condition);
    }

    /**
     * 获取跨域链路数.
     */
    public int countCrossDomainLinks(Boolean isTempTable, TopoInvCrossLinkQueryCondition condition)
            throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        // Returns an int from countCrossDomainLinks, a separate mapper query from countLinks,
        // which returns a long.
        return handleWithException(() -> mapper.countCrossDomainLinks(isTempTable, condition));
    }

    /**
     * 批量获取自增主键id.
     */
    public List<Long> queryCrossDomainLinkAutoIds(Boolean isTempTable, TopoInvCrossLinkQueryCondition condition)
            throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        return handleWithException(() -> mapper.queryCrossDomainLinkAutoIds(isTempTable, condition));
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateAttribute(Boolean isTempTable, List<UniTopoInvContainerPO> pos)
            throws ServiceException {
        UniTopoInvCrossLinkMapper mapper = super.getMapper(UniTopoInvCrossLinkMapper.class);
        // Source names are updated first, then sink names, each over the full list. Both passes
        // share one transaction, so a failure in the sink pass also rolls back the source pass.
        super.batchOper(pos, dbItems -> mapper.updateSourceDomainName(isTempTable, dbItems));
        super.batchOper(pos, dbItems -> mapper.updateSinkDomainName(isTempTable, dbItems));
    }

    /**
     * The declared type is the base mapper interface, but the object returned is the cross-link
     * mapper.
     */
    @Override
    protected UniTopoDataSyncMapper getMapper() {
        return super.getMapper(UniTopoInvCrossLinkMapper.class);
    }
}
