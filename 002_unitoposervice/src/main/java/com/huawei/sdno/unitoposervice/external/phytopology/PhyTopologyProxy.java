/*
 * Fetches topology node records from a topology REST endpoint, each with resource and parent IDs,
 * screen and geographic positions, and origin. Results are limited to one topology ID and,
 * optionally, to a list of resource IDs. queryAllNodeCoordinate builds the query parameters,
 * buildConditions and buildFilter turn the filters into a JSON condition list, and doQuery pages
 * through results by marker until the server reports no further page.
 */
package com.huawei.sdno.unitoposervice.external.phytopology;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.model.TopologyNodeSimplify;
import com.huawei.sdno.unitoposervice.sync.model.TopologyNodeResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拓扑管理接口代理
 *
 */
public final class PhyTopologyProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(PhyTopologyProxy.class);

    private static final int PHYSICAL_TOPO_ID = 101;

    /**
     * 查询拓朴下的节点
     */
    private static final String TOPOLOGY_NODE_URL = "/rest/topology/v3/nodes";

    /**
     * 分页查询中，object model查询的最大数量
     */
    private static final int QUERY_LIMIT = 1000;

    private PhyTopologyProxy() {

    }

    /**
     * 根据查询条件查询全部
     */
    public static List<TopologyNodeSimplify> queryAllNodeCoordinate(List<String> resIdList) {
        // 查询参数
        Map<String, String> queryParam =
                Maps.newHashMap();
        // Page size for each request; the full set is gathered by repeating the request, so this
        // caps one page, not the total returned.
        queryParam.put("limit", String.valueOf(QUERY_LIMIT));
        queryParam.put("content-selector", "[\"resId\", \"parentResId\", \"posX\", \"posY\", \"latitude\", "
                + "\"longitude\", \"origin\"]");
        // For example, resIdList ["a","b"] yields two conditions, topoId equal 101 and resId in
        // [a, b], each with logOp "and". A null or empty list leaves only the topoId condition, so
        // every node in that topology is requested.
        queryParam.put("conditions", buildConditions(resIdList));

        return doQuery(queryParam);
    }

    private static String buildConditions(List<String> resIdList) {
        // 根据topoId(101)进行过滤
        PropertyFilterCondition<Integer> propFilterCond = new PropertyFilterCondition<>("topoId", PHYSICAL_TOPO_ID);

        propFilterCond.setOperator("equal");
        propFilterCond.setCaseSensitive(false);
        Map<String, Object> filter = Maps.newHashMap();
        filter.put("simple", propFilterCond);
        filter.put("logOp", "and");

        List<Map<String, Object>> conditions = Lists.newLinkedList();
        conditions.add(filter);
        if (CollectionUtils.isNotEmpty(resIdList)) {
            Map<String, Object> resIdFilter = buildFilter(resIdList);
            conditions.add(resIdFilter);
        }
        return JsonUtil.toJson(conditions);
    }

    private static Map<String, Object> buildFilter(List<String> resIdList) {
        PropertyFilterCondition<List<String>> resIdFilterCond = new PropertyFilterCondition<>("resId", resIdList);
        resIdFilterCond.setOperator("in");
        resIdFilterCond.setCaseSensitive(false);
        Map<String, Object> resIdFilter = Maps.newHashMap();
        resIdFilter.put("simple", resIdFilterCond);
        resIdFilter.put("logOp", "and");
        return resIdFilter;
    }

    /**
     * Any non-200 status or ServiceException ends the loop, and the method returns the nodes
     * collected so far, which may be an empty list, rather than throwing.
     */
    private static List<TopologyNodeSimplify> doQuery(Map<String, String> queryParam) {
        List<TopologyNodeSimplify> allNodeCoordinateData = new ArrayList<>();
        try {
            while (true) {
                LOGGER.info("url: {}, param: {}", TOPOLOGY_NODE_URL, JsonUtil.toJson(queryParam));
                RestfulResponse response = RestfulProxy.get(TOPOLOGY_NODE_URL, queryParam);
                if (response.getStatus() != 200) {
                    LOGGER.info("query topology node error: {}", response.getStatus());
                    break;
                } else {
                    LOGGER.info("query topology node OK: {}", response.getResponseContent());
                }
                TopologyNodeResp topologyNodeResp = JsonUtil.fromJson(response.getResponseContent(),
                    TopologyNodeResp.class);
                allNodeCoordinateData.addAll(topologyNodeResp.getDataList());
                if (!topologyNodeResp.isHasNext()) {
                    break;
                }
                // Writes into the caller's map so the next request continues after this page's
                // marker. queryAllNodeCoordinate passes a fresh map, so nothing leaks between
                // calls. The loop stops only when hasNext is false or a request fails.
                queryParam.put("marker", topologyNodeResp.getMarker());
            }
        } catch (ServiceException exception) {
            LOGGER.error("query topology node exception", exception);
        }
        return allNodeCoordinateData;
    }
}
