package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.HopUrlWrapper;

/**
 * Contract for resolving the hop URL of a controller, keyed by EMS id; failures surface as
 * ServiceException rather than a null wrapper.
 */
public interface CtrlHopServiceDelegate {
    /**
     * get ctrl hop url by ems id
     *
     * @param context HttpContext, http上下文
     * @param emsId   String, emsId
     * @return HopUrlWrapper
     */
    HopUrlWrapper getCtrlHopUrl(HttpContext context, String emsId)
            throws ServiceException;
}
