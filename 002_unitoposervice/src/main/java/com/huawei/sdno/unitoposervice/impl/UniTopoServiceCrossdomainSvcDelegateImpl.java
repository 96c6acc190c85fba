/*
 * Offers the list query for cross-domain links and a trigger for bandwidth-usage checking. The
 * query is passed to CrossDomainLinkQueryBusiness.getCrossDomainLinks. checkBandwidthUsage takes
 * no input and calls CrossDominLinkMonitorService.monitorLinkBandwidthUsage. Neither method uses
 * the HTTP context.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.topolink.CrossDomainLinkQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.topolink.monitor.CrossDominLinkMonitorService;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCrossdomainSvcDelegate;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑查询接口，涉及到链路的查询，其中链路传递给拓扑时为一个拓扑查询对象，返回为拓扑查询反馈对象。
 *
 */
@Component
public class UniTopoServiceCrossdomainSvcDelegateImpl implements UniTopoServiceCrossdomainSvcDelegate {
    @Autowired
    private CrossDomainLinkQueryBusiness crossDomainLinkBusiness;

    @Autowired
    private CrossDominLinkMonitorService monitorService;

    @Override
    public TopoCrossDomainLinkResult getCrossDomainLinks(HttpContext context, CrossDomainLinkQuery linkQuery) throws ServiceException {
        // Calls the list method, whereas the other cross-domain delegate calls
        // getCrossDomainLinkDetail on the same business class.
        return this.crossDomainLinkBusiness.getCrossDomainLinks(linkQuery);
    }

    @Override
    public void checkBandwidthUsage(HttpContext context) throws ServiceException {
        // Returns nothing; how the check turns out is left to the monitor service.
        monitorService.monitorLinkBandwidthUsage();
    }
}
