/*
 * Spring application event whose source is a list of alarm objects, so a publisher can hand alarms
 * to the listener that reports them.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.alarm;

import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmMo;

import java.util.List;

import org.springframework.context.ApplicationEvent;

/**
 * Alarm service event.
 */
public class AlarmEvent extends ApplicationEvent {
    private static final long serialVersionUID = -690648396589606480L;

    /**
     * constructor
     *
     * @param event event
     */
    public AlarmEvent(List<AlarmMo> event) {
        super(event);
    }
}
