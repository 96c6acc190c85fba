package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;

/**
 * Service-side cross-domain link query, plus a bandwidth check over the inter-domain link table
 * that takes no input and returns no result.
 */
public interface UniTopoServiceCrossdomainSvcDelegate {
    /**
     * gql query 跨域链路查询
     *
     * @param context   http上下文
     * @param condition 查询条件
     * @return 链路信息
     */
    TopoCrossDomainLinkResult getCrossDomainLinks(HttpContext context,
                                                  CrossDomainLinkQuery condition)
            throws ServiceException;

    /**
     * 对从域间链路表查询信息，进行域间链路带宽检查
     * @param context http上下文
     */
    void checkBandwidthUsage(HttpContext context) throws ServiceException;

}
