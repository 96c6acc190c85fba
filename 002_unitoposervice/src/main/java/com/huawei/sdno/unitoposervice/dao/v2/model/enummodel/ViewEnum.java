/*
 * Enumerates four topology views, each carrying the upper-case view name string that getViewName
 * returns. PREPARE_NETWORK_VIEW uses a hyphen, "PREPARE-NETWORK", not an underscore.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.enummodel;

/**
 * 视图名称的枚举
 *
 */
public enum ViewEnum {

    /**
     * domainView
     */
    DOMAIN_VIEW("DOMAIN"),

    /**
     * ControllerView
     */
    CONTROLLER_VIEW("CONTROLLER"),

    /**
     * Prepare-network视图
     */
    PREPARE_NETWORK_VIEW("PREPARE-NETWORK"),

    /**
     * NetworkView
     */
    NETWORK_VIEW("NETWORK");


    private final String viewName;

    ViewEnum(String view) {
        this.viewName = view;
    }

    public String getViewName() {
        return this.viewName;
    }
}
