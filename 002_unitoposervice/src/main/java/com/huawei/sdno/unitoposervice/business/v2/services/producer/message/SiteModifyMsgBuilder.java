/*
 * Fills the shared message fields for a site NE modification: event class MODIFY, a fixed entity
 * class, the NE id and name, and a JSON body with the NE id and its node type.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.producer.message;

import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;

import java.util.HashMap;
import java.util.Map;

/**
 * SiteModifyMsgBuilder
 *
 */
public final class SiteModifyMsgBuilder extends CommonMsg<SiteNePO> {
    /**
     * The holder class creates the single instance when getBuilder first touches it, relying on
     * the JVM's class-initialization guarantees.
     */
    private static class SiteModifyMsgSingletonBuilder {
        private static SiteModifyMsgBuilder instance = new SiteModifyMsgBuilder();
    }

    /**
     * Used as the entity class for every message, whether the NE is an OLA or not.
     */
    private static final String ENTITY_NE_CLASS = "NODE_OLA";

    private SiteModifyMsgBuilder() {
    }

    public static SiteModifyMsgBuilder getBuilder() {
        return SiteModifyMsgSingletonBuilder.instance;
    }

    @Override
    protected void buildEventClass() {
        setEventClass(EventType.MODIFY.name());
    }

    @Override
    protected void buildReportingEntityClass(SiteNePO siteNeDo) {
        setReportingEntityClass(ENTITY_NE_CLASS);
    }

    @Override
    protected void buildReportingEntityId(SiteNePO siteNeDo) {
        setReportingEntityId(siteNeDo.getNeResId());
    }

    @Override
    protected void buildReportingEntityName(SiteNePO siteNeDo) {
        setReportingEntityName(siteNeDo.getNeName());
    }

    @Override
    protected void buildEventBody(SiteNePO siteNeDo) {
        final String neId = "neId";
        final String nodeType = "nodeType";
        Map<String, String> eventBody = new HashMap<>();
        eventBody.put(neId, siteNeDo.getNeResId());
        // Any type value other than OLA's is reported as NE, and getNeType must not return null
        // because its result is unboxed.
        eventBody.put(nodeType, siteNeDo.getNeType().intValue() == SiteNePO.NeTypeEnum.OLA.getValue().intValue()
                ? SiteNePO.NeTypeEnum.OLA.name() : SiteNePO.NeTypeEnum.NE.name());
        setEventBody(JsonUtil.toJson(eventBody));
    }
}
