/*
 * Tells whether a parent node id names a real parent: null, empty and the root id all count as top
 * level, and any other id counts as a real parent.
 */
package com.huawei.sdno.unitoposervice.util;

import com.huawei.sdno.unitoposervice.constant.TopoConstants;

import org.apache.commons.lang3.StringUtils;

/**
 * 拓扑工具
 */
public final class TopoUtil {
    private TopoUtil() {
    }

    /**
     * 父节点是否为实际节点：空或根标识"0"表示没有父子网
     *
     * @param parentNodeId 父节点标识
     * @return 非顶层时为true
     */
    public static boolean isNotTopParentNodeId(String parentNodeId) {
        return StringUtils.isNotEmpty(parentNodeId) && !TopoConstants.ROOT_ID.equals(parentNodeId);
    }
}
