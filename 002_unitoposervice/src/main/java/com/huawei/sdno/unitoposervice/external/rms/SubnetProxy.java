/*
 * Resolves Subnet resources in the resource manager by resId and returns them keyed by resId. Ids
 * are sent through RSSProxy in batches of at most 100, each request built by
 * ResourceProxy.buildResParams with the caller's field list, and the results of all batches are
 * merged into one map.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.nce.SubnetDO;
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
 * Subnet 相关Proxy
 *
 */
public final class SubnetProxy {
    private SubnetProxy() {

    }

    /**
     * 通过IDs到RMS查询Subnet信息
     *
     * @param resIds resId列表
     * @param fields 待查询字段
     * @return Subnet id与实例map
     * @throws ServiceException
     */
    public static Map<String, SubnetDO> querySubnetInfoByIds(List<String> resIds, List<String> fields)
            throws ServiceException {
        // Null or empty ids return an empty mutable map and make no request.
        Map<String, SubnetDO> subnetInfoMap = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return subnetInfoMap;
        }
        // 101 ids lead to two requests, one of 100 ids and one of 1.
        Iterable<List<String>> partition = Iterables.partition(resIds, 100);
        for (List<String> item : partition) {
            RestfulResponse rsp = RSSProxy
                    .getResources("Subnet", ResourceProxy.buildResParams(item, fields));

            QueryResponse<SubnetDO> resp = RSSProxy.toQueryResponse(rsp.getResponseContent(), SubnetDO.class);

            // A batch with no response object or no objects is skipped, which leaves those ids out
            // of the map.
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }

            // If a resId repeats within one batch, toMap throws IllegalStateException; across
            // batches, putAll lets the later entry win.
            subnetInfoMap.putAll(resp.getObjList().parallelStream()
                    .collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return subnetInfoMap;
    }
}
