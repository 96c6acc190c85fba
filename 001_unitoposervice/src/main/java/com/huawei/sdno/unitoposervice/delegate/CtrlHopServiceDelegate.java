package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.HopUrlWrapper;

/**
 * Contract for resolving the hop URL of a controller, keyed by controller id; failures surface as
 * ServiceException rather than a null wrapper.
 */
public interface CtrlHopServiceDelegate {
    /**
     * get ctrl hop url by ctrl id
     *
     * @param context HttpContext, http上下文
     * @param ctrlId  String, ctrlId
     * @return HopUrlWrapper
     */
    HopUrlWrapper getCtrlHopUrl(HttpContext context, String ctrlId)
            throws ServiceException;
}
