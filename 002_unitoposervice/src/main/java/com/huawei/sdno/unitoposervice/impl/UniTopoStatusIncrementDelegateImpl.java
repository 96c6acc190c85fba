/*
 * Triggers a refresh of either edge status or node status on request. It does this by calling the
 * incremental status business. Neither method reads the HTTP context or passes it on.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.state.incremental.msghandler.UniTopoStatusIncrementBussiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoStatusIncrementDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoStatusIncrementDelegateImpl implements UniTopoStatusIncrementDelegate {
    @Autowired
    private UniTopoStatusIncrementBussiness uniTopoStatusIncrementBussiness;

    /**
     * Delegates to doRefreshEdgeMap with no arguments.
     */
    public void refreshEdgeStatus(HttpContext context) throws ServiceException {
        this.uniTopoStatusIncrementBussiness.doRefreshEdgeMap();
    }

    /**
     * Delegates to doRefreshNeState with no arguments.
     */
    public void refreshNodeStatus(HttpContext context) throws ServiceException {
        this.uniTopoStatusIncrementBussiness.doRefreshNeState();
    }
}
