package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.LinkResIds;

import java.util.List;

/**
 * Contract for link writes: update and add take raw string lists, and removal takes a flag that
 * can delete every link.
 */
public interface UniTopoServiceLinkOperationSvcDelegate {
    /**
     * 更新链路
     *
     * @param context      env
     * @param resUpdateReq 修改内容
     */
    void updateLInks(HttpContext context, List<String> resUpdateReq)
        throws ServiceException;

    /**
     * 新增链路
     *
     * @param context      env
     * @param resUpdateReq 新增连接
     */
    void addLinks(HttpContext context, List<String> resUpdateReq)
        throws ServiceException;

    /**
     * 删除链路
     *
     * @param context     env
     * @param isRemoveAll true 是否删除全部
     * @param resIds      删除资源集合
     */
    void removeLink(HttpContext context, Boolean isRemoveAll, LinkResIds resIds)
        throws ServiceException;
}
