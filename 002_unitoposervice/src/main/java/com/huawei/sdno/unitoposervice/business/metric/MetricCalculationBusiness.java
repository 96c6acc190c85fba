/*
 * Computes metric distances from a source node through the external path-calculation proxy and
 * turns them into circle or path responses. For single-source requests the requested link types
 * are mapped to calculation types, the proxy returns vertex weights, and those weights are then
 * pushed up the subnet hierarchy read from the view DAO, so that each subnet carries the smallest
 * weight of any member. Point-to-point requests skip the hierarchy step and pass the proxy's
 * k-shortest-path result straight to the converter. Both entry points mutate the incoming
 * request's link types before sending it.
 */
package com.huawei.sdno.unitoposervice.business.metric;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.metric.converter.LatencyCircleConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.converter.LinkTypeConverter;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.SvcResponseException;
import com.huawei.sdno.unitoposervice.external.pathcalculate.PathCalculateProxy;
import com.huawei.sdno.unitoposervice.model.KShortestPathResponse;
import com.huawei.sdno.unitoposervice.model.KeyValuePair;
import com.huawei.sdno.unitoposervice.model.MetricCircleRequest;
import com.huawei.sdno.unitoposervice.model.MetricCircleResponse;
import com.huawei.sdno.unitoposervice.model.P2pPath;
import com.huawei.sdno.unitoposervice.model.P2pPathRequest;
import com.huawei.sdno.unitoposervice.model.SingleSourcePathResponse;
import com.huawei.sdno.unitoposervice.model.VertexAndWeight;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询拓扑数据层 核心层次 Metric 数据查询
 */
