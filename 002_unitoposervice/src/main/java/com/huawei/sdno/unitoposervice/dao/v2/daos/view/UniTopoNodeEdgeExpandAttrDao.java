/*
 * Reads topology edges joined with their expand attributes, and writes or clears rows in an
 * expand-attribute table whose name each caller passes in. The queries wrap one mapper call each
 * in handleWithException, passing the table names and condition straight through. The write
 * removes duplicates and then hands the list, with a mapper callback, to the base class's
 * insertOrUpdate.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeEdgeExpandAttrMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeExpandAttrPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TableCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIncrementEdgeQueryCondition;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class UniTopoNodeEdgeExpandAttrDao extends UniTopoDataSyncAbstractDao<UniTopoEdgeExpandAttrPO> {
    @DaoMethod
    public List<UniTopoEdgePO> queryIncrementEdgesWithExpandAttr(String topoEdgeTableName,
        String topoNodeRelationTableName, String topoEdgeExpandAttrTableName, String topoEdgeAndLinkRelationTableName,
        TopoIncrementEdgeQueryCondition condition) throws ServiceException {
        return handleWithException(() ->
            getMapper().queryIncrementEdgesWithExpandAttr(topoEdgeTableName, topoNodeRelationTableName,
                topoEdgeExpandAttrTableName, topoEdgeAndLinkRelationTableName, condition));
    }

    /**
     * Returns edge POs rather than attribute POs, so results share the edge model used by the
     * plain edge DAO.
     */
    @DaoMethod
    public List<UniTopoEdgePO> queryEdgesWithExpandAttr(TableCondition tableCondition, TopoEdgeQueryCondition condition)
        throws ServiceException {
        return handleWithException(() -> getMapper().queryEdgesWithExpandAttr(tableCondition, condition));
    }

    @Override
    protected UniTopoNodeEdgeExpandAttrMapper getMapper() {
        return super.getMapper(UniTopoNodeEdgeExpandAttrMapper.class);
    }

    /**
     * Duplicate attribute records are removed with distinct before the base class writes them.
     * Unlike edge inserts, no UUIDs are filled in here.
     */
    public void insertOrUpdate(String edgeExtendAttrTableName,
        List<UniTopoEdgeExpandAttrPO> edgeExpandAttrPOS) throws ServiceException {
        UniTopoNodeEdgeExpandAttrMapper mapper = getMapper();
        // The mapper is fetched once and captured by the lambda, which writes the items it is
        // handed into the named table.
        super.insertOrUpdate(edgeExpandAttrPOS.stream().distinct().collect(Collectors.toList()),
            (List<UniTopoEdgeExpandAttrPO> dbItems) -> mapper.insertOrUpdate(edgeExtendAttrTableName, dbItems));
    }

    public void clearEdgeExpandAttributes(String tableName) throws ServiceException {
        handleWithException(() -> {
            getMapper().clearEdgeExpandAttributes(tableName);
        });
    }
}
