/*
 * Static helpers that write operation log entries in two steps. buildDefaultOperLog fills the
 * shared fields from the HTTP context, an operation name key, a level and the current time.
 * writeLog later sets the result and the detail and submits the entry through OperationLogUtils.
 * getDetailInfo builds detail text from a map of message keys and values.
 */
package com.huawei.sdno.unitoposervice.securitylog.operlog;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogLevel;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogResult;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperLogInfo;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperationLogUtils;
import com.huawei.netmatrix.unicbb.restclient.resthelper.request.HttpContextUtil;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;

import java.util.Locale;
import java.util.Map;

/**
 * Topo 操作日志
 *
 */

public final class TopoOperLogUtil {

    private static final String UNITOPO_TARGET = "unitopo.target";

    private static final Locale LOCALE = SysEnvironment.getLocale();

    private TopoOperLogUtil() {
    }

    private static final String DOT = "dot";
    /**
     * Message keys for the separator placed after each label and the terminator placed after each
     * value in getDetailInfo.
     */
    private static final String SEMICOLON = "semocolon";

    /**
     * 输出操作日志
     *
     * @param operLogInfo 日志内容对象
     * @param logResult 操作结果
     * @param detailKey 详细内容
     */
    public static void writeLog(OperLogInfo operLogInfo, LogResult logResult, String detailKey) {
        operLogInfo.setResult(logResult.getValue());
        // The detail is stored as given, with no message lookup, unlike the operation name. It
        // should therefore already be display text, such as getDetailInfo output.
        operLogInfo.setDetail(detailKey);
        OperationLogUtils.writeLog(operLogInfo);
    }

    /**
     * 构建默认的日志
     *
     * @param httpContext http请求的上下文
     * @param operName 操作名称
     * @param logLevel 日志级别
     * @return 操作日志对象
     */
    public static OperLogInfo buildDefaultOperLog(HttpContext httpContext, String operName, LogLevel logLevel) {
        OperLogInfo operLogInfo = new OperLogInfo();
        operLogInfo.setTerminal(HttpContextUtil.getLoginAddress(httpContext));
        operLogInfo.setUserId(HttpContextUtil.getUserName(httpContext));
        operLogInfo.setOperation(MessageUtil.getMessage(operName, LOCALE));
        operLogInfo.setSource(MessageUtil.getMessage(UNITOPO_TARGET, LOCALE));
        operLogInfo.setTargetObj(MessageUtil.getMessage(UNITOPO_TARGET, LOCALE));
        operLogInfo.setLevel(logLevel.getValue());
        operLogInfo.setDateTime(System.currentTimeMillis());
        return operLogInfo;
    }

    /**
     * 获取详细内容，每行格式为:<br/>
     * 参数名称：参数值。<br/>
     * @param keyMap 具体参数
     * @return 日志拼接后的参数
     */
    public static String getDetailInfo(Map<String, String> keyMap) {
        StringBuilder detail = new StringBuilder();
        // Each entry becomes one line: the localized key, the separator message, the raw value,
        // the terminator message and a newline. Lines follow the map's iteration order, and an
        // empty map yields an empty string.
        keyMap.forEach((key, value) -> {
            detail.append(MessageUtil.getMessage(key, LOCALE));
            detail.append(MessageUtil.getMessage(SEMICOLON, LOCALE));
            detail.append(value);
            detail.append(MessageUtil.getMessage(DOT, LOCALE));
            detail.append('\n');
        });
        return detail.toString();
    }
}
