package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.LinkResIds;

import java.util.List;

/**
 * Contract for link writes: update and add take raw string lists, and removal takes a flag that
 * chooses between moving the links to the recycle bin and deleting them.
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
     * @param toRecycleBin 是否放入回收站
     * @param resIds      删除资源集合
     */
    void removeLink(HttpContext context, Boolean toRecycleBin, LinkResIds resIds)
        throws ServiceException;
}
