package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.UserDefinedData;

import java.util.Map;

/**
 * Contract for reading and saving free-form user attributes keyed by an object id; the id may
 * belong to a site, link or FD, so implementations must not assume one kind of object.
 */
public interface UserDefinedServiceDelegate {
    /**
     * 获取用户自定义数据
     *
     * @param context 请求上下文
     * @param objectId objectId(fkSiteId,linkId,fdId.etc)
     * @return 返回值
     * @throws ServiceException 异常
     */
    Map<String, String> getUserDefinedAttr(HttpContext context, String objectId) throws ServiceException;

    /**
     * 保存用户自定义数据
     *
     * @param context 请求上下文
     * @param objectId objectId(fkSiteId,linkId,fdId.etc)
     * @param userDefinedDataMap 用户自定义数据
     * @throws ServiceException 异常
     */
    void saveUserDefinedAttr(HttpContext context, String objectId, UserDefinedData userDefinedDataMap) throws ServiceException;
}
