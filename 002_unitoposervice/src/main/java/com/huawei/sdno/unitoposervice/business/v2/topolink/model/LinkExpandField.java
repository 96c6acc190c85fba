package com.huawei.sdno.unitoposervice.business.v2.topolink.model;

import java.util.Set;

import org.apache.commons.collections4.SetUtils;

/**
 * 链路展开字段
 */
public enum LinkExpandField {
    /**
     * 行ID
     */
    ROW_ID,

    /**
     * 资源ID
     */
    RES_ID,

    /**
     * 名称
     */
    NAME,

    /**
     * A端资源ref
     */
    REF_AEND,

    /**
     * Z端资源ref
     */
    REF_ZEND,

    /**
     * A端名称
     */
    REF_AEND_NAME,

    /**
     * Z端名称
     */
    REF_ZEND_NAME,

    /**
     * A端网元ref
     */
    REF_AEND_NE,

    /**
     * A端网元名称
     */
    REF_AENDNE_NAME,

    /**
     * Z端网元ref
     */
    REF_ZEND_NE,

    /**
     * Z端网元名称
     */
    REF_ZENDNE_NAME,

    /**
     * A端Ltp ref
     */
    REF_AEND_LTP,

    /**
     * Z端Ltp ref
     */
    REF_ZEND_LTP,

    /**
     * A端Ltp名称
     */
    REFAEND_LTP_NAME,

    /**
     * Z端Ltp名称
     */
    REFZEND_LTP_NAME,

    /**
     * A端Ltp类型
     */
    REFAEND_LTP_TYPE,

    /**
     * Z端Ltp类型
     */
    REFZEND_LTP_TYPE,

    /**
     * A端端口类型
     */
    REFAEND_PORT_TYPE,

    /**
     * Z端端口类型
     */
    REFZEND_PORT_TYPE,

    /**
     * 链路类型
     */
    LINK_TYPE,

    /**
     * 运行状态
     */
    OPER_STATE,

    /**
     * 控制状态
     */
    ADMIN_STATE,

    /**
     * 方向
     */
    DIRECTION,

    /**
     * 层次速率
     */
    LAYER_RATE,

    /**
     * 带宽
     */
    BAND_WIDTH,

    /**
     * 可用带宽
     */
    AVAILABLE_BANDWIDTH,

    /**
     * 带宽利用率
     */
    BAND_WIDTH_UTILIZATION,

    /**
     * sliceID列表
     */
    SLICE_ID_LIST,

    /**
     * A端Ltp的SliceID列表
     */
    REFAEND_LTP_SLICE_ID_LIST,

    /**
     * Z端Ltp的SliceID列表
     */
    REFZEND_LTP_SLICE_ID_LIST,

    /**
     * 传播时延
     */
    LATENCY,

    /**
     * 距离
     */
    LENGTH,

    /**
     * SRLG资源组
     */
    SRLGS,

    /**
     * A端域ID
     */
    AEND_FD_ID_LIST,

    /**
     * Z端域ID
     */
    ZEND_FD_ID_LIST,

    /**
     * 子链路
     */
    SUB;

    /**
     * LTP展开字段
     */
    public static final Set<LinkExpandField> LTP_EXPAND_FIELDS = SetUtils.hashSet(REFAEND_LTP_NAME,
            REFZEND_LTP_NAME, REFAEND_LTP_TYPE, REFZEND_LTP_TYPE, REFAEND_PORT_TYPE, REFZEND_PORT_TYPE, SUB);

    /**
     * 带宽利用率字段
     */
    public static final Set<LinkExpandField> BAND_WIDTH_USAGE_EXPAND_FIELDS = SetUtils.hashSet(BAND_WIDTH_UTILIZATION);

    /**
     * 链路字段
     */
    public static final Set<LinkExpandField> LINK_EXPAND_FIELDS = SetUtils.hashSet(BAND_WIDTH, LENGTH, LAYER_RATE,
            LATENCY, OPER_STATE, ADMIN_STATE, DIRECTION, SRLGS);

    /**
     * 跨域展开字段
     */
    public static final Set<LinkExpandField> DOMAIN_EXPAND_FIELDS = SetUtils.hashSet(AEND_FD_ID_LIST, ZEND_FD_ID_LIST,
            REF_AEND_NAME, REF_ZEND_NAME);
}
