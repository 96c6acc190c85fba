/*
 * Syncs controller domains into container records, copies their base attributes, and records which
 * NEs belong to each domain. The export strategy asks for "NetworkControllDomain" rows joined
 * outward over "NCDHasNEs" to "FixedNetworkElement". The joined ids arrive in
 * "managementElementIDs", and each entry carries a "target_Instance_Id". handleExportResult works
 * in a fixed order. It first inserts one container per domain, then has NodeBaseAttrSynchronizer
 * copy base attributes for those container ids. Finally it parses every domain's member list into
 * NCD-to-NE relation records and inserts them all in one batch.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Exports network controller domains together with the NEs they contain.
 */
public class NCDDataSynchronizer extends AbstractResourceExport {
    private static final Logger LOGGER = LoggerFactory.getLogger(NCDDataSynchronizer.class);

    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private NodeBaseAttrSynchronizer nodeBaseAttrSynchronizer;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        // The strategy and its join are built once, and later calls return the cached object.
        if (resourceExportStrategy == null) {
            resourceExportStrategy = new ResourceExportStrategy("NetworkControllDomain", null,
                resourceAttributes.getExportedAttributes("NetworkControllDomain"));
            // The field name "managementElementIDs" and the key "target_Instance_Id" given here
            // are the same keys handleExportResult and buildNeCreateDos read back.
            JoinCondition joinCondition = createJoinCondition("NCDHasNEs", Direction.OUT.toString(),
                "managementElementIDs", "target_Instance_Id");
            joinCondition.setTargetClassName("FixedNetworkElement");
            resourceExportStrategy.addJoinCondition(joinCondition);
        }
        return resourceExportStrategy;
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // Null or empty input skips the container insert, the base attribute copy and the relation
        // insert.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        printToLog("NCD", data);

        final List<UniTopoInvContainerPO> containers = buildNodeForCreateDos(data);
        uniTopoInvContainerDao.batchInsert(true, containers);

        // Base attributes are copied only for the ids of the containers just inserted. This
        // happens before any relation work, so a failure there stops the relation insert.
        List<String> nodeIds = UniTopoInvContainerPO.buildIDList(containers);
        nodeBaseAttrSynchronizer.copyBaseAttr(nodeIds);

        // One list collects relations from all domains. The forEach below is sequential, so only
        // one thread appends to this ArrayList.
        final List<UniTopoInvRelationPO> createAllInsDos = new ArrayList<>();
        data.forEach((temp) -> {
            String ncdResId = (String) temp.get("resId");
            Object meIds = temp.get("managementElementIDs");
            // Only String values are parsed as a JSON list of objects. A missing or non-string
            // value gives that domain no relation records.
            if (meIds instanceof String) {
                List<Map<String, Object>> meIdMaps = JsonUtil
                    .fromJson(meIds.toString(), new TypeReference<List<Map<String, Object>>>() {
                    });

                LOGGER.warn("NCD Info, NCD ResId={}, NE number={}.", ncdResId, meIdMaps.size());

                createAllInsDos.addAll(buildNeCreateDos(ncdResId, meIdMaps));
            }
        });

        printToLog("NE in NCD", createAllInsDos, DEFAULT_ROW_SIZE);
        uniTopoInvRelationDao.batchInsert(true, createAllInsDos);
    }

    /**
     * Each member map becomes one relation: the parent is the domain's resId with the NCD type,
     * and the child is the map's "target_Instance_Id" with the NE type. A map without that key
     * gives a null child id.
     */
    private List<UniTopoInvRelationPO> buildNeCreateDos(String resId, List<Map<String, Object>> meIdMaps) {
        return meIdMaps.parallelStream().map((tempIdMap) -> {
            UniTopoInvRelationPO createDo = new UniTopoInvRelationPO();
            String neResId = (String) tempIdMap.get("target_Instance_Id");
            createDo.setParentObjId(resId);
            createDo.setParentObjType(NodeTypeEnum.NCD.getValue());
            createDo.setChildObjId(neResId);
            createDo.setChildObjType(NodeTypeEnum.NE.getValue());
            return createDo;
        }).collect(Collectors.toList());
    }

    /**
     * One container per domain row, typed NCD, with its owner taken from "controllerId" and its
     * delete time from retriveDeletTime.
     */
    private List<UniTopoInvContainerPO> buildNodeForCreateDos(List<Map<String, Object>> data) {
        return data.parallelStream().map((temp) -> {
            UniTopoInvContainerPO createDo = new UniTopoInvContainerPO();
            createDo.setName((String) temp.get("name"));
            createDo.setResId((String) temp.get("resId"));
            createDo.setType(NodeTypeEnum.NCD.getValue());
            createDo.setDeleteTime(retriveDeletTime(temp));
            createDo.setOwnerId((String) temp.get("controllerId"));

            return createDo;
        }).collect(Collectors.toList());
    }

    /**
     * The only post-export step is a log line.
     */
    @Override
    public void postExported(String syncTaskId) {
        LOGGER.info("FDExport postExported.");
    }
}
