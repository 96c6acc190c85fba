/*
 * Recomputes each edge's operate status in a view from the operate states of the links it
 * contains, grouped by link type, and writes back only the edges whose status changed.
 * updateOneView pages through the edges. For each edge, calcEdgeStatus loads its edge-link
 * relations, fetches the links in slices of 1000 and builds a map from link type to the state of
 * that type's non-UP links. toUpdateEdgePO folds that map into one overall state, in which DOWN
 * outranks UNKNOWN. buildPO attaches the map as JSON, and the type list, as expand attributes,
 * which updateOneView upserts right after the status update.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeExpandAttrPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.PagesCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.EdgeExpandAttributeNameEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

public abstract class EdgeStatusWithLinkTypesSynchronizer extends EdgeStatusAbstractSynchronizer {

    @Override
    protected void updateOneView(UniTopoViewAbstractrDao viewDao, Boolean isTempTable) throws ServiceException {
        new PageHelper<UniTopoEdgePO>(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            PagesCondition condition = new PagesCondition();
            condition.setPageSize(pageSize);
            // Start index is zero-based page number times page size, e.g. page 2 with size 1000
            // starts at row 2000.
            condition.setStartIndex(pageNum * pageSize);
            List<UniTopoEdgePO> edges = viewDao.querySimpleEdges(condition);
            // Each edge on the page triggers its own relation query and link lookups, so cost
            // grows with edges times links.
            List<UniTopoEdgePO> needUpdateStatusEdges = findNeedUpdateStatusEdges(viewDao, isTempTable, edges);
            if (CollectionUtils.isNotEmpty(needUpdateStatusEdges)) {
                // Status is written first, then the expand attributes of the same rebuilt edges;
                // both are skipped when no edge on the page changed.
                viewDao.updateEdgeStatus(needUpdateStatusEdges);
                List<UniTopoEdgeExpandAttrPO> expandAttrPOS = buildEdgeExpandAttrPOS(needUpdateStatusEdges);
                viewDao.insertOrUpdateEdgeExpandAttr(expandAttrPOS);
            }
            // The full queried page is returned rather than the changed subset, so paging follows
            // the rows read, not the rows written.
            return edges;
        });
    }

    /**
     * Each rebuilt edge carries the two attributes added in buildPO, so the result has twice as
     * many entries as edges.
     */
    private List<UniTopoEdgeExpandAttrPO> buildEdgeExpandAttrPOS(List<UniTopoEdgePO> needUpdateStatusEdges) {
        return needUpdateStatusEdges.stream()
            .flatMap(edge -> edge.getExpandAttributes().stream())
            .collect(Collectors.toList());
    }

    private List<UniTopoEdgePO> findNeedUpdateStatusEdges(UniTopoViewAbstractrDao viewDao, Boolean isTempTable,
        List<UniTopoEdgePO> edges) throws ServiceException {
        List<UniTopoEdgePO> edgePOS = new ArrayList<>();
        for (UniTopoEdgePO edge : edges) {
            // 根据边包含的链路更新边状态
            Map<String, String> edgeTypeStatus = calcEdgeStatus(edge, viewDao, isTempTable);
            UniTopoEdgePO newEdgePO = toUpdateEdgePO(edgeTypeStatus, edge.getUuid());
            // Only a change in overall status queues the edge, so a changed per-type map alone is
            // not persisted; notEqual also handles null on either side.
            if (ObjectUtils.notEqual(edge.getStatus(), newEdgePO.getStatus())) {
                edgePOS.add(newEdgePO);
            }
        }
        return edgePOS;
    }

    private Map<String, String> calcEdgeStatus(UniTopoEdgePO edge, UniTopoViewAbstractrDao viewDao, Boolean isTempTable)
        throws ServiceException {
        TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition();
        condition.setEdgeIds(Collections.singletonList(edge.getUuid()));
        // All relations for the edge are read in one query; only the link lookups are split into
        // slices below.
        List<UniTopoEdgeAndLinkRelationPO> relationPOS = viewDao.queryEdgeAndLinkRelationPO(condition);
        Map<String, String> typeStatusMap = new HashMap<>();
        new PageHelper<UniTopoEdgeAndLinkRelationPO>(1000).forEachPage((pageNum, pageSize) -> {
            List<UniTopoEdgeAndLinkRelationPO> partRelation = subList(relationPOS, pageNum, pageSize);
            List<String> linkIds = partRelation.stream()
                .map(UniTopoEdgeAndLinkRelationPO::getLinkId)
                .collect(Collectors.toList());
            List<UniTopoInvLinkPO> links = viewDao.getLinks(isTempTable, linkIds);
            for (UniTopoInvLinkPO link : links) {
                // UP links never enter the map, so a link type appears as a key only when at least
                // one of its links is not UP.
                if (!OperateStateEnum.UP.getName().equals(link.getOperateState())) {
                    mergeTypeStatus(typeStatusMap, link);
                }
            }
            return partRelation;
        });
        return typeStatusMap;
    }

    private List<UniTopoEdgeAndLinkRelationPO> subList(List<UniTopoEdgeAndLinkRelationPO> relationPOS, int pageNum,
        int pageSize) {
        // Worked example with 2500 relations and page size 1000: page 0 gives 0..1000, page 1
        // gives 1000..2000, page 2 gives 2000..2500, page 3 starts at 3000 and returns empty.
        if (relationPOS.size() < pageNum * pageSize) {
            return new ArrayList<>();
        }
        int expectLength = (pageNum + 1) * pageSize;
        if (relationPOS.size() >= expectLength) {
            return relationPOS.subList(pageNum * pageSize, (pageNum + 1) * pageSize);
        }
        // With exactly 2000 relations, page 2 reaches here and yields the empty range 2000..2000.
        return relationPOS.subList(pageNum * pageSize, relationPOS.size());
    }

    private void mergeTypeStatus(Map<String, String> typeStatusMap, UniTopoInvLinkPO link) {
        String status = typeStatusMap.getOrDefault(LinkTypeEnum.getStringValue(link.getLinkType()),
            OperateStateEnum.UP.getName());
        // Once a type is DOWN it stays DOWN; any other stored state is overwritten by the latest
        // non-UP link of that type.
        if (!OperateStateEnum.DOWN.getName().equals(status)) {
            typeStatusMap.put(LinkTypeEnum.getStringValue(link.getLinkType()), link.getOperateState());
        }
    }

    private UniTopoEdgePO toUpdateEdgePO(Map<String, String> edgeTypeStatus, String edgeId) {
        // Keys come from a HashMap, so the comma-joined type list has no guaranteed order.
        Collection<String> determinLinkTypes = edgeTypeStatus.keySet();
        String operateState = null;

        // 总的状态确定
        for (String typeStatus : edgeTypeStatus.values()) {
            // UNKNOWN is kept unless a DOWN appears, and DOWN ends the scan: {A: UNKNOWN, B: DOWN}
            // gives DOWN, {A: UNKNOWN} gives UNKNOWN. States other than these two leave the result
            // untouched, and an empty map leaves it null.
            if (OperateStateEnum.UNKNOWN.getName().equals(typeStatus)) {
                operateState = OperateStateEnum.UNKNOWN.getName();
            }
            if (OperateStateEnum.DOWN.getName().equals(typeStatus)) {
                operateState = OperateStateEnum.DOWN.getName();
                break;
            }
        }
        String linkTypeStr = String.join(",", determinLinkTypes);

        return buildPO(edgeId, edgeTypeStatus, operateState, linkTypeStr);
    }

    private UniTopoEdgePO buildPO(String edgeId, Map<String, String> linkTypeStateMap, String operateState,
        String linkTypeStr) {
        UniTopoEdgePO uniTopoEdgePO = new UniTopoEdgePO();
        uniTopoEdgePO.setUuid(edgeId);
        // The computed state name is converted to its stored value before comparison with the
        // queried edge status.
        uniTopoEdgePO.setStatus(OperateStateEnum.getValueByName(operateState));
        uniTopoEdgePO.addExpandAttr(edgeId, EdgeExpandAttributeNameEnum.STATUS_LINK_TYPE_GROUP.name(),
            JsonUtil.toJson(linkTypeStateMap));
        uniTopoEdgePO.addExpandAttr(edgeId, EdgeExpandAttributeNameEnum.STATUS_LINK_TYPES_LIST.name(), linkTypeStr);
        return uniTopoEdgePO;
    }

}
