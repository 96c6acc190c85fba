// Stand-in for the fault service's alarm report service: keeps the current alarms in memory; a report adds or replaces, a clear removes.
package com.huawei.netmatrix.unicbb.proxy.fmservice.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmMo;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.CategoryEnum;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmReportServiceImpl {
    /**
     * The current (uncleared) alarms by "alarmId/mergeKey" (the moDn when no merge key is set),
     * shared with {@link CurrentAlarmQueryServiceImpl}.
     */
    static final Map<String, AlarmMo> CURRENT_ALARMS = new ConcurrentHashMap<>();

    /**
     * Raises or clears each alarm according to its category.
     *
     * @throws ServiceException when an alarm has no alarm id
     */
    public void reportAlarm(List<AlarmMo> alarms) throws ServiceException {
        for (AlarmMo alarm : alarms) {
            if (alarm == null || alarm.getAlarmId() == null) {
                throw new ServiceException("An alarm to report needs an alarm id");
            }
        }
        for (AlarmMo alarm : alarms) {
            String key = alarm.getAlarmId() + "/" + (alarm.getMergeKey() != null ? alarm.getMergeKey() : alarm.getMoDn());
            if (alarm.getCategory() == CategoryEnum.ALARM_CLEAR) {
                CURRENT_ALARMS.remove(key);
                alarm.setCleared(1);
            } else {
                alarm.setCleared(0);
                CURRENT_ALARMS.put(key, alarm);
            }
        }
    }
}
