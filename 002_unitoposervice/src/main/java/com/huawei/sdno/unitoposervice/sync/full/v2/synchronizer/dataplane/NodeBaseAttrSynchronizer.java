/*
 * Copies node base attribute rows for a given list of node ids from the base attribute table into
 * its temp table. The ids are processed in chunks, with 1000 as the chunk size. For each chunk,
 * the rows are queried from the main table and passed to insertOrUpdate on the temp table, so each
 * query covers only one chunk's ids.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataNodeBaseAttributeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoNodeBaseAttrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NodeBaseAttrSynchronizer {
    @Autowired
    private UniTopoNodeBaseAttrDao uniTopoNodeBaseAttrDao;

    /**
     * Copy node base attributes from the base attribute table to its temp table, in batches.
     *
     * @param nodes ids of the nodes to copy
     * @throws ServiceException exception
     */
    public void copyBaseAttr(List<String> nodes) throws ServiceException {
        // Chunks run one after another, so if a later query or write throws, the chunks already
        // copied stay written.
        List<List<String>> batchSubnetIds = ListUtil.splitList(nodes, 1000);
        for (List<String> batchIds : batchSubnetIds) {
            String tableName = DataNodeBaseAttributeTableName.TBL_UNITOPO_NODE_BASE_ATTRIBUTE.name();
            List<UniTopoNodeBaseAttrPO> baseAttrPOS = uniTopoNodeBaseAttrDao.query(tableName, batchIds);

            String tempTableName = DataNodeBaseAttributeTableName.TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP.name();
            uniTopoNodeBaseAttrDao.insertOrUpdate(tempTableName, baseAttrPOS);
        }
    }
}
