/*
 * Turns exported Subnet rows into stored topology records. getResourceExportStrategy asks for the
 * Subnet attributes plus two inbound joins, which return each subnet's member network elements and
 * child subnets as JSON strings. handleExportResult splits each batch three ways: rows flagged as
 * roots go to the root-object table, the other rows become container records, and the joined
 * members of those containers become parent-child relation records. Inserts run in a fixed order:
 * containers, then a base-attribute copy for the new container IDs, then relations, then roots.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootObjDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRootObjPO;
import com.huawei.sdno.unitoposervice.sync.full.impl.AbstractResourceExport;
import com.huawei.sdno.unitoposervice.sync.model.Direction;
import com.huawei.sdno.unitoposervice.sync.model.JoinCondition;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SubnetDataSynchronizer extends AbstractResourceExport {
    private static final Logger LOGGER = LoggerFactory.getLogger(
            SubnetDataSynchronizer.class);

    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoInvRootObjDao uniTopoInvRootObjDao;

    /**
     * Receives the IDs of the subnets just inserted so that their base attributes are copied after
     * the container insert.
     */
    @Autowired
    private NodeBaseAttrSynchronizer nodeBaseAttrSynchronizer;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        // The strategy is built only on the first call and kept in the inherited field, so the
        // attribute list is read once and later calls return the same object.
        if (resourceExportStrategy == null) {
            List<String> attributes = resourceAttributes.getExportedAttributes("Subnet");
            resourceExportStrategy = new ResourceExportStrategy("Subnet", null, attributes);

            // Each joined NeLocatedInSubnet relation arrives in the row's managementElementIDs
            // field with its source_Instance_Id. buildSubnetPO parses that field into the NE
            // member list.
            JoinCondition joinCondition = createJoinCondition("NeLocatedInSubnet",
                    Direction.IN.toString(), "managementElementIDs",
                    "source_Instance_Id");
            joinCondition.setTargetClassName("FixedNetworkElement");
            resourceExportStrategy.addJoinCondition(joinCondition);

            // Same shape as the NE join, but for nested subnets: they arrive under subnetIDs and
            // the target class is Subnet.
            joinCondition = createJoinCondition("SubnetLocatedInSubnet",
                    Direction.IN.toString(), "subnetIDs",
                    "source_Instance_Id");
            joinCondition.setTargetClassName("Subnet");
            resourceExportStrategy.addJoinCondition(joinCondition);
        }
        return resourceExportStrategy;
    }


    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // A null or empty batch returns before any logging or DAO call.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        printToLog("Subnet", data, DEFAULT_ROW_SIZE);

        // Sized to the batch because each row produces at most one container.
        List<UniTopoInvContainerPO> subnets = new ArrayList<>(data.size());
        List<Map<String, Object>> subnetNes = new ArrayList<>();
        List<Map<String, Object>> subnetSubnet = new ArrayList<>();
        List<UniTopoInvRootObjPO> roots = new ArrayList<>();

        // entries whose nativeId or resId is "3" are stored as root objects
        for (Map<String, Object> map : data) {
            // nativeId is checked before resId. A row matched here skips buildSubnetPO entirely,
            // so none of its joined members produce relations.
            if ("3".equals(map.get("nativeId"))) {
                roots.add(buildRootPO(map));
                continue;
            }
            if (!"3".equals(map.get("resId"))) {
                buildSubnetPO(subnets, subnetNes, subnetSubnet, map);
            } else {
                roots.add(buildRootPO(map));
            }
        }
        LOGGER.warn("batchInsert subnets,size={}", subnets.size());
        uniTopoInvContainerDao.batchInsert(true, subnets);

        // The IDs are taken from the subnets inserted just above, so the attribute copy covers
        // exactly this batch's containers.
        List<String> nodeIds = UniTopoInvContainerPO.buildIDList(subnets);
        nodeBaseAttrSynchronizer.copyBaseAttr(nodeIds);

        // NE members and child subnets are built by the same method with only the child type
        // differing, then merged into one list for a single relation insert.
        List<UniTopoInvRelationPO> neData = buildRelationPOs(subnetNes, NodeTypeEnum.NE.getValue());
        neData.addAll(buildRelationPOs(subnetSubnet, (byte) NodeTypeEnum.SUBNET.getValue()));
        printToLog("NE in Subnet", neData, DEFAULT_ROW_SIZE);

        uniTopoInvRelationDao.batchInsert(true, neData);
        LOGGER.warn("batchInsert root obj,size={}", roots.size());
        // Root objects are written last, after all container and relation inserts for the batch.
        uniTopoInvRootObjDao.batchInsert(true, roots);
    }

    /**
     * Adds one container for the row and fans out its joined members. Each parsed JSON element
     * receives all of the row's keys through putAll, so row values overwrite same-named keys in
     * the element. For example, row {resId:"S1",
     * managementElementIDs:"[{source_Instance_Id:N1},{source_Instance_Id:N2}]"} yields two
     * entries, both with resId S1, which later become relations S1->N1 and S1->N2.
     */
    private void buildSubnetPO(List<UniTopoInvContainerPO> subnets,
            List<Map<String, Object>> subnetNes, List<Map<String, Object>> subnetSubnet,
            Map<String, Object> map) {
        subnets.add(buildNodeForCreateDos(map));
        Object meIds = map.get("managementElementIDs");
        // Only string values are parsed. An absent or non-string field adds no members, so the
        // subnet gets no relations from that join.
        if (meIds instanceof String) {
            List<Map<String, Object>> meIdList =
                    JsonUtil.fromJson(meIds.toString(),
                            new TypeReference<List<Map<String, Object>>>() {
                            });
            for (Map<String, Object> meIdMap : meIdList) {
                meIdMap.putAll(map);
                subnetNes.add(meIdMap);
            }
        }
        Object subnetIds = map.get("subnetIDs");
        if (subnetIds instanceof String) {
            List<Map<String, Object>> subnetIdList =
                    JsonUtil.fromJson(subnetIds.toString(),
                            new TypeReference<List<Map<String, Object>>>() {
                            });
            for (Map<String, Object> subnetIdMap : subnetIdList) {
                subnetIdMap.putAll(map);
                subnetSubnet.add(subnetIdMap);
            }
        }
    }

    /**
     * A root record keeps only resId, name and ownerId, and is always typed as a subnet.
     */
    private UniTopoInvRootObjPO buildRootPO(Map<String, Object> map) {
        UniTopoInvRootObjPO rootObjPO = new UniTopoInvRootObjPO();
        rootObjPO.setResId((String) map.get("resId"));
        rootObjPO.setName((String) map.get("name"));
        rootObjPO.setOwnerId((String) map.get("ownerId"));
        rootObjPO.setType(NodeTypeEnum.SUBNET.getValue());
        return rootObjPO;
    }

    /**
     * The delete time comes from the inherited retriveDeletTime helper applied to the whole row.
     */
    private UniTopoInvContainerPO buildNodeForCreateDos(Map<String, Object> data) {
        UniTopoInvContainerPO createDo = new UniTopoInvContainerPO();
        createDo.setName((String) data.get("name"));
        createDo.setResId((String) data.get("resId"));
        createDo.setType(NodeTypeEnum.SUBNET.getValue());
        createDo.setTypeId((String) data.get("typeId"));
        createDo.setDeleteTime(retriveDeletTime(data));
        createDo.setOwnerId((String) data.get("ownerId"));
        return createDo;
    }

    /**
     * The parent ID is the entry's resId (the owning subnet after the putAll merge) and the child
     * ID is its source_Instance_Id. Entries whose resId is "3" are dropped before mapping.
     */
    private List<UniTopoInvRelationPO> buildRelationPOs(List<Map<String, Object>> meIdMaps, int nodeType) {
        return meIdMaps.parallelStream()
                .filter(tempIdMap -> !"3".equals(tempIdMap.get("resId")))
                .map(tempIdMap -> {
                    UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();
                    String subNodeResId = (String) tempIdMap.get("source_Instance_Id");
                    String parentNodeResId = (String) tempIdMap.get("resId");
                    createDo.setParentObjId(parentNodeResId);
                    createDo.setParentObjType(NodeTypeEnum.SUBNET.getValue());
                    createDo.setChildObjId(subNodeResId);
                    createDo.setChildObjType(nodeType);
                    return createDo;
                }).collect(Collectors.toList());
    }

    @Override
    public void postExported(String syncTaskId) {
        // Only logs the task ID, at error level. No other post-export work is done for subnets.
        LOGGER.error("SubnetExport postExported:{}", syncTaskId);

    }
}
