package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import java.util.List;
import java.util.Map;

/**
 * Contract for resolving node paths inside one network; the result maps each requested node to its
 * path.
 */
public interface NodePathBusinessDelegate {
    /**
     * 查询节点路径
     *
     * @param context      http上下文
     * @param ownNetworkId 网络id
     * @param level        层级
     * @param idWithLevel  带层级的节点id列表
     * @return 节点路径
     */
    Map<String, String> queryNodesPath(HttpContext context,
                                  String ownNetworkId, String level,
                                  List<String> idWithLevel) throws ServiceException;
}
