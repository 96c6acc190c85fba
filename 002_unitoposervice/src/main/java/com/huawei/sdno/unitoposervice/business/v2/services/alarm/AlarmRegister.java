/*
 * Registers the BW usage alarm with the alarm service. init registers the alarm definition first
 * and then its reason. Each step builds a one-element list from AlarmConstant values and message
 * keys, hands it to a task subclass that forwards the list to its parent, and runs that task on
 * its own named thread. The two threads run concurrently, and init returns without waiting for
 * either. Failures show up only through each thread's uncaught-exception handler, which logs them.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.alarm;

import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmDefinition;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmReason;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.CategoryEnum;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.EventTypeEnum;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.SeverityEnum;
import com.huawei.netmatrix.unicbb.proxy.fmservice.register.RegisterAlarmDefinition;
import com.huawei.netmatrix.unicbb.proxy.fmservice.register.RegisterAlarmReason;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 告警注册
 */
class AlarmRegister {
    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmRegister.class);

    /**
     * 告警初始化
     */
    public void init() {
        // 告警定义注册
        registerDefinition();
        // 告警原因注册
        registerReason();
    }

    /**
     * 注册告警
     */
    private void registerDefinition() {

        // 构造告警定义
        List<AlarmDefinition> alarmDefinitions = buildAlarmDefinition();

        if (CollectionUtils.isEmpty(alarmDefinitions)) {
            LOGGER.warn("empty alarm definition list, no need to register.");
            return;
        }

        // 注册告警
        RegisterAlarmDefinitionTask registerAlarmDefinitionTask = new RegisterAlarmDefinitionTask(alarmDefinitions);

        // 调用父类中注册告警定义的方法
        registerAlarmDefinitionTask.setAlarmDefinitions();

        // This is logged before the thread starts, so the registered payload appears in the log
        // even if registration later fails.
        LOGGER.warn("Start to register alarm definition: {}", JsonUtil.toJson(alarmDefinitions));

        // The task must already hold its list when the thread starts, which is why
        // setAlarmDefinitions is called before this line. The thread name identifies it in thread
        // dumps and logs.
        Thread thread = new Thread(registerAlarmDefinitionTask, "alarm-definition-register-thread");
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread cThread, Throwable exception) {
                // An exception thrown by the task ends only this thread. It is logged here and not
                // retried, and init has already returned by then.
                LOGGER.error("Register alarm definition failed, exception: ", exception);
            }
        });
        thread.start();
    }

    /**
     * 注册告警
     */
    private void registerReason() {
        // 构造告警原因
        List<AlarmReason> alarmReasons = buildAlarmReason();
        if (CollectionUtils.isEmpty(alarmReasons)) {
            LOGGER.warn("empty alarm reason list, no need to register.");
            return;
        }
        // 注册告警
        RegisterAlarmReasonTask registerAlarmReasonTask = new RegisterAlarmReasonTask(alarmReasons);
        // 调用父类中注册告警原因的方法
        registerAlarmReasonTask.setAlarmReasons();

        LOGGER.warn("Start to register alarm reason: {}", JsonUtil.toJson(alarmReasons));

        // This thread starts independently of the definition thread, so reason registration is not
        // ordered after definition registration completes.
        Thread thread = new Thread(registerAlarmReasonTask, "alarm-reason-register-thread");
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread cThread, Throwable exception) {
                LOGGER.error("Register alarm reason failed, exception: ", exception);
            }
        });
        thread.start();
    }

    /**
     * Builds the single BW usage definition with report category, threshold event type and minor
     * severity. Its name and description are the localized messages for the AlarmConstant keys.
     */
    private List<AlarmDefinition> buildAlarmDefinition() {
        // 构造告警对象
        AlarmDefinition bwUsageDefinition = new AlarmDefinition();

        // 输入参数校验，alarmGroupId/alarmId/category/alarmName/description为必填参数
        bwUsageDefinition.setAlarmGroupId(AlarmConstant.BWUSAGE_ALARM_GROUP_ID);
        bwUsageDefinition.setAlarmId(AlarmConstant.BWUSAGE_ALARM_ID);
        // 告警上报
        bwUsageDefinition.setCategory(CategoryEnum.ALARM_REPORT.getValue());
        // 事件类型为阈值类型
        bwUsageDefinition.setEventType(EventTypeEnum.THRESHOLD.getValue());
        // 告警级别为次要
        bwUsageDefinition.setSeverity(SeverityEnum.MINOR.getValue());

        // 设置告警的名称
        bwUsageDefinition.setAlarmName(ResourceUtil.getMessage(AlarmConstant.BWUSAGE_ALARM_NAME));

        // 设置告警的描述
        bwUsageDefinition.setDescription(ResourceUtil.getMessage(AlarmConstant.BWUSAGE_ALARM_DESCRIPTION));

        // The commons-compress Lists.newArrayList returns a mutable ArrayList, so the add below
        // works.
        List<AlarmDefinition> alarmDefinitions = Lists.newArrayList();
        alarmDefinitions.add(bwUsageDefinition);

        return alarmDefinitions;
    }

    /**
     * Builds the single reason for the alarm defined above. It is keyed by the same group and
     * alarm IDs plus BWUASGE_ALRAM_REASONID, and its cause and repair text are looked up from
     * message keys.
     */
    private List<AlarmReason> buildAlarmReason() {
        // 构造告警原因对象
        AlarmReason bwUsageReason = new AlarmReason();
        /*
            输入参数校验，alarmGroupId/alarmId/causes/repairAction/reasonId为必填参数
            alarmGroupId/alarmId和定义时的一致
         */
        bwUsageReason.setAlarmGroupId(AlarmConstant.BWUSAGE_ALARM_GROUP_ID);
        bwUsageReason.setAlarmId(AlarmConstant.BWUSAGE_ALARM_ID);
        // 设置告警的causes
        bwUsageReason.setCauses(ResourceUtil.getMessage(AlarmConstant.BWUSAGE_ALARM_CAUSE));
        // 设置告警的repairAction
        bwUsageReason.setRepairAction(ResourceUtil.getMessage(AlarmConstant.BWUSAGE_ALARM_ADVISE));
        bwUsageReason.setReasonId(AlarmConstant.BWUASGE_ALRAM_REASONID);

        List<AlarmReason> alarmReasons = Lists.newArrayList();
        alarmReasons.add(bwUsageReason);
        return alarmReasons;
    }

    /**
     * 告警定义注册任务
     */
    private static class RegisterAlarmDefinitionTask extends RegisterAlarmDefinition {
        /**
         * The no-argument override forwards this list to the parent's setter. The list is
         * therefore fixed at construction, and the caller only triggers the handoff.
         */
        private final List<AlarmDefinition> alarmDefinitions;

        RegisterAlarmDefinitionTask(List<AlarmDefinition> alarmDefinitions) {
            this.alarmDefinitions = alarmDefinitions;
        }

        @Override
        public void setAlarmDefinitions() {
            super.setAlarmDefinitions(alarmDefinitions);
        }
    }

    /**
     * Follows the same pattern as RegisterAlarmDefinitionTask, for alarm reasons: the constructor
     * stores the list, and setAlarmReasons forwards it to the parent.
     */
    private static class RegisterAlarmReasonTask extends RegisterAlarmReason {
        private final List<AlarmReason> alarmReasons;

        RegisterAlarmReasonTask(List<AlarmReason> alarmReasons) {
            this.alarmReasons = alarmReasons;
        }

        @Override
        public void setAlarmReasons() {
            super.setAlarmReasons(alarmReasons);
        }
    }
}
