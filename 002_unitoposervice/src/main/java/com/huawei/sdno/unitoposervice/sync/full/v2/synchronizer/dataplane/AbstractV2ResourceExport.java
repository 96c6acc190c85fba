/*
 * Base for exports that fetch operational state for exported rows. loadOperStateMap collects each
 * row's "resId", asks StateMonitorProxy for states of the subclass's getStateType, and stores the
 * result in NodeOperStatusCache before returning it.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.stateservice.StateMonitorProxy;
import com.huawei.sdno.unitoposervice.sync.full.impl.AbstractResourceExport;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeOperStatusCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractV2ResourceExport extends AbstractResourceExport {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractV2ResourceExport.class);

    protected abstract String getStateType();

    private Map<String, String> queryAndLoadToCacheForOperStateMap(List<String> resIds) throws ServiceException {
        LOGGER.info("Start getOperStateMap for ne[{}].", resIds.size());
        Map<String, String> statusMap = new HashMap<>();

        try {
            // The cache is filled only when the proxy call succeeds; on ServiceException the error
            // is logged, nothing is cached and an empty map is returned instead of throwing.
            statusMap = StateMonitorProxy.getOperStateMap(getStateType(), resIds);
            NodeOperStatusCache.putStatusMap(statusMap);
        } catch (ServiceException e) {
            LOGGER.error("Load status failed for ne{}", resIds.toString());
        }

        LOGGER.info("Finish getOperStateMap for links map[{}].", statusMap.size());
        return statusMap;
    }

    public Map<String, String> loadOperStateMap(List<Map<String, Object>> data) throws ServiceException {
        // Collectors.toList keeps list order even on a parallel stream; a row lacking "resId"
        // contributes a null id.
        List<String> resIds = data.parallelStream().map(temp -> (String) temp.get("resId"))
            .collect(Collectors.toList());
        return queryAndLoadToCacheForOperStateMap(resIds);
    }

}
