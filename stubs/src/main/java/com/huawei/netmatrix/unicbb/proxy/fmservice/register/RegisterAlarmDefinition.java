// Stand-in for the fault service's alarm definition registration task: run() keeps the given definitions in the stand-in.
package com.huawei.netmatrix.unicbb.proxy.fmservice.register;

import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmDefinition;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RegisterAlarmDefinition implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(RegisterAlarmDefinition.class);

    /**
     * Registered definitions by "alarmGroupId/alarmId".
     */
    private static final Map<String, AlarmDefinition> REGISTERED = new ConcurrentHashMap<>();

    private List<AlarmDefinition> alarmDefinitions;

    /**
     * Subclasses hand their definitions over through {@link #setAlarmDefinitions(List)}.
     */
    public abstract void setAlarmDefinitions();

    public void setAlarmDefinitions(List<AlarmDefinition> alarmDefinitions) {
        this.alarmDefinitions = alarmDefinitions;
    }

    @Override
    public void run() {
        if (alarmDefinitions == null) {
            return;
        }
        for (AlarmDefinition definition : alarmDefinitions) {
            REGISTERED.put(definition.getAlarmGroupId() + "/" + definition.getAlarmId(), definition);
        }
        LOGGER.info("Registered {} alarm definitions", alarmDefinitions.size());
    }
}
