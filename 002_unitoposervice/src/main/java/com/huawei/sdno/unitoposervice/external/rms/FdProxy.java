/*
 * Looks up ForwardingDomain (FD) records and NCD-to-FD relations through RSSProxy and the sibling
 * relation and NCD proxies, and tells whether an FD was added from a subnet. queryFdByIdFromRSS
 * builds one filtered query with buildFdParam, checks the raw response with checkResponse, and
 * only then parses it into generic maps. queryFdInfoByIds instead batches its IDs and maps typed
 * FDNceDO results by resId. The NCD methods all run through queryNcdToFDs, which turns relation
 * rows of type NCDAssociatesFD into an NCD-to-FD map. The class holds no mutable state, so its
 * static methods may be called in any order.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.CallServiceExceptionParam;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;
import com.huawei.netmatrix.unicbb.model.resource.request.QueryRelationResponse;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Condition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Constants;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Filter;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.QueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.restcheck.ResponseUtils;
import com.huawei.netmatrix.unicbb.util.collector.CollectionBuilder;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class FdProxy {
    private static final String RSS_SERVICE_NAME = "RMService";

    private static final String RSS_QUERY_FAILED = "rss.queryFailed";

    private static final String ERROR_MSG = " list failed.";

    private static final String NCD_FD = "NCDAssociatesFD";

    private static final String ADD_FROM_SUBNET = "addFromSubnet";

    private FdProxy() {
    }


    /**
     * query fd by uuid.
     *
     * @param fdIdList fdid list
     * @return rss response
     * @throws ServiceException ServiceException
     */
    public static List<Map<String, Object>> queryFdByIdFromRSS(Set<String> fdIdList) throws ServiceException {
        // Sends one request for the whole ID set, with no batching, so the result is capped by the
        // limit of 1000 that buildFdParam sets and holds only the four fields from
        // getFdContentSelector.
        RestfulResponse response = RSSProxy.getResources("ForwardingDomain",
            buildFdParam(fdIdList));
        // This URL is used only in the error details that checkResponse builds; the request itself
        // is issued by RSSProxy.getResources above.
        String url = "/rest/resource/v3/instances/objects/{className}"
            .replace("{className}", "ForwardingDomain");
        // Runs before the body is parsed, so a response that ResponseUtils rejects ends here with
        // a ServiceException and never reaches JsonUtil.
        checkResponse("ForwardingDomain", url, response);
        QueryResponse<Map<String, Object>> queryResponse =
            JsonUtil.fromJson(response.getResponseContent(),
                new TypeReference<QueryResponse<Map<String, Object>>>() {
                });
        return queryResponse.getObjList();
    }

    /**
     * 查询Fd信息
     *
     * @param resIds fd ids
     * @param fields fields to query
     * @return fd by resId
     * @throws ServiceException ServiceException
     */
    public static Map<String, FDNceDO> queryFdInfoByIds(List<String> resIds, List<String> fields) throws ServiceException {
        Map<String, FDNceDO> result = Maps.newHashMap();
        // A null or empty ID list returns an empty map without any remote call.
        if (CollectionUtils.isEmpty(resIds)) {
            return result;
        }
        // Queries at most 100 IDs per request; for example, 250 IDs give batches of 100, 100 and
        // 50, which means three calls.
        for (List<String> fdIds : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("ForwardingDomain", ResourceProxy.buildResParams(fdIds, fields));
            QueryResponse<FDNceDO> resp = RSSProxy.toQueryResponse(response.getResponseContent(), FDNceDO.class);
            // A batch that parses to null or holds no objects is skipped, and the batches already
            // merged are kept.
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }
            // Keys each FD by its resId. A resId repeated within one batch makes Collectors.toMap
            // throw IllegalStateException; across batches, putAll lets the later batch overwrite.
            result.putAll(resp.getObjList().parallelStream().collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return result;
    }

    /**
     * Returns false for a null FD or an empty divisionPlan. Otherwise it parses divisionPlan as a
     * JSON object and reads its addFromSubnet entry.
     */
    public static boolean isSubnetDomain(FDNceDO fdNceDO) {
        if (Objects.isNull(fdNceDO) || StringUtils.isEmpty(fdNceDO.getDivisionPlan())) {
            return false;
        }
        Map<String, Object> division = JsonUtil.fromJson(fdNceDO.getDivisionPlan(), new TypeReference<Map<String, Object>>() {
        });
        // String.valueOf turns a missing key into "null", which gives false; a JSON true and the
        // string "TRUE" both become text equal to "true", which gives true.
        return "true".equalsIgnoreCase(String.valueOf(division.get(ADD_FROM_SUBNET)));
    }

    /**
     * build fd query param.
     *
     * @param domainIds fd ids
     * @return query param object
     * @throws ServiceException ServiceException
     */
    public static QueryParam buildFdParam(Set<String> domainIds) throws ServiceException {
        // The outer AND joins the two OR groups from getFdFilterParam, so a row must match resId
        // IN ids and also have deleteTime = 0 or deleteTime IS NULL.
        Filter fdFilter = new Filter();
        fdFilter.setLogOp(Constants.LogOp.AND.toString());
        // Copies the set into a list for the IN condition; a null set fails here in the ArrayList
        // constructor.
        fdFilter.setComplex(getFdFilterParam(new ArrayList<>(domainIds)));

        QueryParam paramMap = new QueryParam();

        Condition condition = new Condition(fdFilter);
        paramMap.setCondition(condition);
        paramMap.setLimit(1000);
        paramMap.setContentSelector(getFdContentSelector());
        return paramMap;
    }

    private static List<Filter> getFdFilterParam(List<String> domainIds) {
        List<Filter> complexs = new ArrayList<>();
        List<PropertyFilterCondition<?>> simpleFd = new ArrayList<>();
        // The first OR group has only this IN condition, so it is the same as the IN test alone.
        PropertyFilterCondition<List<String>> simpleResId = new PropertyFilterCondition<>("resId", domainIds);
        simpleResId.setOperator(Constants.Operator.IN.toString());
        simpleFd.add(simpleResId);
        Filter complexFd = new Filter();
        complexFd.setLogOp(Constants.LogOp.OR.toString());
        complexFd.setSimple(simpleFd);
        complexs.add(complexFd);

        // The second group accepts a row whose deleteTime is either 0 or null, so both forms count
        // as a match.
        List<PropertyFilterCondition<?>> simplesTime = new ArrayList<>();
        PropertyFilterCondition<Integer> simpleTimeZero = new PropertyFilterCondition<>("deleteTime", 0);
        simpleTimeZero.setOperator(Constants.Operator.EQUAL.toString());
        simplesTime.add(simpleTimeZero);

        PropertyFilterCondition<Integer> simpleTimeNull = new PropertyFilterCondition<>("deleteTime", null);
        simpleTimeNull.setOperator(Constants.Operator.IS_NULL.toString());
        simplesTime.add(simpleTimeNull);
        Filter complexTime = new Filter();
        complexTime.setLogOp(Constants.LogOp.OR.toString());
        complexTime.setSimple(simplesTime);
        complexs.add(complexTime);
        return complexs;
    }

    private static List<String> getFdContentSelector() {
        List<String> contentSelector = new ArrayList<>();
        contentSelector.add("resId");
        contentSelector.add("name");
        contentSelector.add("fdType");
        contentSelector.add("serviceCapability");
        return contentSelector;
    }

    /**
     * Builds the error parameter with message "get <type> list failed.", the given URL and the
     * RMService name, then passes it with the response to ResponseUtils, which throws a
     * ServiceException when the check fails.
     */
    private static void checkResponse(String resourceType, String url, RestfulResponse response)
        throws ServiceException {
        CallServiceExceptionParam callServiceExceptionParam =
            ExceptionUtil.buildExceptionParam(RSS_QUERY_FAILED, "get " + resourceType + ERROR_MSG, url,
                RSS_SERVICE_NAME);
        ResponseUtils.checkResonseAndThrowException(response, callServiceExceptionParam);
    }

    public static List<String> queryTopFdIdByNcd(String ncdId) throws ServiceException {
        // Wraps the single ID in a list and reuses the list overload.
        return queryTopFdIdByNcd(CollectionBuilder.newList(ncdId));
    }

    public static List<String> queryTopFdIdByNcd(List<String> ncdIDList) throws ServiceException {
        Map<String, String> ncdToFDList = queryNcdToFDs(ncdIDList);
        // Returns the map's values, so there is one FD per NCD in HashMap order, not in input
        // order, and the same FD ID can appear more than once when several NCDs point to it.
        return new ArrayList<>(ncdToFDList.values());
    }

    /**
     * Asks ResourceRelationProxy for NCDAssociatesFD relations whose source is one of the given
     * NCDs, then maps source (NCD) to target (FD).
     */
    private static Map<String, String> queryNcdToFDs(List<String> ncdIDList) throws ServiceException {
        Map<String, String> ncdToFDList = new HashMap<>();
        List<QueryRelationResponse> rsp = ResourceRelationProxy.queryRelationsBySource(NCD_FD, ncdIDList);
        for (QueryRelationResponse relationRsp : rsp) {
            String fdId = relationRsp.getTargetInstanceId();
            String ncdId = relationRsp.getSourceInstanceId();
            // If an NCD has more than one relation, the later row overwrites the earlier one, so
            // only one FD survives for each NCD.
            ncdToFDList.put(ncdId, fdId);
        }
        return ncdToFDList;
    }

    public static Map<String, String> queryAllTopFdId() throws ServiceException {
        // When no NCD IDs exist, this returns an empty map without asking the relation service.
        List<String> ncdIDs = NcdProxy.queryAllNCDIds();
        if (CollectionUtils.isNotEmpty(ncdIDs)) {
            return queryNcdToFDs(ncdIDs);
        } else {
            return new HashMap<>();
        }
    }
}
