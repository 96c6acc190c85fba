/*
 * Keeps the stored fixed-network links in step with the remote resource service when link messages
 * arrive. mergeResource fetches the current remote data and the stored rows for the message IDs
 * and sorts each ID into delete, add or update. doDBProcess then applies those lists in that
 * order, using the DAOs and helpers inherited from LinkHandler. Adds and updates also write
 * per-link slice rows, skipping any with an empty slice-id list. The stored slice rows are then
 * read back and handed to sliceLinkSynchronizer, which is also how insertSliceIdList finishes.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.LinkNceDO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkSlicePO;
import com.huawei.sdno.unitoposervice.external.rms.LinkProxy;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.slicelink.SliceLinkSynchronizer;
import com.huawei.sdno.unitoposervice.sync.incremental.model.LinkMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvLinkPOBuilder;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvLinkSlicePOBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * FixedNetworkLink 消息处理
 */
@Component
public class FixedNetworkLinkV2Handler extends LinkHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(FixedNetworkLinkV2Handler.class);

    /**
     * Receives the slice rows as re-read from the database after each slice write, never the
     * freshly built objects.
     */
    @Autowired
    private SliceLinkSynchronizer sliceLinkSynchronizer;

    /**
     * The resource name and the state type below share the FixedNetworkLink prefix.
     */
    @Override
    protected String getResName() throws ServiceException {
        return "FixedNetworkLink";
    }

    @Override
    protected String getStateType() throws ServiceException {
        return "FixedNetworkLink.operateState";
    }

    /**
     * Builds slice rows for every added message in one batch and writes them without the
     * empty-slice-list filter used by insertOrUpdateSlicePO.
     */
    @Override
    protected void insertSliceIdList(List<LinkMsg> addResourceList) throws ServiceException {
        List<UniTopoInvLinkSlicePO> uniTopoInvLinkSlicePoes = InvLinkSlicePOBuilder.batchBuild(addResourceList);
        uniTopoInvLinkSliceDao.insertOrUpdate(false, uniTopoInvLinkSlicePoes);

        List<String> linkIds = addResourceList.stream().map(LinkMsg::getResId).collect(Collectors.toList());
        // Reads the rows back by link ID after the write, so the synchronizer works from what is
        // stored rather than from the built objects.
        List<UniTopoInvLinkSlicePO> linkSlices = uniTopoInvLinkSliceDao.getLinkSlices(false, linkIds);
        sliceLinkSynchronizer.updateSliceLink(false, linkSlices);
    }

    /**
     * Example: IDs [A, B, C], remote returns A and B, database holds B and C, so A is added, B
     * updated and C deleted; an ID in neither source lands in no list and is ignored.
     */
    @Override
    protected void mergeResource(List<LinkMsg> mergeResourceList) throws ServiceException {
        List<String> resIds = mergeResourceList.stream().map(LinkMsg::getResId).collect(Collectors.toList());
        // An ID missing from the returned map counts as removed on the remote side.
        Map<String, LinkNceDO> rmserviceLinkMap = LinkProxy.queryFixedNetworkLinkInfoByIds(resIds,
                LinkMsg.getFixedNetworkLinkFields());
        // The set removes duplicate IDs for the query, but the loop below walks resIds, so a
        // repeated ID is appended once per occurrence.
        List<UniTopoInvLinkPO> dbLinks = uniTopoInvLinkDao.queryLinksByIds(false, Sets.newHashSet(resIds));
        Map<String, UniTopoInvLinkPO> dbLinksMap = BaseResPO.buildIDToObjMap(dbLinks);
        List<String> toDelLinkIds = new ArrayList<String>();
        List<String> toAddLinkIds = new ArrayList<String>();
        List<String> toUpdateLinkIds = new ArrayList<String>();

        // The three conditions are mutually exclusive, so an ID enters at most one list.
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
     * Runs deletes before adds before updates; each step is skipped when its list is empty and
     * logs the full ID list at warn level.
     */
    private void doDBProcess(Map<String, LinkNceDO> rmserviceLinkMap, List<String> toDelLinkIds,
            List<String> toAddLinkIds, List<String> toUpdateLinkIds) throws ServiceException {
        if (CollectionUtils.isNotEmpty(toDelLinkIds)) {
            LOGGER.warn("Delete link for {}", toDelLinkIds.toString());
            delLinkToDB(toDelLinkIds);
        }
        if (CollectionUtils.isNotEmpty(toAddLinkIds)) {
            LOGGER.warn("Add link for {}", toAddLinkIds.toString());
            addLinktoDB(toAddLinkIds, rmserviceLinkMap);
        }
        if (CollectionUtils.isNotEmpty(toUpdateLinkIds)) {
            LOGGER.warn("Update link for {}", toUpdateLinkIds.toString());
            updateLinktoDB(toUpdateLinkIds, rmserviceLinkMap);
        }
    }

    /**
     * Rebuilds every link from remote data with no validity filter, upserts it, refreshes its
     * slice rows, then passes the rebuilt links to handleModifyLinks.
     */
    private void updateLinktoDB(List<String> toUpdateLinkIds, Map<String, LinkNceDO> rmserviceLinkMap)
            throws ServiceException {
        List<UniTopoInvLinkPO> uniTopoInvLinkPos = toUpdateLinkIds.stream()
                .map(linkId -> InvLinkPOBuilder.build(rmserviceLinkMap.get(linkId))).collect(Collectors.toList());

        uniTopoInvLinkDao.insertOrUpdate(false, uniTopoInvLinkPos);

        insertOrUpdateSlicePO(rmserviceLinkMap, toUpdateLinkIds);
        handleModifyLinks(uniTopoInvLinkPos);
    }

    /**
     * Links whose A-end and Z-end nodes fail isValidLink are dropped before insert. Slice rows are
     * written only for the IDs of the surviving links, so a rejected link gets no slice row.
     */
    private void addLinktoDB(List<String> toAddLinkIds, Map<String, LinkNceDO> rmserviceLinkMap)
            throws ServiceException {
        List<UniTopoInvLinkPO> linkPOS = toAddLinkIds.stream()
                .map(linkId -> InvLinkPOBuilder.build(rmserviceLinkMap.get(linkId)))
                .filter(link -> InvLinkPOBuilder.isValidLink(link.getRefAendNode(), link.getRefZendNode()))
                .collect(Collectors.toList());
        batchInsertToDB(linkPOS);
        List<String> linkIds = BaseResPO.buildIDList(linkPOS);
        insertOrUpdateSlicePO(rmserviceLinkMap, linkIds);
    }

    /**
     * Every ID passed in is a key of rmserviceLinkMap, because both callers take their IDs from
     * lists built from that map.
     */
    private void insertOrUpdateSlicePO(Map<String, LinkNceDO> rmserviceLinkMap, List<String> linkIds)
            throws ServiceException {
        List<UniTopoInvLinkSlicePO> slicePOS = linkIds.stream()
                .map(linkId -> InvLinkSlicePOBuilder.build(rmserviceLinkMap.get(linkId))).collect(Collectors.toList());
        // Slices whose slice-id list is null or empty are neither written nor synchronized.
        List<UniTopoInvLinkSlicePO> filteredSlicePOS = filterValidLinkSlices(slicePOS);
        uniTopoInvLinkSliceDao.insertOrUpdate(false, filteredSlicePOS);
        updateSliceLinkSourceSinkSlices(filteredSlicePOS);
    }

    /**
     * Returns early when filtering left nothing, so no read-back or synchronizer call happens.
     */
    private void updateSliceLinkSourceSinkSlices(List<UniTopoInvLinkSlicePO> sliceLinks) throws ServiceException {
        if (CollectionUtils.isEmpty(sliceLinks)) {
            return;
        }
        List<String> sliceLinkIds = BaseResPO.buildIDList(sliceLinks);
        List<UniTopoInvLinkSlicePO> linkSlices = uniTopoInvLinkSliceDao.getLinkSlices(false, sliceLinkIds);
        sliceLinkSynchronizer.updateSliceLink(false, linkSlices);
    }

    private List<UniTopoInvLinkSlicePO> filterValidLinkSlices(List<UniTopoInvLinkSlicePO> sliceLinks) {
        return sliceLinks.stream().filter(slicePO -> StringUtils.isNotEmpty(slicePO.getSliceIdList()))
                .collect(Collectors.toList());
    }
}
