/*
 * Wraps UniTopoIpPlusOSubNodeMapper for a single fixed table, so no table name is passed in. Bulk
 * upserts go through the inherited insertOrUpdate helper. Every other operation is a single mapper
 * call run inside handleWithException.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoIpPlusOSubNodeMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoIpPlusOSubNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIpPlusOSubnodeQueryCondition;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 化前缀表DAO
 *
 */
@Component
public class UniTopoIpPlusOSubNodeDao extends UniTopoDataSyncAbstractDao<UniTopoIpPlusOSubNodePO> {

    /**
     * 化前缀表插入或更新
     *
     * @param uniTopoIpPlusOSubNodePOList 化前缀表PO
     * @throws ServiceException 异常
     */
    public void insertOrUpdate(List<UniTopoIpPlusOSubNodePO> uniTopoIpPlusOSubNodePOList) throws ServiceException {
        // Fetched once so the lambda reuses the same mapper for every dbItems batch.
        UniTopoIpPlusOSubNodeMapper mapper = getMapper();
        super.insertOrUpdate(uniTopoIpPlusOSubNodePOList, dbItems -> mapper.insertOrUpdate(dbItems));
    }

    /**
     * 查询化前缀数据
     *
     * @param condition 查询条件
     * @return 化前缀数据
     * @throws ServiceException 异常
     */
    public List<UniTopoIpPlusOSubNodePO> queryIpPlusOSubNodes(TopoIpPlusOSubnodeQueryCondition condition)
        throws ServiceException {
        // The query runs deferred inside handleWithException, and the list it produces is
        // returned.
        return handleWithException(() -> getMapper().queryIpPlusOSubNodes(condition));
    }

    /**
     * 统计化前缀数据
     *
     * @param condition 条件
     * @return 化前缀数据
     * @throws ServiceException 异常
     */
    public long countIpPlusOSubnode(TopoIpPlusOSubnodeQueryCondition condition) throws ServiceException {
        // Same deferred pattern; the mapper's count is returned as a long.
        return handleWithException(() -> getMapper().countIpPlusOSubnode(condition));
    }

    /**
     * 用于删除化前缀数据
     *
     * @param parentNodeIdList 父节点集合
     * @throws ServiceException 异常
     */
    public void deleteIpPlusOSubnode(List<Long> parentNodeIdList) throws ServiceException {
        // Deletes by parent node ids in one mapper call; the list is not split into batches here.
        handleWithException(() -> {
            getMapper().deleteIpPlusOSubnode(parentNodeIdList);
        });
    }

    /**
     * 化前缀表清空数据
     *
     * @throws ServiceException 异常
     */
    public void clearIpPlusOSubnodes() throws ServiceException {
        // Clears the whole table in one mapper call, with no condition.
        handleWithException(() -> {
            getMapper().clearIpPlusOSubnode();
        });
    }

    /**
     * 获得映射的dao层对象
     *
     * @return 化前缀表Mapper
     */
    @Override
    protected UniTopoIpPlusOSubNodeMapper getMapper() {
        // Narrows the inherited mapper lookup to this table's mapper type.
        return super.getMapper(UniTopoIpPlusOSubNodeMapper.class);
    }
}
