/*
 * Queries network data planes of type NetworkDataPlaneNceDO that belong to one slice and to any of
 * a set of owner ids. queryBySliceIdAndOwnerId wraps two sub-filters, built by
 * buildSliceIdAndOwnerIdParam, in an AND filter, sends it through a shared RSSProxyBean and
 * deserializes the response body into a QueryResponse whose object list it returns. All members
 * are static.
 */
package com.huawei.sdno.unitoposervice.external;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.nce.NetworkDataPlaneNceDO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxyBean;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Condition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Constants;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Filter;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.QueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * NetworkDataPlaneProxy
 */
@Component
public final class NetworkDataPlaneProxy {
    /**
     * Shared by every call; bound to the NetworkDataPlaneNceDO resource so queries target that
     * resource type.
     */
    private static final RSSProxyBean PROXY_BEAN = new RSSProxyBean().resource(NetworkDataPlaneNceDO.class);

    private NetworkDataPlaneProxy() {
    }

    /**
     * 查询切片下特定domain平面
     *
     * @param sliceId     切片uuid
     * @param ownerIdList domain key列表
     * @return NetworkDataPlaneNceDO
     * @throws ServiceException 异常
     */
    public static List<NetworkDataPlaneNceDO> queryBySliceIdAndOwnerId(String sliceId, List<String> ownerIdList)
            throws ServiceException {
        Filter filter = new Filter();
        // AND across the complex list means a plane must match both the slice condition and the
        // owner condition.
        filter.setLogOp(Constants.LogOp.AND.toString());
        filter.setComplex(buildSliceIdAndOwnerIdParam(sliceId, ownerIdList));
        Condition condition = new Condition(filter);

        QueryParam queryParam = new QueryParam();
        queryParam.setCondition(condition);

        RestfulResponse response = PROXY_BEAN.getResource(queryParam);
        // 反序列化返回正确值
        QueryResponse<NetworkDataPlaneNceDO> queryResponse = JsonUtil.fromJson(response.getResponseContent(),
                new TypeReference<QueryResponse<NetworkDataPlaneNceDO>>() {
                });
        return queryResponse.getObjList();
    }

    /**
     * 组装按切片id和domain列表查询的过滤条件
     *
     * @param sliceId     切片id
     * @param ownerIdList domain列表
     * @return List<Filter>
     */
    private static List<Filter> buildSliceIdAndOwnerIdParam(String sliceId, List<String> ownerIdList) {
        // 切片id
        PropertyFilterCondition<Object> sliceIdSimple = new PropertyFilterCondition<>("deviceNetworkPlaneId", sliceId);
        // The slice id is matched by equality against the deviceNetworkPlaneId property.
        sliceIdSimple.setOperator(Constants.Operator.EQUAL.toString());
        Filter sliceIdfilter = new Filter();
        sliceIdfilter.setLogOp(Constants.LogOp.AND.toString());
        sliceIdfilter.addSimple(sliceIdSimple);
        // domainId列表
        PropertyFilterCondition<List<String>> ownerIdSimple = new PropertyFilterCondition<>("ownerId", ownerIdList);
        // IN makes any owner id in the list a match, e.g. ownerIdList [a, b] accepts planes owned
        // by a or b.
        ownerIdSimple.setOperator(Constants.Operator.IN.toString());
        Filter ownerIdfilter = new Filter();
        ownerIdfilter.addSimple(ownerIdSimple);

        // Order is slice filter then owner filter; both become the complex children of the
        // top-level AND filter.
        List<Filter> complexs = Lists.newArrayList();
        complexs.add(sliceIdfilter);
        complexs.add(ownerIdfilter);
        return complexs;
    }
}
