/*
 * Topology view kinds that REST requests identify by name strings. PREPARE_NETWORK's name is
 * written with a hyphen, "PREPARE-NETWORK". load maps an exact, case-sensitive name to its
 * constant and rejects everything else.
 */
package com.huawei.sdno.unitoposervice.business.v2.model;

/**
 * 目前已知的拓扑视图种类<br>
 *
 * Rest接口中通过该视图种类进行识别<br>
 *
 */
public enum TopoViewEnum {
    DOMAIN("DOMAIN"),
    CONTROLLER("CONTROLLER"),
    NETWORK("NETWORK"),
    PREPARE_NETWORK("PREPARE-NETWORK");

    private String name;

    TopoViewEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * 判断是否是PREPARE-NETWORK视图<br>
     *
     * @param viewType 视图名称<br>
     * @return true or false
     */
    public static boolean isPrepareNetwork(String viewType) {
        // Calling equals on the constant's name makes a null viewType return false instead of
        // throwing.
        return PREPARE_NETWORK.name.equals(viewType);
    }

    /**
     * 根据名称取枚举
     */
    public static TopoViewEnum load(String name) {
        if (DOMAIN.name.equals(name)) {
            return DOMAIN;
        }
        if (CONTROLLER.name.equals(name)) {
            return CONTROLLER;
        }
        if (NETWORK.name.equals(name)) {
            return NETWORK;
        }
        if (PREPARE_NETWORK.name.equals(name)) {
            return PREPARE_NETWORK;
        }
        // Names in any other case or form, e.g. "prepare_network" or null, end here.
        throw new IllegalArgumentException("Invalid view:" + name);
    }
}
