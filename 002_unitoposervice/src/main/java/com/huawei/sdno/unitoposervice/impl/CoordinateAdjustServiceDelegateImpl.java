/*
 * Handles a node coordinate adjustment request. It builds a default operation log entry from the
 * HTTP context, with a fixed operation name and MINOR level. It then passes that entry, the view
 * type and the coordinate to the auto-adjust business, which repositions nodes by their parent.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogLevel;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperLogInfo;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeCoordinateAutoAdjustBusiness;
import com.huawei.sdno.unitoposervice.delegate.CoordinateAdjustServiceDelegate;
import com.huawei.sdno.unitoposervice.model.ResCoordinate;
import com.huawei.sdno.unitoposervice.securitylog.operlog.TopoOperLogUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 节点坐标调整服务
 */
@Component
public class CoordinateAdjustServiceDelegateImpl implements CoordinateAdjustServiceDelegate {
    /**
     * Operation name recorded in the operation log for every coordinate adjustment.
     */
    private static final String OPERATION_NAME = "unitopo.topoadjust";

    @Autowired
    private TopoNodeCoordinateAutoAdjustBusiness adjustBusiness;

    @Override
    public void adjustCoordinate(HttpContext context, String viewType, ResCoordinate nodeCoordinate)
            throws ServiceException {
        OperLogInfo operLogInfo = TopoOperLogUtil.buildDefaultOperLog(context, OPERATION_NAME, LogLevel.MINOR);
        adjustBusiness.adjustNodesByParent(viewType, nodeCoordinate, operLogInfo);
    }
}
