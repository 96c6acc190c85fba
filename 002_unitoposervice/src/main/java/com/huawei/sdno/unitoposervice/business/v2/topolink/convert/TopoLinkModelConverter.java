/*
 * Builds the response objects for three kinds of link query from stored link records: inner-site
 * link details, node-to-node view links, and cross-domain links. Detail results group records by
 * link type, fetch live state per type, and then let the injected builder add extra info and
 * bandwidth usage. View results copy fields off each edge and can take link ids from a map keyed
 * by edge uuid. Cross-domain results map each record to a response object and then let the
 * director append more fields; when there is more than one batch of PER_PAGE_SIZE, this runs on a
 * thread pool and the method waits for every batch before returning.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.convert;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.CrossDomainLinkDirectorV2;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.EdgeExpandAttributeNameEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.external.rms.StateProxy;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkDetailQuery;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.NetworkLinkQueryParam;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;
import com.huawei.sdno.unitoposervice.util.ResContentFormatUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Component;

@Component
public class TopoLinkModelConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoLinkModelConverter.class);

    // 跨域链路分批补充信息时每批的数量
    private static final int PER_PAGE_SIZE = 5000;

    /**
     * Converts inventory links to response objects and appends extra link info and bandwidth
     * usage.
     */
    @Autowired
    private TopoSingleLinkBuilderV2 topoSingleLinkBuilder;

    /**
     * Supplies per-type link details once link state has been fetched.
     */
    @Autowired
    private TopoSingleLinkBusinessV2 linkBusinessV2;

    /**
     * Appends basic, selected-field or detail info onto cross-domain link objects in place.
     */
    @Autowired
    private CrossDomainLinkDirectorV2 appender;

    /**
     *  构建站内链路详细信息结果集
     *
     * @param uniTopoInvLinkPos 站内链路列表
     * @param totalNum 站内链路总数量
     * @return 站内链路详细信息结果集
     * @throws ServiceException topo异常
     */
    public TopoLinkResult toTopoLinkResult(List<UniTopoInvLinkPO> uniTopoInvLinkPos,
        int totalNum, int marker) throws ServiceException {
        // Empty input returns zero total and echoes the caller's marker; the passed totalNum is
        // ignored here.
        if (CollectionUtils.isEmpty(uniTopoInvLinkPos)) {
            return buildEmptyResult(marker);
        }
        List<TopoSingleLink> topoLinks = topoSingleLinkBuilder.toTopoSingleLinks(uniTopoInvLinkPos);
        // Extra info is appended only after the records are converted, because the builder works
        // on the converted list.
        topoLinks = topoSingleLinkBuilder.appendLinkInfo(topoLinks);
        TopoLinkResult result = new TopoLinkResult();
        result.setTopoLinks(topoLinks);
        result.setTotalNum(totalNum);
        return result;
    }

    /**
     *  构建站内链路详细信息结果集
     *
     * @param linkDetails 站内链路列表
     * @param linkDetailCondition 站内链路查询条件
     * @param totalNum 站内链路总数量
     * @return 站内链路详细信息结果集
     * @throws ServiceException topo异常
     */
    public TopoLinkResult toTopoLinkResult(List<UniTopoInvLinkPO> linkDetails,
        LinkDetailCondition linkDetailCondition, int totalNum) throws ServiceException {
        // Empty input gives a result with total 0 and no request id or limit, unlike the non-empty
        // path.
        if (CollectionUtils.isEmpty(linkDetails)) {
            TopoLinkResult result = new TopoLinkResult();
            result.setTotalNum(0);
            return result;
        }
        // Records are grouped so that link state can be fetched once per link type instead of once
        // per link.
        Map<String, Map<String, UniTopoInvLinkPO>> linkTypeMap = toLinkTypeMap(linkDetails);
        List<TopoSingleLink> singleLinks = queryTopoSingleLinks(linkTypeMap);
        singleLinks = topoSingleLinkBuilder.appendLinkInfo(singleLinks);
        // Bandwidth usage runs after the general info step, and the condition's flag decides
        // whether it is filled.
        singleLinks = topoSingleLinkBuilder.appendBwUsageInfo(linkDetailCondition.getIsBwUtilization(), singleLinks);
        return buildTopoLinkResult(linkDetailCondition, singleLinks, totalNum);
    }

    public TopoLinkResult buildEmptyResult(int marker) {
        TopoLinkResult topoLinkResult = new TopoLinkResult();
        topoLinkResult.setTotalNum(0);
        topoLinkResult.setMarker(marker);
        return topoLinkResult;
    }

    /**
     * 构建站内链路拓扑查询结果
     *
     * @param nodeEdges 节点连线列表
     * @param condition 链路查询条件
     * @return 链路拓扑查询结果集
     */
    public TopoViewLinkResult toTopoViewLinkResult(List<UniTopoEdgePO> nodeEdges,
        Map<String, List<String>> edgeLinkIdsMap, LinkQueryCondition condition) {
        List<TopoSingleViewLink> topoViewLinks = toTopoSingleViewLink(nodeEdges, edgeLinkIdsMap);
        TopoViewLinkResult topoViewLinkResult = new TopoViewLinkResult();

        // Paging fields are set only when the caller sent a marker. The next marker steps by the
        // fixed page of 1000, and the page counts as truncated only when exactly 1000 edges came
        // back; for example, marker 2000 with 1000 edges gives marker 3000 and truncated true,
        // while 999 edges gives truncated false.
        if (Objects.nonNull(condition.getMarker())) {
            topoViewLinkResult.setMarker(condition.getMarker() + 1000);
            topoViewLinkResult.setIsTruncated(topoViewLinks.size() == 1000);
        }

        topoViewLinkResult.setTopoViewLinks(topoViewLinks);
        topoViewLinkResult.setRequestUUid(condition.getRequestUUid());
        topoViewLinkResult.setLimit(1000);
        return topoViewLinkResult;
    }

    /**
     * 构建站内链路拓扑查询结果
     *
     * @param nodeEdges 节点连线列表
     * @param condition 链路查询条件
     * @return 链路拓扑查询结果集
     */
    public TopoViewLinkResult toTopoViewLinkResult(List<UniTopoEdgePO> nodeEdges, LinkQueryCondition condition) {
        // No id map here, so each view link keeps the link count stored on its edge.
        List<TopoSingleViewLink> topoViewLinks = toTopoSingleViewLink(nodeEdges);
        TopoViewLinkResult topoViewLinkResult = new TopoViewLinkResult();

        if (Objects.nonNull(condition.getMarker())) {
            topoViewLinkResult.setMarker(condition.getMarker() + 1000);
            topoViewLinkResult.setIsTruncated(topoViewLinks.size() == 1000);
        }

        topoViewLinkResult.setTopoViewLinks(topoViewLinks);
        topoViewLinkResult.setRequestUUid(condition.getRequestUUid());
        topoViewLinkResult.setLimit(1000);
        return topoViewLinkResult;
    }

    /**
     * 构建站内链路拓扑查询结果
     *
     * @param nodeEdges 节点连线列表
     * @param condition 链路查询条件
     * @return 链路拓扑查询结果集
     */
    public TopoViewLinkResult toTopoViewLinkResult(List<UniTopoEdgePO> nodeEdges,
        Map<String, List<String>> edgeLinkIdsMap, NetworkLinkQueryParam condition) {
        List<TopoSingleViewLink> topoViewLinks = toTopoSingleViewLink(nodeEdges, edgeLinkIdsMap);
        TopoViewLinkResult topoViewLinkResult = new TopoViewLinkResult();

        // Same paging rule as the other view overloads: marker plus 1000, truncated when exactly
        // 1000 links came back.
        if (Objects.nonNull(condition.getMarker())) {
            topoViewLinkResult.setMarker(condition.getMarker() + 1000);
            topoViewLinkResult.setIsTruncated(topoViewLinks.size() == 1000);
        }

        topoViewLinkResult.setTopoViewLinks(topoViewLinks);
        topoViewLinkResult.setRequestUUid(condition.getRequestUUid());
        topoViewLinkResult.setLimit(1000);
        return topoViewLinkResult;
    }

    /**
     * 构建跨域链路拓扑查询结果
     *
     * @param totalNum 总数
     * @param condition 查询条件
     * @return 跨域链路拓扑查询结果
     */
    public TopoCrossDomainLinkResult toTopoCrossDomainLinkResult(List<CrossDomainLinkPO> domainLinks, int totalNum,
        CrossDomainLinkQuery condition) throws ServiceException {
        // Empty input returns a bare result without page fields, request id or total.
        if (CollectionUtils.isEmpty(domainLinks)) {
            return new TopoCrossDomainLinkResult();
        }
        List<TopoSingleCrossDomainLink> links = batchToCrossDomainLink(domainLinks);
        // Splits the links into batches of at most PER_PAGE_SIZE; for example, 12000 links give
        // three batches of 5000, 5000 and 2000.
        List<List<TopoSingleCrossDomainLink>> batchLinks = ListUtil.splitList(links, PER_PAGE_SIZE);
        // A single batch is appended on the calling thread, so a ServiceException from the
        // director reaches the caller.
        if (batchLinks.size() == 1) {
            long currentTime = System.currentTimeMillis();
            processAppend(condition, batchLinks.get(0));
            LOGGER.warn("Append fields link size {} , costTime {} ms", domainLinks.size(), getCostTime(currentTime));
            return getTopoCrossDomainLinkResult(totalNum, condition, links);
        }
        long currentTime = System.currentTimeMillis();
        // More than one batch goes to the pool; this call returns only after all batches are done,
        // and failures there are logged rather than thrown.
        asyncAppend(condition, batchLinks);
        LOGGER.warn("Append fields link size {} , costTime {} ms", domainLinks.size(), getCostTime(currentTime));
        return getTopoCrossDomainLinkResult(totalNum, condition, links);
    }

    /**
     * 构建跨域链路拓扑查询结果
     *
     * @param totalNum 总数
     * @param crossDomainLinkQuery 查询条件
     * @return 跨域链路拓扑查询结果
     */
    public TopoCrossDomainLinkResult toTopoCrossDomainLinkResult(List<CrossDomainLinkPO> domainLinks, int totalNum,
        CrossDomainLinkDetailQuery crossDomainLinkQuery) throws ServiceException {
        // There is no empty check and no batching here; the whole list gets detail info in one
        // call.
        List<TopoSingleCrossDomainLink> topoCrossDomainLink = batchToCrossDomainLink(domainLinks);
        appender.appendDetailInfo(crossDomainLinkQuery, topoCrossDomainLink);
        // The detail query is passed where a CrossDomainLinkQuery is expected, so its page and
        // request fields come from that supertype.
        return getTopoCrossDomainLinkResult(totalNum, crossDomainLinkQuery, topoCrossDomainLink);
    }

    /**
     * Milliseconds elapsed since the given start time, used only for the timing logs.
     */
    private long getCostTime(long currentTime) {
        return System.currentTimeMillis() - currentTime;
    }

    private void asyncAppend(CrossDomainLinkQuery condition, List<List<TopoSingleCrossDomainLink>> batchLinks) {
        // A new pool is created on each call, with one thread per batch, so all batches run at
        // once.
        ExecutorService executorService = Executors.newFixedThreadPool(batchLinks.size());
        List<Future<?>> tasks = batchLinks.stream().map(links ->
            executorService.submit(() -> {
                try {
                    long currentTime = System.currentTimeMillis();
                    processAppend(condition, links);
                    LOGGER.warn("toTopoCrossDomainLinkResult: size is {} , costTime {} ms", links.size(),
                        getCostTime(currentTime));
                    // The AsyncResult values are never read; they only mark whether the batch
                    // succeeded.
                    return new AsyncResult<>(1);
                } catch (ServiceException e) {
                    LOGGER.warn("Failed append basic info");
                }
                return new AsyncResult<>(0);
            })
        ).collect(Collectors.toList());
        // Shutdown after all submits stops new work but lets the submitted batches finish, so the
        // pool's threads end once the batches are done.
        executorService.shutdown();
        // Blocks on each future in turn, so the caller sees fully appended links; interruption or
        // execution errors are only logged.
        tasks.forEach(task -> {
            try {
                task.get();
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.warn("Failed append basic info");
            }
        });
    }

    private void processAppend(CrossDomainLinkQuery condition,
        List<TopoSingleCrossDomainLink> links) throws ServiceException {
        // A non-empty field selector means only the requested fields are appended; otherwise the
        // basic info set is used.
        if (CollectionUtils.isNotEmpty(condition.getExpandFieldsSelector())) {
            appender.appendByFields(condition, links);
        } else {
            appender.appendBasicInfo(condition, links);
        }
    }

    /**
     * 根据跨域链路po列表构建跨域链路so列表
     *
     * @param domainLinks 跨域链路po列表
     * @param isBwUtilization 是否查询带宽利用率
     * @return 跨域链路so列表
     * @throws ServiceException 异常
     */
    public List<TopoSingleCrossDomainLink> toTopoSingleCrossDomainLinks(List<CrossDomainLinkPO> domainLinks,
        boolean isBwUtilization) throws ServiceException {
        List<TopoSingleCrossDomainLink> topoCrossDomainLink = batchToCrossDomainLink(domainLinks);
        // A fresh query carries only the bandwidth flag, so paging and selector fields stay at
        // their defaults for the basic append.
        CrossDomainLinkQuery crossDomainLinkQuery = new CrossDomainLinkQuery();
        crossDomainLinkQuery.setIsBwUtilization(isBwUtilization);
        appender.appendBasicInfo(crossDomainLinkQuery, topoCrossDomainLink);
        return topoCrossDomainLink;
    }

    private TopoCrossDomainLinkResult getTopoCrossDomainLinkResult(
        int totalNum, CrossDomainLinkQuery crossDomainLinkQuery, List<TopoSingleCrossDomainLink> topoCrossDomainLink) {
        TopoCrossDomainLinkResult result = new TopoCrossDomainLinkResult();
        // Page number, size and request id are echoed from the query, and the total is the
        // caller's count rather than the list size.
        result.setPageNum(crossDomainLinkQuery.getPageNum());
        result.setPageSize(crossDomainLinkQuery.getPageSize());
        result.setRequestUUid(crossDomainLinkQuery.getRequestUUid());
        result.setTopoCrossDomainLink(topoCrossDomainLink);
        result.setTotalNum(totalNum);
        return result;
    }

    private List<TopoSingleCrossDomainLink> batchToCrossDomainLink(List<CrossDomainLinkPO> domainLinks) {
        // The stream is parallel, but toList keeps encounter order, so the output matches the
        // input order.
        return domainLinks.parallelStream().map(this::toDomainLink).collect(Collectors.toList());
    }

    private TopoSingleCrossDomainLink toDomainLink(CrossDomainLinkPO link) {
        TopoSingleCrossDomainLink crossDomainLink = new TopoSingleCrossDomainLink();
        crossDomainLink.setRowId(link.getRowId());
        crossDomainLink.setResId(link.getResId());
        crossDomainLink.setName(link.getName());
        crossDomainLink.setRefAEnd(link.getRefAendDomain());
        crossDomainLink.setRefZEnd(link.getRefZendDomain());
        crossDomainLink.setRefAEndNE(link.getRefAendNode());
        crossDomainLink.setRefAEndNEName(link.getRefAendNodeName());
        crossDomainLink.setRefZEndNE(link.getRefZendNode());
        crossDomainLink.setRefZEndNEName(link.getRefZendNodeName());
        crossDomainLink.setRefAEndLtp(link.getRefAendPort());
        crossDomainLink.setRefZEndLtp(link.getRefZendPort());
        // The stored numeric link type is turned into its string name through the enum.
        crossDomainLink.setLinkType(LinkTypeEnum.getStringValue(link.getLinkType()));
        crossDomainLink.setDirection(link.getDirection());
        crossDomainLink.setBandwidth(String.valueOf(link.getBandWidth()));
        crossDomainLink.setOperState(link.getOperateState());
        // The stored JSON slice list is flattened into a comma-separated string.
        crossDomainLink.setSliceIdList(getSliceIdListStr(link.getSliceIdList()));
        // Latency goes through the shared formatter instead of being copied raw.
        crossDomainLink.setLatency(ResContentFormatUtil.formatLatency(link.getLatency()));
        crossDomainLink.setRefAEndName(link.getRefAendDomainName());
        crossDomainLink.setRefZEndName(link.getRefZendDomainName());
        return crossDomainLink;
    }

    @JsonIgnore
    public String getSliceIdListStr(String sliceIdList) {
        // "NA" in any case, null or empty text means no slices and gives an empty string.
        if ("NA".equalsIgnoreCase(sliceIdList) || StringUtils.isEmpty(sliceIdList)) {
            return "";
        } else {
            // Any other value is parsed as a JSON string array and joined with commas; for
            // example, ["s1","s2"] gives "s1,s2", and an empty array gives "".
            List<String> sliceIds = JsonUtil.fromJson(sliceIdList, new TypeReference<List<String>>() { });
            if (CollectionUtils.isNotEmpty(sliceIds)){
                return String.join(",", sliceIds);
            }else {
                return "";
            }
        }
    }

    private List<TopoSingleViewLink> toTopoSingleViewLink(List<UniTopoEdgePO> nodeEdges,
        Map<String, List<String>> edgeLinkIdsMap) {
        // Edges are mapped in parallel; the collected list keeps the edge order.
        return nodeEdges.parallelStream().map(edge -> toTopoSingleViewLink(edge, edgeLinkIdsMap))
            .collect(Collectors.toList());
    }

    private List<TopoSingleViewLink> toTopoSingleViewLink(List<UniTopoEdgePO> nodeEdges) {
        return nodeEdges.parallelStream().map(this::toTopoSingleViewLink).collect(Collectors.toList());
    }

    private TopoSingleViewLink toTopoSingleViewLink(UniTopoEdgePO nodeEdge,
        Map<String, List<String>> edgeLinkIdsMap) {
        // Base fields are filled first, so setLinkIds can then overwrite the edge's stored link
        // count.
        TopoSingleViewLink viewLink = toTopoSingleViewLink(nodeEdge);
        setLinkIds(nodeEdge, edgeLinkIdsMap, viewLink);
        return viewLink;
    }

    private TopoSingleViewLink toTopoSingleViewLink(UniTopoEdgePO nodeEdge) {
        TopoSingleViewLink viewLink = new TopoSingleViewLink();
        viewLink.setResId(nodeEdge.getUuid());
        viewLink.setFromId(String.valueOf(nodeEdge.getSourceNodeResID()));
        viewLink.setToId(String.valueOf(nodeEdge.getSinkNodeResID()));
        // The stored numeric status is turned into a state name through the enum.
        viewLink.setOperState(OperateStateEnum.getNameByValue(nodeEdge.getStatus()));
        // The flag shows whether any cross-domain link is folded into this edge.
        viewLink.setIsContainsCrossLink(nodeEdge.isContainCrossDomainLink());
        viewLink.setFromLayer(nodeEdge.getSourceLayer());
        viewLink.setToLayer(nodeEdge.getSinkLayer());
        viewLink.setToLayer(nodeEdge.getSinkLayer());
        viewLink.setLinkNum(nodeEdge.getLinkNum());
        // State breakdown comes from the edge's expand attributes, which may be missing.
        setOperStateDetail(nodeEdge, viewLink);
        return viewLink;
    }

    private void setLinkIds(UniTopoEdgePO nodeEdge, Map<String, List<String>> edgeLinkIdsMap,
        TopoSingleViewLink viewLink) {
        // Link ids and count are set only when the map holds a non-empty list for this edge's
        // uuid; for example, an edge storing linkNum 5 with three mapped ids ends up with linkNum
        // 3.
        if (MapUtils.isNotEmpty(edgeLinkIdsMap)) {
            List<String> linkIdList = edgeLinkIdsMap.get(nodeEdge.getUuid());
            if (CollectionUtils.isNotEmpty(linkIdList)) {
                viewLink.setLinkIds(linkIdList);
                viewLink.setLinkNum(linkIdList.size());
            }
        }
    }

    private void setOperStateDetail(UniTopoEdgePO nodeEdge, TopoSingleViewLink viewLink) {
        Optional<String> linTypesOp = nodeEdge
            .getAttrValue(EdgeExpandAttributeNameEnum.STATUS_LINK_TYPES_LIST.name());
        // The link types attribute, when present, is copied as raw text.
        linTypesOp.ifPresent(viewLink::setOperStateResultLinkTypes);
        Optional<String> linkGroupsOp = nodeEdge
            .getAttrValue(EdgeExpandAttributeNameEnum.STATUS_LINK_TYPE_GROUP.name());
        // The group attribute, when present, is parsed as a JSON object of string keys to string
        // values.
        linkGroupsOp.ifPresent(linkGroups -> {
            Map<String, String> linkGroupsMap = JsonUtil.fromJsonMap(linkGroups, String.class, String.class);
            viewLink.setOperStateGroupDetail(linkGroupsMap);
        });
    }

    /**
     * Uses the caller's total and a fixed limit of 1000; no marker is set on detail results.
     */
    private TopoLinkResult buildTopoLinkResult(LinkDetailCondition linkDetailCondition,
        List<TopoSingleLink> topoLinks, int totalNum) {
        TopoLinkResult topoLinkResult = new TopoLinkResult();
        topoLinkResult.setTotalNum(totalNum);
        topoLinkResult.setTopoLinks(topoLinks);
        topoLinkResult.setRequestUUid(linkDetailCondition.getRequestUUid());
        topoLinkResult.setLimit(1000);
        return topoLinkResult;
    }

    private List<TopoSingleLink> queryTopoSingleLinks(Map<String, Map<String, UniTopoInvLinkPO>> linkTypeMap)
        throws ServiceException {
        List<TopoSingleLink> singleLinks = Lists.newArrayList();
        // One state lookup and one detail call are made per link type. The grouping map comes from
        // groupingBy with no map supplier, so the order in which types are appended is not
        // defined.
        for (Map.Entry<String, Map<String, UniTopoInvLinkPO>> entry : linkTypeMap.entrySet()) {
            String linkType = entry.getKey();
            Map<String, UniTopoInvLinkPO> linkMap = entry.getValue();
            List<String> linkIds = Lists.newArrayList(linkMap.keySet());
            // Statuses are fetched for every id of this type in one call and then passed into the
            // detail build.
            Map<String, String> linkStatusMap = StateProxy.getLinkStatusMap(linkType, linkIds);
            List<TopoSingleLink> linksDetail = linkBusinessV2.getLinksDetail(linkType, linkIds, linkStatusMap, linkMap);
            singleLinks.addAll(linksDetail);
        }
        return singleLinks;
    }

    private Map<String, Map<String, UniTopoInvLinkPO>> toLinkTypeMap(List<UniTopoInvLinkPO> links) {
        // The outer key is the type mapped for lookup, and the inner map is keyed by resId. toMap
        // throws IllegalStateException if two records of the same type share a resId.
        return links.parallelStream()
            .collect(Collectors.groupingBy(link -> LinkTypeEnum.getLinkTypeInMap(link.getLinkType()),
                Collectors.toMap(BaseResPO::getResId, link -> link)));
    }
}
