/*
 * Queries the resource manager through RSSProxy for NetworkControllDomain records and reshapes the
 * answers into one of four results: the controller id of a single domain, a map of domain objects
 * keyed by resId, a list of domains selected by controllerId, or the list of every domain id. All
 * filtered queries take their parameters from ResourceProxy.buildResParams or
 * buildResParamsByOwnerIds, which filter one field with an IN list and limit the returned fields.
 * The class keeps no state, so its static methods can be called in any order, and each passes on
 * ServiceException from the remote calls without catching it.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.nce.NCDNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.QueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.sdno.unitoposervice.sync.model.NetworkControllDomain;
import com.huawei.sdno.unitoposervice.sync.model.ResourceBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * NCD 相关 proxy
 *
 */
public final class NcdProxy {
    /**
     * Private constructor stops this holder of static queries from being instantiated.
     */
    private NcdProxy() {

    }

    /**
     * get ncd controllerId from rm by ncdId
     *
     * @param ncdId ncd id
     * @return controllerId, or null if not found
     * @throws ServiceException
     */
    public static String getNCDControllerId(String ncdId) throws ServiceException {
        // Asks for just resId and controllerId of the single given id, so the returned objects
        // carry only those two fields.
        RestfulResponse rsp = RSSProxy.getResources("NetworkControllDomain",
                ResourceProxy.buildResParams(Collections.singletonList(ncdId),
                        Lists.newArrayList("resId", "controllerId")));
        QueryResponse<NetworkControllDomain> retNdcDos = RSSProxy.toQueryResponse(rsp.getResponseContent(),
                NetworkControllDomain.class);
        // An empty or null object list means the domain was not found, and that is reported as
        // null rather than as an exception.
        if (CollectionUtils.isEmpty(retNdcDos.getObjList())) {
            return null;
        }
        // Returns the controllerId of the first returned object whose non-empty resId equals
        // ncdId; if no object matches, the loop falls through to null.
        for (int i = 0; i < retNdcDos.getObjList().size(); i++) {
            NetworkControllDomain ncdDo = retNdcDos.getObjList().get(i);
            if (StringUtils.isNotEmpty(ncdDo.getResId()) && ncdId.equals(ncdDo.getResId())) {
                return ncdDo.getControllerId();
            }
        }
        return null;
    }

    /**
     * 通过IDs到RMS查询NCD信息
     *
     * @param resIds  resId列表
     * @param fields 待查询字段
     * @return NCD id与实例map
     * @throws ServiceException
     */
    public static Map<String, NCDNceDO> queryNcdInfoByIds(List<String> resIds, List<String> fields)
            throws ServiceException {
        // The map is created before the empty check, so a null or empty resIds gives the caller a
        // mutable empty map instead of null.
        Map<String, NCDNceDO> ncdInfoMap = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return ncdInfoMap;
        }
        // Splits the ids into batches of 100 so that each request carries at most 100 values in
        // its IN filter; 250 ids give batches of 100, 100 and 50, which means three remote calls.
        Iterable<List<String>> partition = Iterables.partition(resIds, 100);
        for (List<String> item : partition) {
            RestfulResponse rsp = RSSProxy
                    .getResources("NetworkControllDomain", ResourceProxy.buildResParams(item, fields));

            QueryResponse<NCDNceDO> resp = RSSProxy.toQueryResponse(rsp.getResponseContent(), NCDNceDO.class);

            // A batch with no response object or no objects is skipped, so ids that the resource
            // manager does not know are simply absent from the result.
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }

            // Keys each object by its resId. If a resId repeats within one batch, toMap throws
            // IllegalStateException; across batches, putAll lets a later batch overwrite an
            // earlier entry with the same key.
            ncdInfoMap.putAll(resp.getObjList().parallelStream()
                    .collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return ncdInfoMap;
    }

    /**
     * 通过NCD 域ID查询NCD对象
     *
     * @param ownerIdList 控制器ID列表
     * @param fields 待查询字段
     * @return NCD对象列表
     * @throws ServiceException
     */
    public static List<NCDNceDO> queryNcdInfoByOwnerIds(List<String> ownerIdList, List<String> fields)
            throws ServiceException {
        // An empty or null owner list returns a new empty list without contacting the resource
        // manager.
        if (CollectionUtils.isEmpty(ownerIdList)) {
            return new ArrayList<>();
        }

        // Unlike queryNcdInfoByIds, all owner ids go out in one request without batching, and the
        // filter is on controllerId.
        RestfulResponse rsp = RSSProxy.getResources("NetworkControllDomain",
                ResourceProxy.buildResParamsByOwnerIds(ownerIdList, fields));

        QueryResponse<NCDNceDO> resp = RSSProxy.toQueryResponse(rsp.getResponseContent(), NCDNceDO.class);

        // A missing response or an empty object list gives a new empty list, so callers never
        // receive null.
        if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
            return new ArrayList<>();
        }

        return resp.getObjList();
    }

    /**
     * 从RM获取ncdId list
     *
     * @return ncdId列表
     * @throws ServiceException
     */
    public static List<String> queryAllNCDIds() throws ServiceException {
        // Requests every domain with no filter condition and selects only resId, the one field the
        // result needs.
        QueryParam queryParam = new QueryParam();
        queryParam.setContentSelector(Lists.newArrayList("resId"));
        RestfulResponse rsp = RSSProxy.getResources("NetworkControllDomain", queryParam);

        QueryResponse<NetworkControllDomain> retNdcDos = RSSProxy.toQueryResponse(rsp.getResponseContent(),
                NetworkControllDomain.class);

        if (CollectionUtils.isEmpty(retNdcDos.getObjList())) {
            return new ArrayList<>();
        }

        // Maps each record to its resId in response order; a record without a resId adds a null
        // entry to the list.
        return retNdcDos.getObjList().stream().map(ResourceBase::getResId).collect(Collectors.toList());
    }
}
