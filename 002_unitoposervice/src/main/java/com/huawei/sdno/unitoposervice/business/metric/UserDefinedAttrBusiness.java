/*
 * Reads and saves user-defined attributes per category by delegating directly to
 * UserDefinedAttrDao. The save path first logs the request URI and the log model, and is annotated
 * for operation logging with UserDefinedAttrForLog as its source class.
 */
package com.huawei.sdno.unitoposervice.business.metric;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.util.log.LogEscaper;
import com.huawei.sdno.unitoposervice.dao.daos.UserDefinedAttrDao;
import com.huawei.sdno.unitoposervice.model.UserDefinedData;
import com.huawei.sdno.unitoposervice.securitylog.model.UserDefinedAttrForLog;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserDefinedAttrBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserDefinedAttrBusiness.class);

    @Autowired
    private UserDefinedAttrDao userDefinedAttrDao;

    /**
     * Returns the DAO's attribute map for the category unchanged.
     */
    public Map<String, String> getUserDefinedAttr(String category) throws ServiceException {
        return userDefinedAttrDao.getUserDefinedAttr(category);
    }

    @OperLogMethod(sourceClass = UserDefinedAttrForLog.class)
    public void saveUserDefinedAttr(HttpContext httpContext, String category, UserDefinedData model,
                                    UserDefinedAttrForLog userDefinedAttrForLog)
            throws ServiceException {

        // Line feeds in the request URI are escaped before it is logged.
        LOGGER.info("Request URI:{}, Request info:{}",
                LogEscaper.escapeLineFeed(httpContext.getHttpServletRequest().getRequestURI()),
                userDefinedAttrForLog.toString());
        userDefinedAttrDao.saveUserDefinedAttr(category, model);
    }
}
