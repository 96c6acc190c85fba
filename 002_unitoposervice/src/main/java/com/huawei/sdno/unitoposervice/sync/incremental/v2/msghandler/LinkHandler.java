/*
 * Applies incremental link messages to the inventory link table and to the edges derived from
 * links. Added links are built into UniTopoInvLinkPO rows named by the subclass's getResName and
 * given an operate state looked up through getStateType. They are then upserted and given slice
 * ids by the subclass, and pass through cross-link handling before edges and relations are
 * created. Deletion removes the data-plane link rows and then their edge relations by the same
 * ids. Subclasses reuse handleModifyLinks and batchInsertToDB, which keep the same order of
 * cross-link handling first, then edge creation.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.services.edge.LinkOperationCalculator;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkSliceDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.external.rms.StateProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.LinkMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.ResourceChangeV2Handler;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvLinkPOBuilder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Component
public abstract class LinkHandler extends ResourceChangeV2Handler<LinkMsg> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LinkHandler.class);

    @Autowired
    protected UniTopoInvLinkDao uniTopoInvLinkDao;

    @Autowired
    protected UniTopoInvLinkSliceDao uniTopoInvLinkSliceDao;

    @Autowired
    private LinkOperationCalculator linkOperationCalculator;

    @Override
    protected String getResourceID(LinkMsg obj) {
        return obj.getResId();
    }

    @Override
    protected void addResource(List<LinkMsg> addResourceList) throws ServiceException {
        String resName = getResName();
        String stateType = getStateType();
        List<UniTopoInvLinkPO> invLinks = InvLinkPOBuilder.batchBuild(addResourceList, resName);
        LOGGER.warn("add links:{}", JsonUtil.toJson(invLinks));
        setOperateState(invLinks, stateType);
        uniTopoInvLinkDao.insertOrUpdate(false, invLinks);

        // Subclass hook, reached only after the link rows have been upserted.
        insertSliceIdList(addResourceList);

        linkOperationCalculator.handleCrossLink(invLinks, false);
        LOGGER.warn("calculate edges from link:{}", JsonUtil.toJson(invLinks));
        linkOperationCalculator.createEdgeAndRelations(invLinks);
    }

    /**
     * Fills operateState on each PO in place, from one batch query to StateProxy keyed by resId.
     * An empty state type, or an empty result map, leaves every PO unchanged.
     */
    private void setOperateState(List<UniTopoInvLinkPO> uniTopoInvLinkPOList, String stateType) throws ServiceException {
        if (StringUtils.isEmpty(stateType)) {
            return;
        }
        List<String> linkIds = uniTopoInvLinkPOList.parallelStream().map(BaseResPO::getResId).collect(Collectors.toList());
        Map<String, String> statusMap = StateProxy.getResourceState(stateType, linkIds);
        if (ObjectUtils.isEmpty(statusMap)) {
            return;
        }
        // Each PO takes the converted state of its own resId; an id absent from the map passes
        // null to convertOperateState.
        uniTopoInvLinkPOList.forEach(link -> {
            String resId = link.getResId();
            link.setOperateState(StateProxy.convertOperateState(statusMap.get(resId)));
        });
    }

    protected abstract void insertSliceIdList(List<LinkMsg> resourceList) throws ServiceException;

    @Override
    protected void delResource(List<LinkMsg> delResourceList) throws ServiceException {
        List<String> resIds = delResourceList.stream().map(LinkMsg::getResId).collect(Collectors.toList());
        delLinkToDB(resIds);
    }

    /**
     * Data-plane link rows are removed first, then the edge relations built from those same link
     * ids.
     */
    protected void delLinkToDB(List<String> resIds) throws ServiceException {
        linkOperationCalculator.deleteDataPlaneLink(resIds);
        linkOperationCalculator.deleteEdgeRelation(resIds);
    }

    /**
     * Splits modified links by deleteTime. A positive value means the link went to the recycle
     * bin, and only its edge relations are removed. Zero means it is live again, and its edges are
     * rebuilt. For example, deleteTimes 5, 0 and 0 give one edge deletion and two rebuilt links; a
     * negative value falls into neither group.
     */
    protected void handleModifyLinks(List<UniTopoInvLinkPO> uniTopoInvLinkPos) throws ServiceException {
        List<String> deleteToRecycleLinkIds = uniTopoInvLinkPos.stream().
                filter(uniTopoInvLinkPO -> uniTopoInvLinkPO.getDeleteTime() > 0).
                map(BaseResPO::getResId).
                collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(deleteToRecycleLinkIds)) {
            LOGGER.warn("delete link to recycle is: {}", JsonUtil.toJson(deleteToRecycleLinkIds));
            linkOperationCalculator.deleteEdgeRelation(deleteToRecycleLinkIds);
        }
        List<UniTopoInvLinkPO> invLinks = uniTopoInvLinkPos.stream().filter(uniTopoInvLinkPO -> uniTopoInvLinkPO.getDeleteTime() == 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(invLinks)) {
            return;
        }
        LOGGER.warn("recover link is: {}", JsonUtil.toJson(invLinks));
        linkOperationCalculator.handleCrossLink(invLinks, false);
        linkOperationCalculator.createEdgeAndRelations(invLinks);
    }

    /**
     * Plain batch insert with no operate-state lookup and no slice ids, followed by the same
     * cross-link and edge steps as addResource.
     */
    protected void batchInsertToDB(List<UniTopoInvLinkPO> invLinks) throws ServiceException {
        uniTopoInvLinkDao.batchInsert(false, invLinks);
        linkOperationCalculator.handleCrossLink(invLinks, false);
        linkOperationCalculator.createEdgeAndRelations(invLinks);
    }

    /**
     * Resource name handed to InvLinkPOBuilder.batchBuild for every added link.
     */
    protected abstract String getResName() throws ServiceException;

    /**
     * An empty value turns off the operate-state lookup in setOperateState.
     */
    protected abstract String getStateType() throws ServiceException;

    @Override
    protected List<LinkMsg> parseObjList(String objList) {
        return JsonUtil.fromJson(objList, new TypeReference<List<LinkMsg>>() {
        });
    }
}
