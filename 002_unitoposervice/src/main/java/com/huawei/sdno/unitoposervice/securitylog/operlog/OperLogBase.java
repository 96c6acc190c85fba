/*
 * Writes operation log entries whose texts come from message keys supplied by subclasses.
 * writeSuccessLog and writeFailedLog each localize their own detail key and set the result, then
 * call writeLog. writeLog localizes the operation name, fills the shared fields from the request
 * and the clock, and submits the entry through OperationLogUtils.
 */
package com.huawei.sdno.unitoposervice.securitylog.operlog;

import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogLevel;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogResult;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperLogInfo;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperationLogUtils;
import com.huawei.netmatrix.unicbb.restclient.resthelper.request.HttpContextUtil;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * 操作日志抽象类，可根据内容新增实现类继承该类<br/>
 *
 */
public abstract class OperLogBase {
    private static final String UNITOPO_TARGET = "unitopo.target";

    /**
     * Captured once when the class loads, so every entry uses the locale in effect at that moment.
     */
    private static final Locale LOCALE = SysEnvironment.getLocale();

    /**
     * 获取操作成功的内容
     */
    abstract String getOperSuccess();

    /**
     * 获取操作失败的内容
     */
    abstract String getOperFailed();

    /**
     * 获取操作名称
     */
    abstract String getOperName();
    /**
     * 输出操作成功的日志
     *
     * @param request 获取内容
     */
    public void writeSuccessLog(HttpServletRequest request) {
        OperLogInfo info = new OperLogInfo();
        String detail = MessageUtil.getMessage(getOperSuccess(), LOCALE);
        info.setResult(LogResult.SUCCESSFUL.getValue());
        this.writeLog(request, info, detail);
    }

    /**
     * 输出操作失败的日志
     *
     * @param request 获取内容
     */
    public void writeFailedLog(HttpServletRequest request) {
        OperLogInfo info = new OperLogInfo();
        String detail = MessageUtil.getMessage(getOperFailed(), LOCALE);
        info.setResult(LogResult.FAILURE.getValue());
        this.writeLog(request, info, detail);
    }

    /**
     * Source and target object both resolve from the same unitopo.target key; terminal and user id
     * come from the given request.
     */
    private void writeLog(HttpServletRequest request, OperLogInfo info, String detail) {
        String operation = MessageUtil.getMessage(getOperName(), LOCALE);
        String source = MessageUtil.getMessage(UNITOPO_TARGET, LOCALE);
        String targetObj = MessageUtil.getMessage(UNITOPO_TARGET, LOCALE);
        info.setLevel(LogLevel.MINOR.getValue());
        info.setSource(source);
        // The timestamp is taken at write time in epoch milliseconds, not when the logged
        // operation began.
        info.setDateTime(System.currentTimeMillis());
        info.setDetail(detail);
        info.setOperation(operation);
        info.setTargetObj(targetObj);
        info.setTerminal(HttpContextUtil.getLoginAddress(request));
        info.setUserId(HttpContextUtil.getUserName(request));
        OperationLogUtils.writeLog(info);
    }
}
