/*
 * Turns exported FDNestesFDS rows into FD-to-FD relation records and batch-inserts them, but only
 * when the configuration reports a subnet-mapping domain. Otherwise each batch is dropped without
 * any write or log. getResourceExportStrategy names the resource, handleExportResult checks the
 * configuration and then writes, and postExported only logs.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.relation;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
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
 * FD嵌套FD关系导入器
 *
 */
@Component("fdNestesFDSRealtionExport")
public class FDNestesFDSRealtionExport extends AbstractResourceExport {
    private static final Logger LOGGER = LoggerFactory.getLogger(FDHasNEsRealtionExport.class);

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private ConfigurationBusiness configurationBusiness;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        return new ResourceExportStrategy("FDNestesFDS", ResourceClassType.RELATION);
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // 仅在子网映射域下导入FD嵌套FD关系
        if (configurationBusiness.isSubnetMappingDomain()) {
            // The domain check runs on every batch and is not cached here, so each call reads the
            // current configuration answer.
            List<UniTopoInvRelationPO> createAllInsDos = buildFdCreateDos(data);
            // The log label is the same one the FD-to-NE exporter uses, so log lines from the two
            // cannot be told apart by label alone.
            printToLog("NEs and FDs in FD", createAllInsDos, DEFAULT_ROW_SIZE);
            uniTopoInvRelationDao.batchInsert(true, createAllInsDos);
        }
    }

    /**
     * Both ends are FDs: source_Instance_Id becomes the parent and target_Instance_Id the child.
     * For example, {source=fdA, target=fdB} gives fdA of type FD containing fdB of type FD. Unlike
     * the subnet exporters, rows whose source equals their target are kept here. Missing keys give
     * null ids.
     */
    private List<UniTopoInvRelationPO> buildFdCreateDos(List<Map<String, Object>> fdIdMaps) {
        return fdIdMaps.parallelStream().map(fdIdMap -> {
            UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();
            createDo.setParentObjId((String) fdIdMap.get("source_Instance_Id"));
            createDo.setParentObjType(NodeTypeEnum.FD.getValue());
            String childFdResId = (String) fdIdMap.get("target_Instance_Id");
            createDo.setChildObjId(childFdResId);
            createDo.setChildObjType(NodeTypeEnum.FD.getValue());
            return createDo;
        }).collect(Collectors.toList());
    }

    @Override
    public void postExported(String syncTaskId) {
        LOGGER.info("FDNestesFDSExport postExported.");
    }
}
