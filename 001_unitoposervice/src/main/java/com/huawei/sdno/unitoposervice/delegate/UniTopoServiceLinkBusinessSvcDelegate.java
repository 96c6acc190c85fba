package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkQueryCond;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkWithCacheQueryCond;
import com.huawei.sdno.unitoposervice.model.InnerTopoLinkResult;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

/**
 * Service-side link contract; it adds intra-domain link queries between two nodes, where the
 * cached variant also refreshes the cache as it queries.
 */
public interface UniTopoServiceLinkBusinessSvcDelegate {
    /**
     * 获取节点间的链路属性信息
     *
     * @param context   http上下文
     * @param condition 查询条件
     * @return 链路属性信息
     */
    TopoViewLinkResult getViewLinks(HttpContext context, LinkQueryCondition condition)
        throws ServiceException;

    /**
     * 获取同域内两个节点间的链路信息
     *
     * @param context   上下文
     * @param condition 查询条件
     * @return 域内链路结果集
     */
    TopoLinkResult queryInnerDomainLink(HttpContext context, InnerDomainLinkQueryCond condition)
        throws ServiceException;

    /**
     * 获取同域内两个节点间的链路信息，会同步更新缓存
     *
     * @param context   上下文
     * @param condition 查询条件
     * @return 域内链路结果集
     */
    InnerTopoLinkResult queryInnerDomainLinkWithCache(HttpContext context,
                                                      InnerDomainLinkWithCacheQueryCond condition)
        throws ServiceException;

    /**
     * getLinksDetail 获取链路详细信息 此处是详情页展示的链路
     *
     * @param context 上下文
     * @param condition 查询条件
     * @return 链路详情信息
     */
    TopoLinkResult getLinksDetail(HttpContext context, LinkDetailCondition condition)
            throws ServiceException;

    /**
     * 按网元ID查询该网元边界域间链路
     *
     * @param context    上下文
     * @param domainId   domain id
     * @param subnetId   子网id
     * @param neId       网元ID
     * @return 边界链路结果集
     */
    TopoLinkResult getBoundaryLinksByNEId(HttpContext context,
                                        String domainId,
                                        String subnetId,
                                        String neId)
        throws ServiceException;
}
