/*
 * Returns the node tree for one slice by passing the owner id and slice id to the slice tree
 * business. The HTTP context is accepted but not used.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeSliceTreeBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceSliceNodeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.NcdTree;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 切片节点拓扑树服务delegate实现
 */
@Component
public class UniTopoServiceSliceNodeBusinessDelegateImpl
        implements UniTopoServiceSliceNodeBusinessDelegate {
    @Autowired
    private TopoNodeSliceTreeBusiness topoNodeSliceTreeBusiness;

    /**
     * The arguments are forwarded in the same order, owner id first and then slice id, without any
     * check at this layer.
     */
    public List<NcdTree> getSliceNcdTree(HttpContext context, String ownerId, String sliceId)
            throws ServiceException {
        return this.topoNodeSliceTreeBusiness.getSliceNcdTree(ownerId, sliceId);
    }
}
