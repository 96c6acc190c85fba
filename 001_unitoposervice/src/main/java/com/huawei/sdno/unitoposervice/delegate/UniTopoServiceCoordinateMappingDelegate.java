/*
 * Declares one operation that applies a TranslateRule to coordinates; it returns nothing, so
 * callers learn of failure only through ServiceException.
 */
package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.TranslateRule;

public interface UniTopoServiceCoordinateMappingDelegate {
    /**
     * 按转换规则转换坐标
     *
     * @param context   环境变量
     * @param translate 修改内容
     */
    void translateCoordinate(HttpContext context, TranslateRule translate)
        throws ServiceException;
}
