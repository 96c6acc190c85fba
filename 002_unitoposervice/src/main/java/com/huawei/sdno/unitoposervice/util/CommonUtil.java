/*
 * Static helpers that escape text for SQL LIKE patterns and find the calling user's ID and user
 * groups from an HTTP request. The user ID comes from the "user-id" header, or else from the OM
 * token in the same request, and the group lookup uses that ID.
 */
package com.huawei.sdno.unitoposervice.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;
import com.huawei.cloudsop.common.tokenhelper.token.CommonTokenManager;
import com.huawei.cloudsop.common.tokenhelper.token.OMToken;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用工具
 */
public final class CommonUtil {
    private static final  Logger LOGGER = LoggerFactory.getLogger(CommonUtil.class);
    private CommonUtil() {
    }

    /**
     * 转义\和SQL语音保留符%、_所致的异常
     *
     * @param string sring
     * @return String
     */
    public static String escapeString(String string) {
        String normalText = "";
        if (Objects.nonNull(string)) {
            // Backslashes are doubled first so that the escapes added for % and _ are not doubled
            // again. In replaceAll the replacement "\\\\\\\\" yields two literal backslashes.
            // Example: a_b%\ becomes a\_b\%\\. A null input gives an empty string.
            normalText = string.replaceAll("\\\\", "\\\\\\\\").replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        }
        return normalText;
    }

    /**
     * 替换模糊查询字段中的特殊字符
     *
     * @param param 查询字段的值
     * @return 替换后的值
     */
    public static String replaceQueryParam(String param) {
        // Same escaping as escapeString, done with literal replace, but a null input is returned
        // as null rather than as an empty string.
        String escapeParam = param;
        if (escapeParam != null) {
            if (escapeParam.contains("\\")) {
                escapeParam = escapeParam.replace("\\", "\\\\");
            }
            if (escapeParam.contains("_")) {
                escapeParam = escapeParam.replace("_", "\\_");
            }
            if (escapeParam.contains("%")) {
                escapeParam = escapeParam.replace("%", "\\%");
            }
        }
        return escapeParam;
    }

    /**
     * 根据请求上下文获取用户组Id
     *
     * @param context context
     * @return list
     * @throws ServiceException ServiceException
     */
    public static List<String> getUserGroupIds(HttpContext context) throws ServiceException {
        if (Objects.isNull(context)) {
            // A null context gives an empty list and UserGroup is not called.
            return Collections.emptyList();
        }
        String userId = getUserId(context);
        return UserGroup.getUserGroupIds(userId);
    }

    /**
     * 获取用户ID
     *
     * @param context context
     * @return userID
     */
    public static String getUserId(HttpContext context) {
        String userID = context.getHttpServletRequest().getHeader("user-id");
        // When the header is absent or empty, the token parsed from the request supplies the ID.
        // If parsing fails, the error is only logged and the original header value, null or empty,
        // is returned.
        if (StringUtils.isEmpty(userID)) {
            try {
                OMToken token = CommonTokenManager.getInstanse().parserOMToken(context.getHttpServletRequest());
                userID = token.getUserID();
            } catch (AuthServiceException ex) {
                LOGGER.error("get token from cloudsop error.");
            }
        }
        return userID;
    }
}
