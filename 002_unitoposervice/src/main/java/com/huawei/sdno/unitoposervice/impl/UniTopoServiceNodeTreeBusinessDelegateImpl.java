/*
 * Forwards node tree queries to the injected tree business bean. The parent lookup passes resId,
 * parentId and viewType in that order, which swaps viewType and parentId relative to this method's
 * parameters. The left-tree query first resolves the caller's user group ids from the HttpContext.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeTreeBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceNodeTreeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.LeftTreeNodeResult;
import com.huawei.sdno.unitoposervice.model.LeftTreeQueryCondition;
import com.huawei.sdno.unitoposervice.util.CommonUtil;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoServiceNodeTreeBusinessDelegateImpl implements UniTopoServiceNodeTreeBusinessDelegate {
    @Autowired
    private TopoNodeTreeBusiness topoNodeTreeBusiness;

    @Override
    public LeftTreeNodeResult queryParentNodeList(HttpContext context, String resId, String viewType, String parentId)
            throws ServiceException {
        return topoNodeTreeBusiness.queryParentNodeList(resId, parentId, viewType);
    }

    @Override
    public LeftTreeNodeResult queryLeftTreeNodes(HttpContext context, LeftTreeQueryCondition condition)
            throws ServiceException {
        // The group ids come from the user id read out of the request context, and they are passed
        // along with the condition.
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        return topoNodeTreeBusiness.queryLeftTreeNodes(condition, userGroupIds);
    }
}
