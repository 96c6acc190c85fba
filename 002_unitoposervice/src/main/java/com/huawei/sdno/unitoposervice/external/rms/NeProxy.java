/*
 * Looks up FixedNetworkElement resources in the resource manager by resId and merges the results
 * into one map from resId to MENceDO. Ids are sent through RSSProxy in batches of at most 100 per
 * request, and ResourceProxy.buildResParams builds each request so that only the requested fields
 * are filled in.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * NE prxoy
 *
 */
public final class NeProxy {
    private NeProxy() {

    }

    /**
     * 通过IDs到RMS查询NE信息
     *
     * @param resIds resId列表
     * @param fields 待查询字段
     * @return NE id与实例map
     */
    public static Map<String, MENceDO> queryNeInfoByIds(List<String> resIds, List<String> fields)
            throws ServiceException {
        // Null or empty input returns an empty mutable map without making a remote call.
        Map<String, MENceDO> neInfoMap = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return neInfoMap;
        }
        // Each batch is one request, so 300 ids become three batches of 100.
        Iterable<List<String>> partition = Iterables.partition(resIds, 100);
        for (List<String> item : partition) {
            RestfulResponse rsp = RSSProxy.getResources("FixedNetworkElement",
                    ResourceProxy.buildResParams(item, fields));
            QueryResponse<MENceDO> resp = RSSProxy.toQueryResponse(rsp.getResponseContent(), MENceDO.class);

            // A batch with no response object or no objects adds nothing, so missing ids are
            // absent from the map.
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }

            // If a resId repeats inside one batch, toMap throws IllegalStateException; across
            // batches, putAll keeps the entry from the last batch.
            neInfoMap.putAll(resp.getObjList().parallelStream()
                    .collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return neInfoMap;
    }
}
