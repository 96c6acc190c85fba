// Stand-in for the fault service's alarm reason registration task: run() keeps the given reasons in the stand-in.
package com.huawei.netmatrix.unicbb.proxy.fmservice.register;

import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmReason;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RegisterAlarmReason implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(RegisterAlarmReason.class);

    /**
     * Registered reasons by "alarmGroupId/alarmId/reasonId".
     */
    private static final Map<String, AlarmReason> REGISTERED = new ConcurrentHashMap<>();

    private List<AlarmReason> alarmReasons;

    /**
     * Subclasses hand their reasons over through {@link #setAlarmReasons(List)}.
     */
    public abstract void setAlarmReasons();

    public void setAlarmReasons(List<AlarmReason> alarmReasons) {
        this.alarmReasons = alarmReasons;
    }

    @Override
    public void run() {
        if (alarmReasons == null) {
            return;
        }
        for (AlarmReason reason : alarmReasons) {
            REGISTERED.put(reason.getAlarmGroupId() + "/" + reason.getAlarmId() + "/" + reason.getReasonId(), reason);
        }
        LOGGER.info("Registered {} alarm reasons", alarmReasons.size());
    }
}
