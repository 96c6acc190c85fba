/*
 * Builds the resource manager query parameters used by the other proxies and resolves resIds to
 * names. Every builder goes through getFilter, which wraps one property name and its list of
 * values into a single IN condition. getQueryParam places that filter in a plain Condition for
 * RSSProxy.getResources, while getObjectQueryParam places it in a MultiDegreeCondition with a
 * limit of 1000. getElementsInfo uses buildResParams itself, querying in batches of 100 ids and
 * asking only for resId and name.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.exception.util.ExceptionUtil;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Condition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Constants;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Filter;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.MultiDegreeCondition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.ObjectQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.QueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.sdno.unitoposervice.sync.model.ResourceBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * resource相关
 *
 */
public final class ResourceProxy {
    private ResourceProxy() {

    }

    /**
     * 查询资源resId与名称的映射
     *
     * @param resIds resId列表
     * @param resourceType 资源类型
     * @return resId与名称map
     * @throws ServiceException
     */
    public static Map<String, String> getElementsInfo(List<String> resIds, String resourceType)
            throws ServiceException {
        // Null or empty resIds give an empty map without any remote call.
        Map<String, String> elements = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return elements;
        }
        // Batches of 100 bound the size of the IN list; 150 ids lead to two requests, one of 100
        // ids and one of 50.
        Iterable<List<String>> partition = Iterables.partition(resIds, 100);
        for (List<String> item : partition) {
            // The try covers a single batch, but the rethrow below ends the whole method, so a
            // failure in any batch discards the names already gathered from earlier batches.
            try {
                // resourceType is passed straight through as the resource type name, so the caller
                // decides which kind of resource is resolved.
                RestfulResponse rsp = RSSProxy.getResources(resourceType,
                        buildResParams(item, Lists.newArrayList("resId", "name")));
                QueryResponse<ResourceBase> resp = RSSProxy.toQueryResponse(rsp.getResponseContent(), ResourceBase.class);

                // A batch with no response object or no objects is skipped.
                if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                    continue;
                }

                // Resources whose name is null are skipped, because HashMap.merge in toMap
                // rejects null values. toMap throws IllegalStateException on a duplicate resId within
                // a batch.
                elements.putAll(resp.getObjList().parallelStream()
                        .filter(res -> Objects.nonNull(res.getName()))
                        .collect(Collectors.toMap(ResourceBase::getResId, ResourceBase::getName)));
            } catch (ServiceException e) {
                // Throws a new ServiceException whose message appends the
                // ExceptionUtil.getCallStack text of the original; runtime exceptions, such as
                // those from toMap, pass through without being wrapped.
                throw new ServiceException("get element info error." + ExceptionUtil.getCallStack(e));
            }

        }
        return elements;
    }

    /**
     * 根据入参构建rm查询参数
     *
     * @param resIds resId列表
     * @param contentSelector 待查询字段
     * @return 查询参数
     */
    public static QueryParam buildResParams(List<String> resIds, List<String> contentSelector) {
        // Filters on resId with an IN condition over resIds and returns only the fields named in
        // contentSelector.
        return getQueryParam(contentSelector, "resId", resIds);
    }

    /**
     * 根据ownerId构建rm查询参数
     *
     * @param ownerIdList 控制器ID列表
     * @param contentSelector 待查询字段
     * @return 查询参数
     */
    public static QueryParam buildResParamsByOwnerIds(List<String> ownerIdList, List<String> contentSelector) {
        // Works like buildResParams but filters on controllerId, so callers select resources by
        // the controller ids they pass.
        return getQueryParam(contentSelector, "controllerId", ownerIdList);
    }

    private static QueryParam getQueryParam(List<String> contentSelector, String filterName,
            List<String> filterValues) {
        QueryParam queryParam = new QueryParam();
        queryParam.setContentSelector(contentSelector);
        Filter filter = getFilter(filterName, filterValues);
        Condition condition = new Condition(filter);
        queryParam.setCondition(condition);
        return queryParam;
    }

    private static Filter getFilter(String filterName, List<String> filterValues) {
        // Builds a filter with exactly one simple condition, filterName IN filterValues, and sets
        // AND as its logical operator.
        final List<PropertyFilterCondition<?>> simpleFilter = new ArrayList<>();
        PropertyFilterCondition<List<String>> resIdFilters = new PropertyFilterCondition<>(filterName, filterValues);
        resIdFilters.setOperator(Constants.Operator.IN.toString());
        simpleFilter.add(resIdFilters);
        Filter filter = new Filter();
        filter.setSimple(simpleFilter);
        filter.setLogOp(Constants.LogOp.AND.toString());
        return filter;
    }

    /**
     * 准备请求参数（标签和其值），构建带数量限制的对象查询参数
     *
     * @param contentSelector 标签列表
     * @param filterName      条件名称(标签)
     * @param filterValues    标签值
     * @return 带数量限制的对象查询参数
     */
    public static ObjectQueryParam getObjectQueryParam(List<String> contentSelector, String filterName,
            List<String> filterValues) {
        // Shares getFilter with getQueryParam, but wraps the filter in a MultiDegreeCondition
        // through setFilter and caps the result count with setLimit(1000).
        ObjectQueryParam queryParam = new ObjectQueryParam();
        queryParam.setContentSelector(contentSelector);
        Filter filter = getFilter(filterName, filterValues);
        MultiDegreeCondition condition = new MultiDegreeCondition();
        condition.setFilter(filter);
        queryParam.setCondition(condition);
        queryParam.setLimit(1000);
        return queryParam;
    }

}