@Component
public class MetricCalculationBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(MetricCalculationBusiness.class);
    private static final String BANDWIDTH = "bandwidth";

    /**
     * Multiplier for the start index of each relation page that getAllRelations reads.
     */
    private static final int NUM_PER_DB_OPERATION = 1000;

    /**
     * Depth limit for the recursive parent walk in setParentWeight, which also stops endless
     * recursion if the relation data contains a cycle.
     */
    private static final int MAX_LEVEL = 10;

    @Autowired
    private LinkTypeConverter linkTypeConverter;
    @Autowired
    private LatencyCircleConverter circleConverter;

    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * Order matters: link types are rewritten before the request is logged and sent, and every
     * proxy vertex weight must be in the map before setAllNodeWeight compares against it. The
     * "infinite" entry of the request's additional list is passed to the converter as is, or as ""
     * when it is absent.
     */
    public MetricCircleResponse calculateSingleSource(MetricCircleRequest request, String viewType)
            throws ServiceException {
        LOGGER.info("policy type : {}", request.getPolicyType());
        request.setLinkTypes(getCalculationLinkType(request.getLinkTypes()));
        LOGGER.info("param send to PathCalculate : {}", JsonUtil.toJson(request));
        UniTopoViewAbstractrDao viewDao = factory.build(getValidViewType(viewType));
        List<VertexAndWeight> result = querySourcePath(request);
        Map<String, Long> nodeWeight = toNodeWeight(result);
        setAllNodeWeight(nodeWeight, viewDao);
        LOGGER.info("all nodeWeight data: {}", nodeWeight);
        String infinite = getVauleFromAdditional(request.getAdditional(), "infinite");
        return circleConverter.getMetricCircleResponse(nodeWeight, request.getSource(), infinite);
    }

    /**
     * A null or empty view type falls back to the NETWORK view. Any other value is resolved by
     * TopoViewEnum.load.
     */
    private TopoViewEnum getValidViewType(String viewType) {
        if (StringUtils.isEmpty(viewType)) {
            return TopoViewEnum.NETWORK;
        }
        return TopoViewEnum.load(viewType);
    }

    /**
     * An empty or null result list from the proxy is treated as a failure and raises
     * METRIC_PATH_CALCULATE_RESULT_EMPTY rather than producing an empty circle.
     */
    private List<VertexAndWeight> querySourcePath(MetricCircleRequest request) throws ServiceException {
        SingleSourcePathResponse response = PathCalculateProxy.getSingleSource(request);
        List<VertexAndWeight> result = response.getResult();
        if (CollectionUtils.isEmpty(result)) {
            throw new SvcResponseException(ExceptionErrorCode.METRIC_PATH_CALCULATE_RESULT_EMPTY,
                    "PathCalculate module return null of the single resource result.");
        }
        return result;
    }

    /**
     * Null entries are dropped. When a vertex appears twice, the merge function keeps the first
     * weight, so [A:3, A:7] yields {A=3}.
     */
    private Map<String, Long> toNodeWeight(List<VertexAndWeight> result) {
        return result.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(
                        VertexAndWeight::getVertex,
                        VertexAndWeight::getWeight,
                        (v1, v2) -> v1));
    }

    /**
     * Entries with an empty key are ignored. Collectors.toMap without a merge function throws
     * IllegalStateException if two entries share a key. A missing key returns "" rather than null.
     */
    private String getVauleFromAdditional(List<KeyValuePair> additional, String key) {
        //Convert list to map
        Map<String, String> additionalMap = additional.stream().filter(one -> StringUtils.isNotEmpty(one.getKey()))
                .collect(Collectors.toMap(KeyValuePair::getKey, KeyValuePair::getValue));
        return (additionalMap.isEmpty() || !additionalMap.containsKey(key)) ? "" : additionalMap.get(key);
    }

    /**
     * An empty or null input selects every calculation link type. Otherwise each type is
     * converted, and types that convert to an empty string are silently dropped, so the result can
     * be shorter than the input.
     */
    private List<String> getCalculationLinkType(List<String> typeInput) {
        if (CollectionUtil.isEmpty(typeInput)) {
            return linkTypeConverter.getAllCalculateType();
        }
        return typeInput.stream().map(type -> linkTypeConverter.calculationConvert(type))
                .filter(StringUtils::isNotEmpty)
                .collect(Collectors.toList());
    }

    /**
     * Every child in the relation data gets a weight; a child the path result did not reach is set
     * to Long.MAX_VALUE. Each child's weight is then propagated to all of its ancestors.
     */
    private void setAllNodeWeight(Map<String, Long> nodeWeightMap, UniTopoViewAbstractrDao viewDao)
            throws ServiceException {
        HashMultimap<String, String> nodeRelations = getAllRelations(viewDao);
        Map<String, Collection<String>> allRelations = nodeRelations.asMap();
        allRelations.keySet().forEach(childNodeId -> {
            if (!nodeWeightMap.containsKey(childNodeId)) {
                nodeWeightMap.put(childNodeId, Long.MAX_VALUE);
            }
            Long childNodeWeight = nodeWeightMap.get(childNodeId);
            setParentWeight(nodeWeightMap, allRelations, childNodeId, childNodeWeight, 0);
        });
    }

    /**
     * Builds a child-to-parents multimap of NE or subnet children under subnet parents.
     * HashMultimap discards repeated child/parent pairs, and one child may map to several parents.
     */
    private HashMultimap<String, String> getAllRelations(UniTopoViewAbstractrDao viewDao) throws ServiceException {
        HashMultimap<String, String> nodeRelations = HashMultimap.create();

        // Each page callback returns the page's rows to PageHelper; an empty page adds nothing to
        // the multimap.
        PageHelper.forEach((pageNum, pageSize) -> {
            TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
            condition.setChildNodeTypes(Arrays.asList(NodeTypeEnum.NE.getValue(), NodeTypeEnum.SUBNET.getValue()));
            condition.setParentNodeType(NodeTypeEnum.SUBNET.getValue());
            condition.setPageSize(pageSize);
            condition.setStartIndex(pageNum * NUM_PER_DB_OPERATION);

            List<UniTopoNodeRelationPO> relationPOS = viewDao.queryRelationByCondition(condition);
            if (CollectionUtils.isEmpty(relationPOS)) {
                return relationPOS;
            }

            relationPOS.forEach(relationPO -> nodeRelations.put(relationPO.getChildNodeResID(),
                    relationPO.getParentNodeResID()));
            return relationPOS;
        });
        return nodeRelations;
    }

    /**
     * Depth-first walk upward: each parent takes the minimum of its current weight and the child's
     * weight, and recursion continues from that parent with the new value. A node with no parents
     * ends the branch, and so does reaching treeLevel 10.
     */
    private void setParentWeight(Map<String, Long> nodeWeightMap, Map<String, Collection<String>> relations,
                                 String nodeId, Long nodeWeight, int treeLevel) {

        Collection<String> parentIds = relations.get(nodeId);
        if (CollectionUtils.isEmpty(parentIds)) {
            return;
        }
        if (treeLevel >= MAX_LEVEL) {
            LOGGER.info("nodeResId id: {}, reach the max level.", nodeId);
            return;
        }
        for (String parentId : parentIds) {
            Long parentWeight = getParentWeight(nodeWeightMap, nodeWeight, parentId);
            nodeWeightMap.put(parentId, parentWeight);
            setParentWeight(nodeWeightMap, relations, parentId, parentWeight, treeLevel + 1);
        }
    }

    /**
     * Returns the smaller of the two weights, with an unknown parent taking the child's weight.
     * For example, a parent at 8 and a child at 5 gives 5; a parent at 3 and a child at 5 keeps 3.
     */
    private Long getParentWeight(Map<String, Long> nodeWeightMap, Long nodeWeight, String parentId) {
        return (nodeWeightMap.containsKey(parentId)
                && nodeWeightMap.get(parentId) <= nodeWeight)
                ? nodeWeightMap.get(parentId) : nodeWeight;
    }

    /**
     * Unlike calculateSingleSource, this does not consult the view DAO. The "bandwidth" value from
     * additional, or "" when absent, is handed to the converter with the raw proxy result.
     */
    public List<P2pPath> calculateP2pPath(P2pPathRequest p2pPathRequest)
            throws ServiceException {
        LOGGER.info("P2pPathRequest policy type : {}", p2pPathRequest.getPolicyType());
        p2pPathRequest.setLinkTypes(getCalculationLinkType(p2pPathRequest.getLinkTypes()));
        LOGGER.info("getP2pPath param send to PathCalculate : {}", JsonUtil.toJson(p2pPathRequest));
        KShortestPathResponse result = PathCalculateProxy.getP2pPath(p2pPathRequest);
        // A null or empty path list raises METRIC_PATH_CALCULATE_RESULT_EMPTY.
        if (CollectionUtils.isEmpty(result.getResult())) {
            throw new SvcResponseException(ExceptionErrorCode.METRIC_PATH_CALCULATE_RESULT_EMPTY,
                    "PathCalculate module return null of the p2p path result.");
        }
        String bandwidth = getVauleFromAdditional(p2pPathRequest.getAdditional(), BANDWIDTH);
        return Lists.newArrayList(circleConverter.getPathResponse(result, bandwidth));
    }
}
