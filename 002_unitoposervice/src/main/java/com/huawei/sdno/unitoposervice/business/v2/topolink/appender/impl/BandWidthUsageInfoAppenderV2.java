/*
 * Copies bandwidth-usage metrics onto cross-domain links when the query asks for bandwidth
 * utilization. It sends one metric query covering all links. It then writes utilization, available
 * bandwidth and bandwidth onto each link whose resource id has a result.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.metric.MetricDataBusiness;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.ILinkInfoAppenderV2;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BandWidthUsageInfoAppenderV2 implements ILinkInfoAppenderV2 {
    @Autowired
    private MetricDataBusiness metricDataBusiness;

    @Override
    public void append(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks)
            throws ServiceException {
        // Without the utilization flag no metric query is made and every link is left as it is.
        if (!condition.getIsBwUtilization()) {
            return;
        }

        List<ResNodeMO> resNodeMOList = domainLinks.stream()
                .map(link -> new ResNodeMO(link.getResId(), link.getName(), link.getLinkType()))
                .collect(Collectors.toList());
        // One batched query covers every link. The loop below relies on the returned map being
        // keyed by resource id.
        Map<String, MetricAttrInfo> metricAttrInfoMap = metricDataBusiness.queryMetricAttrInfoByResNode(resNodeMOList,
                "bandwidthUsage");
        for (TopoSingleCrossDomainLink crossDomainLink : domainLinks) {
            // Links without a metric entry keep their previous values. For example, with links r1
            // and r2 and only r1 in the map, only r1 is updated.
            if (metricAttrInfoMap.containsKey(crossDomainLink.getResId())) {
                MetricAttrInfo metricAttrInfo = metricAttrInfoMap.get(crossDomainLink.getResId());
                crossDomainLink.setBandwidthUtilization(metricAttrInfo.getMetricValue());
                // Available bandwidth and bandwidth are read from the metric's attribute map under
                // these keys. Utilization is the metric value itself.
                crossDomainLink.setAvailableBandwidth(metricAttrInfo.getMetricAttr().get("availableBandwidth"));
                crossDomainLink.setBandwidth(metricAttrInfo.getMetricAttr().get("bandwidth"));
            }
        }
    }
}
