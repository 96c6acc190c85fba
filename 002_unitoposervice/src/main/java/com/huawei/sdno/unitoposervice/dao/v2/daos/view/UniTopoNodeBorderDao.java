/*
 * Reads and writes border rows keyed by resource id through UniTopoNodeBorderMapper. Queries,
 * deletes and counts are single calls inside handleWithException, while inserts and updates go
 * through the inherited batching helpers. delete, count and update have package access, so only
 * classes in this package can call them.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeBorderMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeBorderPO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * 边界节点数据DAO
 *
 */
@Component
public class UniTopoNodeBorderDao extends UniTopoAbstractDao<UniTopoNodeBorderPO> {
    /**
     * 查询边界信息
     *
     * @param resIds 资源ID集合
     * @return 边界信息
     * @throws ServiceException 异常
     */
    public List<UniTopoNodeBorderPO> query(List<String> resIds) throws ServiceException {
        // Passes the whole resource id list to the mapper in one query.
        return handleWithException(() -> getMapper(UniTopoNodeBorderMapper.class).query(resIds));
    }

    /**
     * 删除边界信息
     *
     * @param resIds 资源ID集合
     * @throws ServiceException 异常
     */
    void delete(List<String> resIds) throws ServiceException {
        // Block-bodied lambda, so the delete is treated as an action with no result.
        handleWithException(() -> {
            getMapper(UniTopoNodeBorderMapper.class).delete(resIds);
        });
    }

    /**
     * 边界信息插入或者更新
     *
     * @param uniTopoNodeBorderPOList 边界信息PO
     * @throws ServiceException 异常
     */
    public void insertOrUpdate(List<UniTopoNodeBorderPO> uniTopoNodeBorderPOList) throws ServiceException {
        // CollectionUtils.isEmpty is true for null as well as for an empty list. Either case
        // returns before a mapper is fetched or any database work starts.
        if (CollectionUtils.isEmpty(uniTopoNodeBorderPOList)) {
            return;
        }
        UniTopoNodeBorderMapper mapper = super.getMapper(UniTopoNodeBorderMapper.class);
        // A method reference serves as the batch callback: each dbItems list goes straight to the
        // mapper's insertOrUpdate.
        super.insertOrUpdate(uniTopoNodeBorderPOList, mapper::insertOrUpdate);
    }

    /**
     * 查询边界数量
     *
     * @return count
     * @throws ServiceException ServiceException
     */
    long count() throws ServiceException {
        return handleWithException(() -> getMapper(UniTopoNodeBorderMapper.class).count());
    }

    /**
     * 更新边界
     *
     * @param uniTopoNodeBorderPOList po
     * @throws ServiceException ServiceException
     */
    void update(List<UniTopoNodeBorderPO> uniTopoNodeBorderPOList) throws ServiceException {
        UniTopoNodeBorderMapper mapper = super.getMapper(UniTopoNodeBorderMapper.class);
        // Unlike insertOrUpdate, this method has no empty-list guard; the list goes to batchOper
        // as given.
        super.batchOper(uniTopoNodeBorderPOList, dbItems -> mapper.update(dbItems));
    }
}
