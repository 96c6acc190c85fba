/*
 * Carries link add, update and remove requests to the single injected link operation business
 * bean, without using the HttpContext. Removal branches on the caller's flag, either moving the
 * links to the recycle bin or removing them outright.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.topolink.TopoLinkOperationBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceLinkOperationSvcDelegate;
import com.huawei.sdno.unitoposervice.model.LinkResIds;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Unified service for LinkOperation Business
 *
 */
@Component
public class UniTopoServiceLinkOperationSvcDelegateImpl implements UniTopoServiceLinkOperationSvcDelegate {
    @Autowired
    private TopoLinkOperationBusiness topoLinkOperationBusiness;

    @Override
    public void addLinks(HttpContext context, List<String> links) throws ServiceException {
        // The list is handed unchanged to addOrRecover.
        topoLinkOperationBusiness.addOrRecover(links);
    }

    @Override
    public void updateLInks(HttpContext context, List<String> links) throws ServiceException {
        topoLinkOperationBusiness.updateLinks(links);
    }

    /**
     * toRecycleBin is a boxed Boolean that the if test unboxes, so a null value throws
     * NullPointerException before either business call runs.
     */
    @Override
    public void removeLink(HttpContext context, Boolean toRecycleBin, LinkResIds linkResIds) throws ServiceException {
        // 移动到回收站
        if (toRecycleBin) {
            topoLinkOperationBusiness.moveToRecycleBin(linkResIds);
        } else {    // 直接将关联的信息数据删除
            topoLinkOperationBusiness.removeLinks(linkResIds);
        }
    }
}
