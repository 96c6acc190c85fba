/*
 * Turns exported NeLocatedInSubnet rows into subnet-contains-NE records and batch-inserts them.
 * The static buildRelationPOs holds the row-to-record logic. The subnet-in-subnet exporter also
 * calls it with a different child type, so any change to it affects both exporters.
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
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 导入Ne在Subnet之中的关系
 *
 */
@Component("neLocatedInSubnetRealtionExport")
public class NELocatedInSubnetRealtionExport extends AbstractResourceExport {
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    /**
     * Direction is the reverse of the FD and NCD exporters: target_Instance_Id becomes the SUBNET
     * parent, and source_Instance_Id the child with the given nodeType. For {source=ne5,
     * target=sub2} with nodeType NE, the record is sub2 of type SUBNET over ne5 of type NE. Two
     * filters drop rows before mapping.
     */
    public static List<UniTopoInvRelationPO> buildRelationPOs(List<Map<String, Object>> meIdMaps, int nodeType) {
        // 跳过源ID为"3"的记录
        return meIdMaps.parallelStream().filter(tempIdMap -> !"3".equals(tempIdMap.get("source_Instance_Id")))
                .filter(tempIdMap -> {
                    String subNodeResId = (String) tempIdMap.get("source_Instance_Id");
                    String parentNodeResId = (String) tempIdMap.get("target_Instance_Id");

                    // Objects.equals also counts two missing ids as equal, so a row with neither
                    // key is dropped as well.
                    return !Objects.equals(subNodeResId, parentNodeResId); // 源目id相等时即查询的关系中有自关联
                }).map(tempIdMap -> {
                    UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();
                    // The ids are read again because the filter and map stages share no local
                    // variables.
                    String subNodeResId = (String) tempIdMap.get("source_Instance_Id");
                    String parentNodeResId = (String) tempIdMap.get("target_Instance_Id");

                    createDo.setParentObjId(parentNodeResId);
                    createDo.setParentObjType(NodeTypeEnum.SUBNET.getValue());
                    createDo.setChildObjId(subNodeResId);
                    createDo.setChildObjType(nodeType);
                    return createDo;
                })
                .collect(Collectors.toList());
    }

    /**
     * Get资源导入策略
     *
     * @return 资源导入策略
     */
    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        return new ResourceExportStrategy("NeLocatedInSubnet", ResourceClassType.RELATION);
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> subnetNes) throws ServiceException {
        // Passing NE as the child type is the only thing that separates this call from the
        // subnet-in-subnet exporter's use of the same builder.
        List<UniTopoInvRelationPO> neData = buildRelationPOs(subnetNes,NodeTypeEnum.NE.getValue());
        printToLog("NE in Subnet", neData, DEFAULT_ROW_SIZE);
        uniTopoInvRelationDao.batchInsert(true, neData);
    }

    @Override
    public void postExported(String syncTaskId) {

    }
}
