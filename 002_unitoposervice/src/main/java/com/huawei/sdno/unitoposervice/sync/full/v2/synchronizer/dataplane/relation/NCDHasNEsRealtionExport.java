/*
 * Turns exported NCDHasNEs rows into relation records with an NCD parent and an NE child and
 * batch-inserts them. The records are built inline in handleExportResult, and postExported does
 * nothing.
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
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 导入NCD和NE的关系
 *
 */
@Component("ncdHasNEsRealtionExport")
public class NCDHasNEsRealtionExport extends AbstractResourceExport {
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    /**
     * Get资源导入策略
     *
     * @return 资源导入策略
     */
    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        return new ResourceExportStrategy("NCDHasNEs", ResourceClassType.RELATION);
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // source_Instance_Id is the NCD and target_Instance_Id the NE. For example, {source=ncd1,
        // target=ne3} yields ncd1 of type NCD over ne3 of type NE. A non-String value throws
        // ClassCastException, and a missing key gives a null id.
        List<UniTopoInvRelationPO> createAllInsDos = data.parallelStream().map(temp -> {
            UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();
            createDo.setParentObjId((String) temp.get("source_Instance_Id"));
            createDo.setParentObjType(NodeTypeEnum.NCD.getValue());
            String childNeResId = (String) temp.get("target_Instance_Id");
            createDo.setChildObjId(childNeResId);
            createDo.setChildObjType(NodeTypeEnum.NE.getValue());
            return createDo;
        }).collect(Collectors.toList());
        // Here the insert runs before logging, so if batchInsert throws ServiceException nothing
        // is logged for this batch.
        uniTopoInvRelationDao.batchInsert(true, createAllInsDos);
        printToLog("NE in NCD", createAllInsDos, DEFAULT_ROW_SIZE);
    }

    @Override
    public void postExported(String syncTaskId) {

    }
}
