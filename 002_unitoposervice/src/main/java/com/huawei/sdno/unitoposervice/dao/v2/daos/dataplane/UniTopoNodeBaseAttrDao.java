/*
 * Works on node base attribute rows in a table whose name the caller passes as
 * dataNodeAttributeTableName, so one bean serves any such table. Every method gets
 * UniTopoNodeBaseAttrMapper from the base class and forwards the table name along with its data.
 * Inserts, upserts and deletes hand their list to batchOper with a callback that runs the mapper
 * on each dbItems group it receives. Queries and the clear run inside handleWithException. count
 * calls the mapper directly.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoDataSyncMapper;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeBaseAttrMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeBaseAttrQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class UniTopoNodeBaseAttrDao extends UniTopoDataSyncAbstractDao<UniTopoNodeBaseAttrPO> {

    /**
     * Unlike the other methods, count uses no wrapper and declares no ServiceException, so a
     * mapper failure reaches the caller as whatever the mapper throws.
     */
    @DaoMethod
    public long count(String dataNodeAttributeTableName) {
        return super.getMapper(UniTopoNodeBaseAttrMapper.class).count(dataNodeAttributeTableName);
    }

    public void insertOrUpdate(String dataNodeAttributeTableName, List<UniTopoNodeBaseAttrPO> baseAttrPOS)
            throws ServiceException {
        super.batchOper(baseAttrPOS, dbItems -> super.getMapper(UniTopoNodeBaseAttrMapper.class)
                .insertOrUpdate(dataNodeAttributeTableName, dbItems));
    }

    public List<UniTopoNodeBaseAttrPO> query(String dataNodeAttributeTableName, TopoNodeBaseAttrQueryCondition condition)
            throws ServiceException {
        return handleWithException(() -> super.getMapper(UniTopoNodeBaseAttrMapper.class)
                .query(dataNodeAttributeTableName, condition));
    }

    /**
     * This overload builds a condition with only resIds set. A null or empty resIds is not checked
     * here and goes to the mapper unchanged.
     */
    public List<UniTopoNodeBaseAttrPO> query(String dataNodeAttributeTableName, List<String> resIds)
            throws ServiceException {
        TopoNodeBaseAttrQueryCondition condition = new TopoNodeBaseAttrQueryCondition();
        condition.setResIds(resIds);
        return handleWithException(() -> super.getMapper(UniTopoNodeBaseAttrMapper.class)
                .query(dataNodeAttributeTableName, condition));
    }

    public void batchInsert(String dataNodeAttributeTableName, List<UniTopoNodeBaseAttrPO> uniTopoNodeBaseAttrPOList)
            throws ServiceException {
        // The mapper is fetched once and captured by the lambda, so every group that batchOper
        // passes uses the same instance.
        UniTopoNodeBaseAttrMapper mapper = super.getMapper(UniTopoNodeBaseAttrMapper.class);
        super.batchOper(uniTopoNodeBaseAttrPOList, dbItems -> mapper.batchInsert(dataNodeAttributeTableName, dbItems));
    }

    /**
     * The resource ids themselves are split into groups, so each callback call deletes the rows
     * for one group of ids in the named table.
     */
    public void deleteViewNodesBaseAttrByResID(String dataNodeAttributeTableName, List<String> resIDList)
            throws ServiceException {
        UniTopoNodeBaseAttrMapper mapper = super.getMapper(UniTopoNodeBaseAttrMapper.class);
        super.batchOper(resIDList, dbItems -> mapper.deleteViewNodesBaseAttrByResID(dataNodeAttributeTableName,
                dbItems));
    }

    public void clearNodeBaseAttr(String dataNodeAttributeTableName) throws ServiceException {
        handleWithException(() -> {
            super.getMapper(UniTopoNodeBaseAttrMapper.class).clearNodeBaseAttr(dataNodeAttributeTableName);
        });
    }

    /**
     * Returns the same mapper the methods above use, typed as UniTopoDataSyncMapper to match the
     * base-class signature.
     */
    @Override
    protected UniTopoDataSyncMapper getMapper() {
        return super.getMapper(UniTopoNodeBaseAttrMapper.class);
    }
}
