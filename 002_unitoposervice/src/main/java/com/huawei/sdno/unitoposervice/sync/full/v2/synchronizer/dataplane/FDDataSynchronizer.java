/*
 * Exports ForwardingDomain rows and writes them into the inventory tables. The export strategy is
 * built lazily once and joins each FD to its NEs and to nested FDs. Each exported batch becomes FD
 * container rows, which are inserted and then get base attributes copied by id. Next, each row's
 * joined NE and, optionally, child FD lists are turned into parent-child relation rows, all
 * inserted together. Nested FD relations are built only when
 * configurationBusiness.isSubnetMappingDomain() is true.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.full.impl.AbstractResourceExport;
import com.huawei.sdno.unitoposervice.sync.model.Direction;
import com.huawei.sdno.unitoposervice.sync.model.JoinCondition;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class FDDataSynchronizer extends AbstractResourceExport {

    private static final Logger LOGGER = LoggerFactory.getLogger(FDDataSynchronizer.class);
    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;
    @Autowired
    private ConfigurationBusiness configurationBusiness;
    @Autowired
    private NodeBaseAttrSynchronizer nodeBaseAttrSynchronizer;

    /**
     * Builds the strategy on first call and returns the same instance afterwards.
     */
    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        if (resourceExportStrategy == null) {
            final List<String> attributes = resourceAttributes.getExportedAttributes("ForwardingDomain");
            resourceExportStrategy = new ResourceExportStrategy("ForwardingDomain", null, attributes);
            // Both helpers add to the resourceExportStrategy field, so they must run after it is
            // assigned just above.
            addFdNeJoinCondition();
            addNestFdJoinCondition();
        }
        return resourceExportStrategy;
    }

    private void addNestFdJoinCondition() {
        // Joins outgoing "FDNestesFDS" relations to ForwardingDomain targets; the matched target
        // ids reach each row under "fdIDs", which buildCreateFdNodes later reads.
        JoinCondition joinCondition = createJoinCondition("FDNestesFDS", Direction.OUT.toString(), "fdIDs",
                "target_Instance_Id");
        joinCondition.setTargetClassName("ForwardingDomain");
        resourceExportStrategy.addJoinCondition(joinCondition);
    }

    private void addFdNeJoinCondition() {
        // Joins outgoing "FDHasNEs" relations to FixedNetworkElement targets; the target ids reach
        // each row under "managementElementIDs", read by buildCreateNeNodes.
        JoinCondition joinCondition = createJoinCondition("FDHasNEs", Direction.OUT.toString(),
                "managementElementIDs", "target_Instance_Id");
        joinCondition.setTargetClassName("FixedNetworkElement");
        resourceExportStrategy.addJoinCondition(joinCondition);
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // A null or empty batch writes nothing.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        printToLog("FD", data);
        List<UniTopoInvContainerPO> containers = buildFdForCreateDos(data);
        // Containers are inserted before relations, and their ids are passed to
        // nodeBaseAttrSynchronizer right after insertion.
        uniTopoInvContainerDao.batchInsert(true, containers);
        List<String> nodeIds = UniTopoInvContainerPO.buildIDList(containers);
        nodeBaseAttrSynchronizer.copyBaseAttr(nodeIds);
        List<UniTopoInvRelationPO> createAllInsDos = new ArrayList<>();
        // Relations from every row are gathered into one list so they go to the DAO in a single
        // batch insert.
        data.forEach(fdMap -> {
            createAllInsDos.addAll(buildFdRelations(fdMap));
        });

        printToLog("NEs and FDs in FD", createAllInsDos, DEFAULT_ROW_SIZE);
        uniTopoInvRelationDao.batchInsert(true, createAllInsDos);
    }

    private List<UniTopoInvContainerPO> buildFdForCreateDos(List<Map<String, Object>> data) {
        return data.parallelStream().map(temp -> {
            UniTopoInvContainerPO createDo = new UniTopoInvContainerPO();
            createDo.setName((String) temp.get("name"));
            createDo.setResId((String) temp.get("resId"));
            createDo.setType(NodeTypeEnum.FD.getValue());
            createDo.setDeleteTime(retriveDeletTime(temp));
            String ownerId = (String) temp.get("ownerId");
            String controllerId = (String) temp.get("controllerId");
            // An owner of "0" is replaced by the controller id, for example ownerId "0" and
            // controllerId "c1" give owner "c1"; any other ownerId, including null, is kept.
            createDo.setOwnerId("0".equals(ownerId) ? controllerId : ownerId);
            return createDo;
        }).collect(Collectors.toList());

    }

    private List<UniTopoInvRelationPO> buildFdRelations(Map<String, Object> fdMap) {
        Object fdResIdObj = fdMap.get("resId");
        Object syncIdObj = fdMap.get("syncTaskId");
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList = new ArrayList<>();
        // A row yields relations only if both "resId" and "syncTaskId" are strings; otherwise it
        // contributes an empty list.
        if (!isValidString(fdResIdObj, syncIdObj)) {
            return uniTopoInvRelationPOList;
        }
        String fdResId = (String) fdResIdObj;
        List<UniTopoInvRelationPO> neNodes = buildCreateNeNodes(fdMap, fdResId);
        uniTopoInvRelationPOList.addAll(neNodes);

        // Child FD relations are added after the NE relations and only when subnet mapping is
        // enabled.
        if (configurationBusiness.isSubnetMappingDomain()) {
            List<UniTopoInvRelationPO> fdNodes = buildCreateFdNodes(fdMap, fdResId);
            uniTopoInvRelationPOList.addAll(fdNodes);
        }
        return uniTopoInvRelationPOList;
    }

    private boolean isValidString(Object fdResIdObj, Object syncIdObj) {
        return fdResIdObj instanceof String && syncIdObj instanceof String;
    }

    private List<UniTopoInvRelationPO> buildCreateNeNodes(Map<String, Object> fdMap, String fdResId) {
        final Object meIds = fdMap.get("managementElementIDs");
        // The joined NE ids arrive as one JSON string; a missing or non-string value yields no NE
        // relations.
        if (BooleanUtils.isFalse(meIds instanceof String)) {
            return Collections.emptyList();
        }

        // Parses a JSON array of objects, each giving its id under "target_Instance_Id", such as
        // [{"target_Instance_Id":"ne1"}], which becomes one relation with child ne1.
        List<Map<String, String>> meIdMaps = (List<Map<String, String>>) JsonUtil.fromJson(meIds.toString(),
                new TypeReference<List<Map<String, String>>>() {
                });
        LOGGER.warn("FD Info, FD Id={}, NE number={}.", fdResId, meIdMaps.size());
        return buildNeCreateDos(fdResId, meIdMaps);
    }

    private List<UniTopoInvRelationPO> buildCreateFdNodes(Map<String, Object> fdMap, String fdResId) {
        final Object fdIds = fdMap.get("fdIDs");
        // Same JSON-string rule as for NEs: a missing or non-string "fdIDs" value yields no child
        // FD relations.
        if (BooleanUtils.isFalse(fdIds instanceof String)) {
            return Collections.emptyList();
        }

        List<Map<String, String>> fdIdMap = (List<Map<String, String>>) JsonUtil.fromJson(fdIds.toString(),
                new TypeReference<List<Map<String, String>>>() {
                });
        LOGGER.warn("FD Info, FD Id={}, child FD number={}.", fdResId, fdIdMap.size());
        return buildFdCreateDos(fdResId, fdIdMap);
    }

    private List<UniTopoInvRelationPO> buildFdCreateDos(String resId, List<Map<String, String>> fdIdMaps) {
        // Each entry becomes an FD-to-FD relation with the current FD as parent and the entry's
        // "target_Instance_Id" as child.
        return fdIdMaps.parallelStream().map(fdIdMap -> {
            UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();
            createDo.setParentObjId(resId);
            createDo.setParentObjType(NodeTypeEnum.FD.getValue());
            String childFdResId = fdIdMap.get("target_Instance_Id");
            createDo.setChildObjId(childFdResId);
            createDo.setChildObjType(NodeTypeEnum.FD.getValue());
            return createDo;
        }).collect(Collectors.toList());

    }

    private List<UniTopoInvRelationPO> buildNeCreateDos(String fdResId, List<Map<String, String>> meIdMaps) {
        // Each entry becomes an FD-to-NE relation with the FD as parent; an entry lacking
        // "target_Instance_Id" gives a null child id.
        return meIdMaps.parallelStream().map(meIdMap -> {
            UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();
            createDo.setParentObjId(fdResId);
            createDo.setParentObjType(NodeTypeEnum.FD.getValue());
            String neResId = meIdMap.get("target_Instance_Id");
            createDo.setChildObjId(neResId);
            createDo.setChildObjType(NodeTypeEnum.NE.getValue());
            return createDo;
        }).collect(Collectors.toList());
    }

    @Override
    public void postExported(String syncTaskId) {
        LOGGER.info("FDExport postExported.");
    }
}
