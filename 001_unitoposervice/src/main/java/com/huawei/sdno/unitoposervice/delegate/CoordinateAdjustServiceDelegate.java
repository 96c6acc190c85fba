package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.ResCoordinate;

/**
 * Contract for adjusting a user's map view; the user id is passed apart from the context, so one
 * call acts on one user's coordinates.
 */
public interface CoordinateAdjustServiceDelegate {
    /**
     * 调整地图，包括 网络缩放 缩小 切 飞
     *
     * @param context      上下文
     * @param userId       用户ID
     * @param resCoordinate 坐标信息
     */
    void adjustCoordinate(HttpContext context, String userId, ResCoordinate resCoordinate)
        throws ServiceException;

}
