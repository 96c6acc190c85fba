package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

/**
 * Contract for link queries behind views, detail pages and network element boundaries;
 * getViewLinks serves links drawn between business nodes and is bound to that business logic.
 */
public interface UniTopoServiceLinkBusinessDelegate {
    /**
     * rest 获取节点间的链路信息 此处是加载biz节点间展示的链路，与业务紧耦合
     *
     * @param context   http上下文
     * @param condition 查询条件
     * @return 链路信息
     */
    TopoViewLinkResult getViewLinks(HttpContext context, LinkQueryCondition condition)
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
