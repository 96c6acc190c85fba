/*
 * Fetches FixedNetworkLTP records by resId in batches of up to 1000 and returns them keyed by
 * resId, with a fixed set of fields. queryLtpDetail drives the loop, queryLtpByIds sends one batch
 * through RSSProxy, isValidResponse filters out null or empty results, and toLtpMap keys the
 * records. A batch that throws ServiceException is logged and skipped, so the result can be
 * partial rather than failing the whole call.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.nce.FixedNetworkLTPDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.ObjectQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.sdno.unitoposervice.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LtpProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonUtil.class);

    private LtpProxy() {

    }


    /**
     * A null ID list fails in Iterables.partition; an empty list returns an empty map with no
     * calls.
     */
    public static Map<String,FixedNetworkLTPDO> queryLtpDetail(List<String> resIds) {
        Map<String, FixedNetworkLTPDO> ltpMap = new HashMap<>();
        for (List<String> ids : Iterables.partition(resIds, 1000)) {
            try {
                QueryResponse<FixedNetworkLTPDO> response = queryLtpByIds(ids);
                if (isValidResponse(response)) {
                    Map<String, FixedNetworkLTPDO> oneBatchLtp = toLtpMap(response);
                    ltpMap.putAll(oneBatchLtp);
                }
            } catch (ServiceException e) {
                LOGGER.error("Get ltp name failed.", e);
            }
        }
        return ltpMap;
    }

    private static Map<String, FixedNetworkLTPDO> toLtpMap(QueryResponse<FixedNetworkLTPDO> response) {
        // Collectors.toMap throws IllegalStateException if a resId repeats within the batch.
        return response.getObjList().stream().collect(Collectors.toMap(NceBaseResourceDO::getResId, ltp -> ltp));
    }

    private static QueryResponse<FixedNetworkLTPDO> queryLtpByIds(List<String> strings) throws ServiceException {
        // Selects the name, type, port and sub-LTP fields plus Eth.sliceIdList, and matches resId
        // against the batch.
        ObjectQueryParam objectQueryParam = ResourceProxy.getObjectQueryParam(
            Lists.newArrayList("resId", "name", "ltpTypeName", "portType", "isSubLtp", "Eth.sliceIdList"),
            "resId", strings);
        RestfulResponse response = RSSProxy.queryObjectByRelations("FixedNetworkLTP", objectQueryParam);
        return RSSProxy.toQueryResponse(response.getResponseContent(), FixedNetworkLTPDO.class);
    }

    private static boolean isValidResponse(QueryResponse<FixedNetworkLTPDO> ltpNceDoQueryResponse) {
        return Objects.nonNull(ltpNceDoQueryResponse) && CollectionUtils.isNotEmpty(ltpNceDoQueryResponse.getObjList());
    }
}
