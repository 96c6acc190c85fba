/*
 * Pairs each of three view constants with a fixed name string that getViewName returns, such as
 * "NETWORK" for NETWORK_VIEW.
 */
package com.huawei.sdno.unitoposervice.dao.model;

/**
 * View Enum
 *
 */
public enum ViewEnum {
    /**
     * 域视图
     */
    DOMIN_VIEW("DOMIN"),
    /**
     * 控制器视图
     */
    CONTROLLER_VIEW("CONTROLLER"),
    /**
     * 网络视图
     */
    NETWORK_VIEW("NETWORK");

    private final String viewName;

    ViewEnum(String view) {
        viewName = view;
    }

    public String getViewName() {
        return viewName;
    }
}
