package com.huawei.sdno.unitoposervice.business.v2.services.producer;

import com.huawei.sdno.unitoposervice.business.v2.services.producer.message.SiteModifyMsgBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * SiteMsgProducer
 *
 */
@Component
public class SiteMsgProducer {
    private static final String TOPIC = "virtualiplinkservice_instances_mllink";

    public void produceMessages(List<SiteNePO> siteNeDos) {
        siteNeDos.forEach(this::produceMessages);
    }

    public void produceMessages(SiteNePO siteNeDo) {
        // Every call shares one builder instance, and build overwrites its fields before sending,
        // so both run under the builder's lock.
        SiteModifyMsgBuilder builder = SiteModifyMsgBuilder.getBuilder();
        synchronized (builder) {
            builder.build(siteNeDo).sendTo(TOPIC);
        }
    }
}
