package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.NcdTree;

import java.util.List;

/**
 * 查询切片下所有FD、NE委托接口
 */
public interface UniTopoServiceSliceNodeBusinessDelegate {
    /**
     * 查询切片下所有FD、NE
     *
     * @param context httpContext
     * @param ownerId 控制器id
     * @param sliceId 切片Id
     * @return 查询结果返回信息
     * @throws ServiceException 异常信息
     */
    List<NcdTree> getSliceNcdTree(HttpContext context,
                                  String ownerId,
                                  String sliceId) throws ServiceException;
}
