/*
 * Turns each exported FDHasNEs row into a relation record with an FD as parent and an NE as child.
 * It logs the records and batch-inserts them through the relation DAO. getResourceExportStrategy
 * names the resource this handler belongs to, and handleExportResult does the work for each batch
 * of rows it is given; postExported only writes a log line.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 导入普通FD与NE之间的关系
 *
 */
@Component("fdHasNEsRealtionExport")
public class FDHasNEsRealtionExport extends AbstractResourceExport {
    private static final Logger LOGGER = LoggerFactory.getLogger(FDHasNEsRealtionExport.class);
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    /**
     * Get资源导入策略
     *
     * @return 资源导入策略
     */
    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        // Pairs the resource name "FDHasNEs" with the RELATION class type; a new strategy object
        // is built on every call.
        return new ResourceExportStrategy("FDHasNEs", ResourceClassType.RELATION);
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // Records are built and logged before the insert, so the log shows what was about to be
        // written even if batchInsert throws ServiceException.
        List<UniTopoInvRelationPO> createAllInsDos = buildNeCreateDos(data);
        printToLog("NEs and FDs in FD", createAllInsDos, DEFAULT_ROW_SIZE);
        uniTopoInvRelationDao.batchInsert(true, createAllInsDos);
    }

    /**
     * Each row should carry String values under "source_Instance_Id" (the FD) and
     * "target_Instance_Id" (the NE). A missing key gives a null id, and a non-String value throws
     * ClassCastException. For example, {source_Instance_Id=fd1, target_Instance_Id=ne7} becomes
     * parent fd1 of type FD with child ne7 of type NE.
     */
    private List<UniTopoInvRelationPO> buildNeCreateDos(List<Map<String, Object>> meIdMaps) {
        // The parallel stream builds a fresh PO per row, so no state is shared between rows, and
        // Collectors.toList keeps the input order.
        return meIdMaps.parallelStream().map(meIdMap -> {
            UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();

            createDo.setParentObjId((String) meIdMap.get("source_Instance_Id"));
            createDo.setParentObjType(NodeTypeEnum.FD.getValue());

            String childNeResId = (String) meIdMap.get("target_Instance_Id");

            createDo.setParentObjType(NodeTypeEnum.FD.getValue());

            createDo.setChildObjId(childNeResId);
            createDo.setChildObjType(NodeTypeEnum.NE.getValue());
            return createDo;
        }).collect(Collectors.toList());
    }

    @Override
    public void postExported(String syncTaskId) {
        LOGGER.info("FDHasNEsExport postExported.");
    }
}
