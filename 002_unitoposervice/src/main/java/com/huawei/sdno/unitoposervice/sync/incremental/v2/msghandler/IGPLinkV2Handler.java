/*
 * Keeps stored IGP links in step with the remote resource service when link messages arrive. It
 * follows the same pattern as the fixed-network handler. mergeResource queries remote IGP link
 * data and the stored links, then sorts each ID into delete, add or update. doDBProcess applies
 * those lists in that order through the inherited LinkHandler helpers. Unlike fixed-network links,
 * IGP links keep no slice rows: insertSliceIdList does nothing, and add and update write only link
 * rows.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.IGPLinkNceDO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.external.rms.LinkProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.LinkMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvLinkPOBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * IGPLink 消息处理
 */
@Component
public class IGPLinkV2Handler extends LinkHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(IGPLinkV2Handler.class);

    /**
     * No slice rows exist for IGP links, so newly added messages need no slice step here.
     */
    @Override
    protected void insertSliceIdList(List<LinkMsg> addResourceList) throws ServiceException {
        return;
    }

    @Override
    protected String getResName() throws ServiceException {
        return "IGPLink";
    }

    @Override
    protected String getStateType() throws ServiceException {
        return "IGPLink.operateState";
    }

    /**
     * Example: IDs [P, Q, R], remote returns P and Q, database holds Q and R, so P is added, Q
     * updated and R deleted. An ID found in neither source is dropped.
     */
    @Override
    protected void mergeResource(List<LinkMsg> mergeResourceList) throws ServiceException {
        List<String> resIds = mergeResourceList.stream().map(LinkMsg::getResId).collect(Collectors.toList());
        // The query uses the IGP field set, and an ID missing from the result counts as removed
        // remotely.
        Map<String, IGPLinkNceDO> rmserviceLinkMap = LinkProxy.queryIGPLinkByIds(resIds, LinkMsg.getIGPLinkFields());
        List<UniTopoInvLinkPO> dbLinks = uniTopoInvLinkDao.queryLinksByIds(false, Sets.newHashSet(resIds));
        Map<String, UniTopoInvLinkPO> dbLinksMap = BaseResPO.buildIDToObjMap(dbLinks);
        List<String> toDelLinkIds = new ArrayList<String>();
        List<String> toAddLinkIds = new ArrayList<String>();
        List<String> toUpdateLinkIds = new ArrayList<String>();

        // The conditions exclude each other, so each ID goes into at most one list. A repeated
        // message ID is appended once per occurrence.
        for (String linkId : resIds) {
            if (!rmserviceLinkMap.containsKey(linkId) && dbLinksMap.containsKey(linkId)) {
                toDelLinkIds.add(linkId);
            }
            if (rmserviceLinkMap.containsKey(linkId) && !dbLinksMap.containsKey(linkId)) {
                toAddLinkIds.add(linkId);
            }
            if (rmserviceLinkMap.containsKey(linkId) && dbLinksMap.containsKey(linkId)) {
                toUpdateLinkIds.add(linkId);
            }
        }

        doDBProcess(rmserviceLinkMap, toDelLinkIds, toAddLinkIds, toUpdateLinkIds);
    }

    /**
     * Deletes run first, then adds, then updates. Each step is skipped on an empty list and logged
     * at warn level with its IDs.
     */
    private void doDBProcess(Map<String, IGPLinkNceDO> rmserviceLinkMap, List<String> toDelLinkIds,
            List<String> toAddLinkIds, List<String> toUpdateLinkIds) throws ServiceException {
        if (CollectionUtils.isNotEmpty(toDelLinkIds)) {
            LOGGER.warn("Delete IGPLink for {}", toDelLinkIds.toString());
            delLinkToDB(toDelLinkIds);
        }
        if (CollectionUtils.isNotEmpty(toAddLinkIds)) {
            LOGGER.warn("Add IGPLink for {}", toAddLinkIds.toString());
            addLinktoDB(toAddLinkIds, rmserviceLinkMap);
        }
        if (CollectionUtils.isNotEmpty(toUpdateLinkIds)) {
            LOGGER.warn("Update IGPLink for {}", toUpdateLinkIds.toString());
            updateLinktoDB(toUpdateLinkIds, rmserviceLinkMap);
        }
    }

    /**
     * Rebuilds every link from remote data without the end-node check, upserts it, then hands the
     * rebuilt links to handleModifyLinks.
     */
    private void updateLinktoDB(List<String> toUpdateLinkIds, Map<String, IGPLinkNceDO> rmserviceLinkMap)
            throws ServiceException {
        List<UniTopoInvLinkPO> uniTopoInvLinkPos = toUpdateLinkIds.stream()
                .map(linkId -> InvLinkPOBuilder.build(rmserviceLinkMap.get(linkId))).collect(Collectors.toList());

        uniTopoInvLinkDao.insertOrUpdate(false, uniTopoInvLinkPos);
        handleModifyLinks(uniTopoInvLinkPos);
    }

    /**
     * Links whose A-end and Z-end nodes fail isValidLink are silently left out of the batch
     * insert, with no log of which IDs were dropped.
     */
    private void addLinktoDB(List<String> toAddLinkIds, Map<String, IGPLinkNceDO> rmserviceLinkMap)
            throws ServiceException {
        List<UniTopoInvLinkPO> uniTopoInvLinkPos = toAddLinkIds.stream()
                .map(linkId -> InvLinkPOBuilder.build(rmserviceLinkMap.get(linkId)))
                .filter(link -> InvLinkPOBuilder.isValidLink(link.getRefAendNode(), link.getRefZendNode()))
                .collect(Collectors.toList());
        batchInsertToDB(uniTopoInvLinkPos);
    }
}
