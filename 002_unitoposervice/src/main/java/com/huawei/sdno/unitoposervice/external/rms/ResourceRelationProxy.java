/*
 * Fetches relation records of one relation type from the resource manager for a list of source
 * instance ids. queryRelationsBySource splits the ids into batches of 100.
 * queryRelationsBySourceInner turns each batch into an IN filter on source_Instance_Id.
 * queryRelations sends that filter through RSSProxy.getRelations, parses the JSON into generic
 * maps and converts each map with QueryRelationResponse.build. The results of all batches are
 * joined in batch order.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.request.QueryRelationResponse;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Condition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Constants;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Filter;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.QueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Resource Relaiton Proxy
 *
 */
public final class ResourceRelationProxy {
    /**
     * Starting capacity of the result list; the list grows as batches are appended.
     */
    private static final int INITIAL_CAPACITY_10 = 10;
    /**
     * Largest number of source ids sent in one relation query.
     */
    private static final int BATCH_GET_ID_BIGSIZE = 100;

    private ResourceRelationProxy() {

    }

    /**
     * queryRelationsBySource
     *
     * @param relationType relation type
     * @param sourceInstanceId source uuid list
     * @return List<QueryRelationResponse>
     * @throws ServiceException service exception
     */
    public static List<QueryRelationResponse> queryRelationsBySource(
            String relationType, List<String> sourceInstanceId) throws ServiceException {
        // Lists.partition yields consecutive sub-lists, so 230 ids become sub-lists of 100, 100
        // and 30 and thus three requests; an empty input makes no request and returns an empty
        // list.
        List<List<String>> subList = Lists.partition(sourceInstanceId, BATCH_GET_ID_BIGSIZE);
        List<QueryRelationResponse> rsp = new ArrayList<>(INITIAL_CAPACITY_10);
        for (List<String> subIDs : subList) {
            // A ServiceException in any batch stops the loop and propagates, so partial results
            // from earlier batches are not returned.
            rsp.addAll(queryRelationsBySourceInner(relationType, subIDs));
        }
        return rsp;
    }

    /**
     * queryRelationsBySourceInner
     *
     * @param relationType relation type
     * @param sourceInstanceId source uuid list
     * @return List<QueryRelationResponse>
     * @throws ServiceException service exception
     */
    private static List<QueryRelationResponse> queryRelationsBySourceInner(
            String relationType, List<String> sourceInstanceId) throws ServiceException {

        // 构造Filter
        Filter filter = new Filter();
        filter.setLogOp(null);

        // Matches relations whose source_Instance_Id equals any id in the batch, through the IN
        // operator set below.
        PropertyFilterCondition<Object> simple = new PropertyFilterCondition<>(
                "source_Instance_Id", sourceInstanceId);

        simple.setOperator(Constants.Operator.IN.toString());
        filter.addSimple(simple);

        // 构造condition
        Condition condition = new Condition(filter);

        // No content selector is set here, unlike in the ResourceProxy builders.
        QueryParam queryParam = new QueryParam();
        queryParam.setCondition(condition);

        // 查询
        return queryRelations(relationType, queryParam);
    }

    /**
     * queryRelations
     *
     * @param relationType relation type
     * @param queryParam   query param
     * @return List<QueryRelationResponse>
     * @throws ServiceException Service Exception
     */

    private static List<QueryRelationResponse> queryRelations(String relationType,
                                                              QueryParam queryParam) throws ServiceException {
        RestfulResponse rsp = RSSProxy.getRelations(relationType, queryParam);
        // The anonymous TypeReference keeps the nested generic type QueryResponse of Map available
        // at runtime, so JsonUtil parses each relation as a generic map.
        QueryResponse<Map<String, Object>> relations = JsonUtil.fromJson(rsp.getResponseContent(),
                new TypeReference<QueryResponse<Map<String, Object>>>() {});
        // 查询结果reponse
        if (!Optional.ofNullable(relations.getObjList()).isPresent()) {
            // A missing object list yields an empty list instead of null.
            return Lists.newArrayList();
        }
        // 封装结果
        List<QueryRelationResponse> relationRsp = new ArrayList<>(relations.getObjList().size());
        // Each raw map becomes one QueryRelationResponse, in response order, and the list was
        // pre-sized to the number of objects.
        for (Map<String, Object> map : relations.getObjList()) {
            relationRsp.add(QueryRelationResponse.build(map));
        }
        return relationRsp;
    }

}
