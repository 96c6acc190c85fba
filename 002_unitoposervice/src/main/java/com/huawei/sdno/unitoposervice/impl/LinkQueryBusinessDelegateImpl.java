/*
 * Returns network links for a query. It first resolves the caller's user id from the HTTP context
 * and then that user's group ids. It passes the group ids with the query parameters to the
 * incremental edge query business.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.topolink.TopoIncrementEdgeQueryBusiness;
import com.huawei.sdno.unitoposervice.delegate.LinkQueryBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.NetworkLinkQueryParam;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;
import com.huawei.sdno.unitoposervice.util.CommonUtil;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 链路查询类
 */
@Component
public class LinkQueryBusinessDelegateImpl implements LinkQueryBusinessDelegate {

    @Autowired
    private TopoIncrementEdgeQueryBusiness netRelationQueryBusiness;

    @Override
    public TopoViewLinkResult getNetworkLinks(HttpContext context,
            NetworkLinkQueryParam linkQueryParam) throws ServiceException {

        String userId = CommonUtil.getUserId(context);
        // Group ids are looked up for each request, so the edge query gets the caller's current
        // group ids.
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        return netRelationQueryBusiness.getEdges(linkQueryParam, userGroupIds);
    }
}
