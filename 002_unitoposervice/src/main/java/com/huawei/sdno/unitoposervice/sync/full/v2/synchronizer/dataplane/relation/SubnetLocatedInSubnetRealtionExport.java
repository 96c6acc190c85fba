/*
 * Turns SubnetLocatedInSubnet rows into subnet-contains-subnet records, logs them and
 * batch-inserts them. It does this by reusing NELocatedInSubnetRealtionExport.buildRelationPOs
 * with SUBNET as the child type. postExported does nothing.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.relation;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.full.impl.AbstractResourceExport;
import com.huawei.sdno.unitoposervice.sync.model.ResourceClassType;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 子网在子网之中的关系导入
 *
 */
@Component("subnetLocatedInSubnetRealtionExport")
public class SubnetLocatedInSubnetRealtionExport extends AbstractResourceExport {
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    /**
     * Get资源导入策略
     *
     * @return 资源导入策略
     */
    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        return new ResourceExportStrategy("SubnetLocatedInSubnet", ResourceClassType.RELATION);
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // The shared builder makes target_Instance_Id the parent and source_Instance_Id the child,
        // and skips self-relations and the excluded source id. For example, {source=subA,
        // target=subB} gives subB of type SUBNET containing subA of type SUBNET, while
        // {source=subA, target=subA} is dropped.
        List<UniTopoInvRelationPO> neData =
            NELocatedInSubnetRealtionExport.buildRelationPOs(data, NodeTypeEnum.SUBNET.getValue());
        printToLog("Subnet in Subnet", neData, DEFAULT_ROW_SIZE);
        // Logging happens before the insert, so the records appear in the log even if batchInsert
        // throws ServiceException.
        uniTopoInvRelationDao.batchInsert(true, neData);
    }

    @Override
    public void postExported(String syncTaskId) {

    }

}
