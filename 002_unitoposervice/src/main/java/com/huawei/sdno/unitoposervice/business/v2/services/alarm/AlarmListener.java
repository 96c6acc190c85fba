/*
 * Receives each published AlarmEvent, reads the alarm list back from the event source and passes
 * it to the alarm report service on a separate executor thread, so the publisher does not wait for
 * reporting.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.alarm;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmMo;
import com.huawei.netmatrix.unicbb.proxy.fmservice.service.impl.AlarmReportServiceImpl;
import com.huawei.netmatrix.unicbb.util.typecast.CastUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * Alarm listener.
 *
 */
@Component
public class AlarmListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmListener.class);

    /**
     * alarm service
     */
    @Autowired
    private AlarmReportServiceImpl alarmReportService;

    /**
     * report alarm
     *
     * @param alarmEvent alarmMo list
     */
    @Async("threadExecutor")
    @EventListener(classes = AlarmEvent.class)
    public void listener(AlarmEvent alarmEvent) {
        // The source is read back as a list of AlarmMo, the type that AlarmEvent's constructor
        // accepts.
        List<AlarmMo> alarmMoList = CastUtil.castList(alarmEvent.getSource(), AlarmMo.class);
        // 参数判空
        if (CollectionUtils.isEmpty(alarmMoList)) {
            // 参数为空，不做处理
            return;
        }
        try {
            // 上报告警
            alarmReportService.reportAlarm(alarmMoList);
        } catch (ServiceException e) {
            // The method runs asynchronously, so there is no caller to return a failed report to.
            // The ServiceException is only logged, and the alarms are not retried.
            LOGGER.error("Report or clear alarm error: ", e);
        }
    }
}
