/*
 * Answers link queries over the topology: multi-view edge queries, detailed link lookups and the
 * boundary links of a network element. getViewLinks picks a view type, defaulting to NETWORK, and
 * looks up the matching view DAO in ViewDaoRegistry. It passes both to TopoEdgeQueryBusiness, with
 * a flag set for prepare-network views. The other two methods go to TopoLinkQueryBusiness, and
 * getLinksDetail first stores the caller's user id in the thread context.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.topolink.TopoEdgeQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.topolink.TopoLinkQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.topolink.ViewDaoRegistry;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceLinkBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;
import com.huawei.sdno.unitoposervice.util.CommonUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑查询接口，涉及到链路的查询，其中链路传递给拓扑时为一个拓扑查询对象，返回为拓扑查询反馈对象。
 *
 */
@Component("uniTopoServiceLinkBusinessDelegateImpl")
public class UniTopoServiceLinkBusinessDelegateImpl implements UniTopoServiceLinkBusinessDelegate {

    @Autowired
    private TopoEdgeQueryBusiness topoEdgeQueryBusiness;

    @Autowired
    private TopoLinkQueryBusiness topoLinkQueryBusiness;

    /**
     * Maps a view-type string to the DAO that reads that view's data.
     */
    @Autowired
    private ViewDaoRegistry viewDaoRegistry;

    /**
     * 获取多视图链路
     * <p>获取多视图链路</p>
     *
     * @param context   请求上下文内容
     * @param condition 获取查询条件
     * @return 链路数据
     * @throws ServiceException
     */
    public TopoViewLinkResult getViewLinks(HttpContext context, LinkQueryCondition condition) throws ServiceException {
        String viewType = getValidViewType(condition);

        // The DAO is looked up using the defaulted view type, so a condition with an empty view
        // type reads the NETWORK view.
        UniTopoViewAbstractrDao viewDao = this.viewDaoRegistry.getViewDaoByViewType(viewType);

        // The two branches differ only in the final flag, which always equals
        // isPrepareNetwork(viewType).
        if (TopoViewEnum.isPrepareNetwork(viewType)) {
            return topoEdgeQueryBusiness.getEdgesByCondition(condition, viewDao, true);
        } else {
            return topoEdgeQueryBusiness.getEdgesByCondition(condition, viewDao, false);
        }
    }

    /**
     * 根据入参获取有效的查询视图类型
     * <p>根据入参获取有效的查询视图类型</p>
     *
     * @param condition 查询条件
     * @return 视图类型
     */
    private String getValidViewType(LinkQueryCondition condition) {
        // The condition itself is not updated, so it still carries its empty view type when it is
        // passed on.
        if (StringUtils.isNotEmpty(condition.getViewType())) {
            return condition.getViewType();
        } else {
            return TopoViewEnum.NETWORK.name();
        }
    }

    /**
     * @param context             请求上下文内容
     * @param linkDetailCondition 链路查询条件
     * @return 链路的详细信息
     * @throws ServiceException
     */
    public TopoLinkResult getLinksDetail(HttpContext context, LinkDetailCondition linkDetailCondition) throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        // The user id is stored under "user-id" on the thread context before the query, so code
        // that runs later on this thread can read the caller's identity.
        ThreadContext.setExtAttr("user-id", userId);

        return topoLinkQueryBusiness.getLinksDetail(linkDetailCondition);
    }

    /**
     * @param context  请求上下文内容
     * @param domainId 域Id
     * @param subnetId 子网id
     * @param neId     网元id
     * @return 网元的边界链路信息
     * @throws ServiceException
     */
    public TopoLinkResult getBoundaryLinksByNEId(HttpContext context, String domainId, String subnetId, String neId) throws ServiceException {
        // The ids pass through unvalidated in domain, subnet, NE order, and the context is not
        // used.
        return topoLinkQueryBusiness.getBoundaryLinksByNEId(domainId, subnetId, neId);
    }
}
