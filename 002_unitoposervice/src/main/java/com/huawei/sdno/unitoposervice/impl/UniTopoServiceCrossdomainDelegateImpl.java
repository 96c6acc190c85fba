/*
 * Serves two cross-domain link queries. ODUk channel usage for one inter-domain link is fetched
 * through the static VPNDesignProxy, and link detail is delegated to CrossDomainLinkQueryBusiness.
 * Neither method uses the HTTP context or changes the results.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.topolink.CrossDomainLinkQueryBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCrossdomainDelegate;
import com.huawei.sdno.unitoposervice.external.vpndesign.VPNDesignProxy;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkDetailQuery;
import com.huawei.sdno.unitoposervice.model.OdukChannelUsage;
import com.huawei.sdno.unitoposervice.model.SingleInterDomainLinkInfo;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑查询接口，涉及到链路的查询，其中链路传递给拓扑时为一个拓扑查询对象，返回为拓扑查询反馈对象。
 *
 */
@Component
public class UniTopoServiceCrossdomainDelegateImpl implements UniTopoServiceCrossdomainDelegate {
    @Autowired
    private CrossDomainLinkQueryBusiness crossDomainLinkBusiness;

    @Override
    public List<OdukChannelUsage> queryOdukUsage(HttpContext context, SingleInterDomainLinkInfo crossDomainLink) throws ServiceException {
        // This is a static call, so this path bypasses the injected business bean; the result list
        // is returned as received.
        return VPNDesignProxy.queryCrossDomainLinkOdukUsage(crossDomainLink);
    }

    @Override
    public TopoCrossDomainLinkResult getCrossDomainLinks(HttpContext context, CrossDomainLinkDetailQuery detailQuery) throws ServiceException {
        // Handles the detail lookup; the list-style query with CrossDomainLinkQuery lives in the
        // Svc delegate, which calls getCrossDomainLinks on the same business class.
        return this.crossDomainLinkBusiness.getCrossDomainLinkDetail(detailQuery);
    }
}
