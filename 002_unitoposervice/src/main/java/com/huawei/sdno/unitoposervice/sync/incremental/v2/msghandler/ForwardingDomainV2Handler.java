/*
 * Keeps stored forwarding domains and their domain-view nodes in step with the remote FD service.
 * mergeResource sorts message IDs into delete, add or update by comparing the remote query result
 * with the stored container rows. Deletes go through the inherited delContainerToDB. Adds insert
 * container rows and then new view nodes. Updates change container attributes, view attributes and
 * cross-link attributes from the same rebuilt containers. The two overrides at the top route the
 * base class's view writes to uniTopoDomainViewDao.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvContainerPOBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * ForwardingDomain 消息处理
 */
@Component
public class ForwardingDomainV2Handler extends ContainerHandler {
    /**
     * The view for this handler is the domain view, so inherited code that writes or deletes view
     * nodes lands in uniTopoDomainViewDao.
     */
    @Override
    protected void insertOrUpdateToView(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoDomainViewDao.insertOrUpdateNodeViewPO(uniTopoSuperNodePOList);
    }

    @Override
    protected void deleteToView(List<String> resIds) throws ServiceException {
        uniTopoDomainViewDao.deleteNodesByResId(resIds);
    }

    /**
     * Example: IDs [X, Y, Z], remote returns X and Y, database holds Y and Z, so X is added, Y
     * updated and Z deleted. An ID present in neither is ignored.
     */
    @Override
    protected void mergeResource(List<NodeMsg> mergeResourceList) throws ServiceException {
        List<String> resIds = mergeResourceList.stream().map(NodeMsg::getResId).collect(Collectors.toList());
        // An FD absent from the returned map is treated as gone remotely.
        Map<String, FDNceDO> rmserviceFdMap = FdProxy.queryFdInfoByIds(resIds, NodeMsg.getDomainFields());
        List<UniTopoInvContainerPO> dbFDs = uniTopoInvContainerDao.getContainersByResIds(false, resIds);
        Map<String, UniTopoInvContainerPO> dbFdMap = BaseResPO.buildIDToObjMap(dbFDs);
        List<String> toDelFdIds = new ArrayList<String>();
        List<String> toAddFdIds = new ArrayList<String>();
        List<String> toUpdateFdIds = new ArrayList<String>();
        for (String fdId : resIds) {
            if (!rmserviceFdMap.containsKey(fdId) && dbFdMap.containsKey(fdId)) {
                toDelFdIds.add(fdId);
            }
            if (rmserviceFdMap.containsKey(fdId) && !dbFdMap.containsKey(fdId)) {
                toAddFdIds.add(fdId);
            }
            if (rmserviceFdMap.containsKey(fdId) && dbFdMap.containsKey(fdId)) {
                toUpdateFdIds.add(fdId);
            }
        }

        // 处理数据库上的删除数据
        delContainerToDB(toDelFdIds, Lists.newArrayList());

        // The delete call above runs even with an empty list, while add and update run only when
        // their lists have IDs.
        if (CollectionUtils.isNotEmpty(toAddFdIds)) {
            addFdToDB(toAddFdIds, rmserviceFdMap);
        }

        if (CollectionUtils.isNotEmpty(toUpdateFdIds)) {
            updateFdToDB(toUpdateFdIds, rmserviceFdMap);
        }
    }

    /**
     * These rows are known to exist, so attributes are updated in place rather than upserted. The
     * view nodes are derived from the same container objects, keeping the container table and the
     * view consistent.
     */
    private void updateFdToDB(List<String> toUpdateFdIds, Map<String, FDNceDO> rmserviceFdMap)
            throws ServiceException {
        // 更新invContainer表
        List<UniTopoInvContainerPO> uniTopoInvContainerPos = toUpdateFdIds.stream()
                .map(containerId -> InvContainerPOBuilder.build(rmserviceFdMap.get(containerId)))
                .collect(Collectors.toList());
        uniTopoInvContainerDao.updateAttribute(false, uniTopoInvContainerPos);

        // 更新视图表
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = UniTopoSuperNodePOBuilder
                .newUniTopoSuperNodePOsFromContainer(uniTopoInvContainerPos);
        updateToView(uniTopoSuperNodePOList);
        // Cross links are updated from the container objects as well, after the view.
        uniTopoInvCrossLinkDao.updateAttribute(false, uniTopoInvContainerPos);
    }

    /**
     * Builds containers with no validity filter, upserts them, then inserts matching view nodes in
     * one batch.
     */
    private void addFdToDB(List<String> toAddFdIds, Map<String, FDNceDO> rmserviceFdMap) throws ServiceException {
        // 更新invContainer表
        List<UniTopoInvContainerPO> uniTopoInvContainerPos = toAddFdIds.stream()
                .map(containerId -> InvContainerPOBuilder.build(rmserviceFdMap.get(containerId)))
                .collect(Collectors.toList());
        uniTopoInvContainerDao.insertOrUpdate(false, uniTopoInvContainerPos);

        // 插入到视图表
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = UniTopoSuperNodePOBuilder
                .newUniTopoSuperNodePOsFromContainer(uniTopoInvContainerPos);
        batchInsertNodeToView(uniTopoSuperNodePOList);
    }

    /**
     * Adds use a batch insert, while the inherited insertOrUpdateToView hook upserts.
     */
    private void batchInsertNodeToView(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoDomainViewDao.batchInsertNodePO(uniTopoSuperNodePOList);
    }

    /**
     * Updates change attributes of existing view nodes only.
     */
    private void updateToView(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoDomainViewDao.updateAttribute(uniTopoSuperNodePOList);
    }
}
