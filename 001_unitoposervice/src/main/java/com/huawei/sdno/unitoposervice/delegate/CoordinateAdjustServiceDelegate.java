package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.ResCoordinate;

/**
 * Contract for adjusting a map view; the view type is passed apart from the context, so one call
 * acts on the coordinates of one view.
 */
public interface CoordinateAdjustServiceDelegate {
    /**
     * 调整地图，包括 网络缩放 缩小 切 飞
     *
     * @param context      上下文
     * @param viewType     视图类型
     * @param resCoordinate 坐标信息
     */
    void adjustCoordinate(HttpContext context, String viewType, ResCoordinate resCoordinate)
        throws ServiceException;

}
