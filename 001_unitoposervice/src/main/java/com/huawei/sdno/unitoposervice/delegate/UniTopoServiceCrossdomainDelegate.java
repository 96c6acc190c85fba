package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkDetailQuery;
import com.huawei.sdno.unitoposervice.model.OdukChannelUsage;
import com.huawei.sdno.unitoposervice.model.SingleInterDomainLinkInfo;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;

import java.util.List;

/**
 * Contract for cross-domain link queries, plus the lookup of optical cross-connect usage and
 * reusable idle channels for a single inter-domain link.
 */
public interface UniTopoServiceCrossdomainDelegate {
    /**
     * tongyi gql query 跨域链路查询
     *
     * @param context   http上下文
     * @param condition 查询条件
     * @return 链路信息
     */
    TopoCrossDomainLinkResult getCrossDomainLinks(HttpContext context,
                                                  CrossDomainLinkDetailQuery condition)
            throws ServiceException;

    /**
     * 查询电交叉关联的ODUk光子交叉信息，以及光子交叉中同方向可复用的空闲通道信息。
     *
     * @param context        http上下文
     * @param domainLinkInfo 查询条件
     * @return odukUsage 电交叉与光子交叉关联信息
     */
    List<OdukChannelUsage> queryOdukUsage(HttpContext context, SingleInterDomainLinkInfo domainLinkInfo)
            throws ServiceException;
}
