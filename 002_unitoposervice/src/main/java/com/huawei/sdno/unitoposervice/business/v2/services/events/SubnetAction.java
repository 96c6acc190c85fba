/*
 * Kinds of subnet change that SubnetChangeData carries and the listeners branch on.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

/**
 * 功能描述：子网变更Action
 */
public enum SubnetAction {
    MODIFY_COORDINATE,

    ADD_NODES,

    DELETE_NODES,
}
