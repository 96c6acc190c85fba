/*
 * Registered under the bean name Port; both methods return null for any input, so callers get
 * neither an edge map nor a resource list from it.
 */
package com.huawei.sdno.unitoposervice.business.metric.service.res;

import com.huawei.sdno.unitoposervice.business.metric.service.MetricDataService;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component("Port")
public class PortDataService extends MetricDataService {

    @Override
    public Map<String, List<String>> getAllMetricResIds(List<TopoSingleViewLink> topoViewLinks, String viewType) {
        return null;
    }

    @Override
    public List<ResNodeMO> getLinkSByIds(List<String> allResIdList) {
        return null;
    }

}
