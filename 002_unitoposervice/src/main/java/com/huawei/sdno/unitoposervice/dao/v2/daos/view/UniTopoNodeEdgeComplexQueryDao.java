/*
 * Runs one query that returns detailed edges for topology nodes, using the edge and node tables
 * named by the caller, through UniTopoNodeEdgeComplexQueryMapper. The temp-table flag from
 * SyncStatusCacheDao is passed to the mapper together with the query condition.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeEdgeComplexQueryMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoDetailEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoConnectedEdgeQueryCondition;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 节点边数据复杂查询的DAO
 *
 */
@Component
public class UniTopoNodeEdgeComplexQueryDao extends UniTopoAbstractDao<UniTopoDetailEdgePO> {

    /**
     * 通过topoNode查询对应的链路或管道
     *
     * @param queryCondition 链路或管道条件查询
     * @return 链路或管道PO集合
     * @throws ServiceException 查询异常
     */
    @DaoMethod
    public List<UniTopoDetailEdgePO> queryEdges(String topoEdgeTableName, String topoNodeTableName,
        TopoConnectedEdgeQueryCondition queryCondition) throws ServiceException {
        // isUsingTempTable is read inside the lambda, so its value is taken when
        // handleWithException runs the query, not when the lambda is built.
        return handleWithException(() -> getMapper().queryEdges(topoEdgeTableName, topoNodeTableName, SyncStatusCacheDao.isUsingTempTable(),
                queryCondition));
    }

    /**
     * 获取表的Mapper类
     *
     * @return 表Mapper类
     */
    protected UniTopoNodeEdgeComplexQueryMapper getMapper() {
        // Narrows the inherited lookup to this query mapper, so queryEdges can be called without a
        // cast.
        return super.getMapper(UniTopoNodeEdgeComplexQueryMapper.class);
    }

}
