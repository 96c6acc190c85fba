/*
 * Keeps stored network controller domain containers and their topology view nodes in step with the
 * remote NCD service as incremental change messages arrive. mergeResource fetches the remote
 * records and the stored containers for the message ids, then sorts each id into delete, add or
 * update. Each group goes first to the inventory container table and then to the view tables.
 * Every path writes the NCD view; deletes and updates also write either the network view or the
 * network super view, depending on TopoConstants.PREPARE_TOPO.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.NCDNceDO;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.constant.TopoConstants;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.external.rms.NcdProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvContainerPOBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class NetworkControllDomainV2Handler extends ContainerHandler {

    /**
     * Inserts or updates the nodes in the NCD view only, unlike deleteToView and updateToView,
     * which also reach one of the network views.
     */
    @Override
    protected void insertOrUpdateToView(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoNcdViewDao.insertOrUpdateNodeViewPO(uniTopoSuperNodePOList);
    }

    /**
     * Removes the nodes from the NCD view and from whichever network view the PREPARE_TOPO flag
     * selects; the other network view is left as it is.
     */
    @Override
    protected void deleteToView(List<String> resIds) throws ServiceException {
        uniTopoNcdViewDao.deleteNodesByResId(resIds);
        if (TopoConstants.PREPARE_TOPO) {
            uniTopoNetworkViewDao.deleteNodesByResId(resIds);
        } else {
            uniTopoNetworkSuperViewDao.deleteNodesByResId(resIds);
        }
    }

    @Override
    protected void mergeResource(List<NodeMsg> mergeResourceList) throws ServiceException {
        List<String> resIds = mergeResourceList.stream().map(NodeMsg::getResId).collect(Collectors.toList());
        // Ids missing from the returned map no longer exist remotely; ids missing from dbNcdMap
        // are not stored yet. The loop below classifies each id by these two lookups.
        Map<String, NCDNceDO> rmserviceNcdMap = NcdProxy.queryNcdInfoByIds(resIds, NodeMsg.getNCDFields());

        List<UniTopoInvContainerPO> dbNCDs = uniTopoInvContainerDao.getContainersByResIds(false, resIds);
        Map<String, UniTopoInvContainerPO> dbNcdMap = BaseResPO.buildIDToObjMap(dbNCDs);
        List<String> toDelNcdIds = new ArrayList<>();
        List<String> toAddNcdIds = new ArrayList<>();
        List<String> toUpdateNcdIds = new ArrayList<>();

        // The three conditions exclude one another, so each id joins at most one list. For
        // example, an id returned remotely but absent from dbNcdMap goes only to toAddNcdIds, and
        // an id found in neither map is skipped. Duplicate ids in the message list are classified
        // again and so appear twice in their list.
        for (String ncdId : resIds) {
            if (!rmserviceNcdMap.containsKey(ncdId) && dbNcdMap.containsKey(ncdId)) {
                toDelNcdIds.add(ncdId);
            }

            if (rmserviceNcdMap.containsKey(ncdId) && !dbNcdMap.containsKey(ncdId)) {
                toAddNcdIds.add(ncdId);
            }

            if (rmserviceNcdMap.containsKey(ncdId) && dbNcdMap.containsKey(ncdId)) {
                toUpdateNcdIds.add(ncdId);
            }
        }

        // Unlike the add and update branches, this call has no emptiness check, so
        // delContainerToDB also receives an empty list when nothing is to be deleted; the second
        // argument is a fresh empty list.
        delContainerToDB(toDelNcdIds, Lists.<String>newArrayList());

        if (CollectionUtils.isNotEmpty(toAddNcdIds)) {
            addNcdToDB(toAddNcdIds, rmserviceNcdMap);
        }

        if (CollectionUtils.isNotEmpty(toUpdateNcdIds)) {
            updateNcdToDB(toUpdateNcdIds, rmserviceNcdMap);
        }
    }

    /**
     * Rebuilds each container from the remote data, so every id here must be a key of
     * rmserviceNcdMap, as the classification in mergeResource guarantees.
     */
    private void updateNcdToDB(List<String> toUpdateNcdIds, Map<String, NCDNceDO> rmserviceNcdMap)
            throws ServiceException {
        // Containers are rebuilt entirely from the remote record, and only their attributes are
        // updated in the container table. The same objects then feed the node builder, so the
        // views get the values just stored.
        List<UniTopoInvContainerPO> containers = toUpdateNcdIds.stream()
                .map(containerId -> InvContainerPOBuilder.build(rmserviceNcdMap.get(containerId)))
                .collect(Collectors.toList());
        uniTopoInvContainerDao.updateAttribute(false, containers);

        List<UniTopoSuperNodePO> nodes = UniTopoSuperNodePOBuilder.newUniTopoSuperNodePOsFromContainer(containers);
        updateToView(nodes);
    }

    /**
     * Upserts the newly built containers into the container table, then bulk inserts the derived
     * nodes into the NCD view only; no network view is written on this path.
     */
    private void addNcdToDB(List<String> toAddNcdIds, Map<String, NCDNceDO> rmserviceNcdMap) throws ServiceException {
        List<UniTopoInvContainerPO> containers = toAddNcdIds.stream()
                .map(containerId -> InvContainerPOBuilder.build(rmserviceNcdMap.get(containerId))).collect(Collectors
                        .toList());
        uniTopoInvContainerDao.insertOrUpdate(false, containers);

        List<UniTopoSuperNodePO> nodes = UniTopoSuperNodePOBuilder.newUniTopoSuperNodePOsFromContainer(containers);
        batchInsertNodeToView(nodes);
    }

    private void batchInsertNodeToView(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoNcdViewDao.batchInsertNodePO(uniTopoSuperNodePOList);
    }

    /**
     * The NCD view, and the network view when PREPARE_TOPO is set, receive the nodes with their
     * original type. Otherwise NCD-typed nodes are retyped to SUBNET in place before the super
     * view update. Because this mutates the shared node objects, the NCD view update must run
     * first, or it would store SUBNET as well.
     */
    private void updateToView(List<UniTopoSuperNodePO> nodes) throws ServiceException {
        uniTopoNcdViewDao.updateAttribute(nodes);
        if (TopoConstants.PREPARE_TOPO) {
            uniTopoNetworkViewDao.updateAttribute(nodes);
        } else {
            nodes.forEach(nodePO -> {
                if (NodeTypeEnum.isNcd(nodePO.getNodeType())) {
                    nodePO.setNodeType(NodeTypeEnum.SUBNET.getValue());
                }
            });
            uniTopoNetworkSuperViewDao.updateAttribute(nodes);
        }
    }
}
