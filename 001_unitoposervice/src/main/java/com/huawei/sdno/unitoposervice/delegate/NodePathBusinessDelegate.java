package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import java.util.List;
import java.util.Map;

/**
 * Contract for resolving node paths for resources of one type in one view; the result maps each
 * requested resource to its path.
 */
public interface NodePathBusinessDelegate {
    /**
     * 查询节点路径
     *
     * @param context      http上下文
     * @param resType      资源类型
     * @param viewType     视图类型
     * @param resIds       资源id列表
     * @return 节点路径
     */
    Map<String, String> queryNodesPath(HttpContext context,
                                  String resType, String viewType,
                                  List<String> resIds) throws ServiceException;
}
