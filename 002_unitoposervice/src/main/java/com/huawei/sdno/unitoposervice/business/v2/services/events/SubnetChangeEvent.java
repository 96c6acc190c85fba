/*
 * Spring application event carrying a SubnetChangeData as its source; each listener shown here
 * receives it and casts the source back.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

import org.springframework.context.ApplicationEvent;

/**
 * SubnetChangeEvent class
 */
public class SubnetChangeEvent extends ApplicationEvent {
    private static final long serialVersionUID = -2489897937453518354L;

    public SubnetChangeEvent(SubnetChangeData changeData) {
        //source,对象传递
        super(changeData);
    }

}
