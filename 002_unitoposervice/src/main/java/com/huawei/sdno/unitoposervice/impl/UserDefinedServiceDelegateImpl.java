/*
 * Reads and saves user-defined attributes for one category through UserDefinedAttrBusiness. A read
 * passes only the category. A save first logs the category and data, then builds a
 * UserDefinedAttrForLog from them and passes it to the business together with the context.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.metric.UserDefinedAttrBusiness;
import com.huawei.sdno.unitoposervice.delegate.UserDefinedServiceDelegate;
import com.huawei.sdno.unitoposervice.model.UserDefinedData;
import com.huawei.sdno.unitoposervice.securitylog.model.UserDefinedAttrForLog;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 用户自定义属性服务delegate实现
 */
@Component
public class UserDefinedServiceDelegateImpl implements UserDefinedServiceDelegate {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserDefinedServiceDelegateImpl.class);

    @Autowired
    private UserDefinedAttrBusiness userDefinedAttrBusiness;

    public Map<String, String> getUserDefinedAttr(HttpContext context, String category)
            throws ServiceException {
        // The context is ignored for reads, so only the category selects the result.
        return userDefinedAttrBusiness.getUserDefinedAttr(category);
    }

    public void saveUserDefinedAttr(HttpContext context, String category,
            UserDefinedData userDefinedData) throws ServiceException {
        // The data object is written to the info log through its string form before the save is
        // attempted, so the entry appears even if the save fails.
        LOGGER.info("Update user defined data, scope={}, data={}.", category, userDefinedData);
        // 封装日志对象
        UserDefinedAttrForLog attrForLog = UserDefinedAttrForLog.build(category, userDefinedData);
        userDefinedAttrBusiness.saveUserDefinedAttr(context, category, userDefinedData,
                attrForLog);
    }
}
