/*
 * Shared constants for northbound metric conversion: rounding scales (2 by default, 3, and 4 for
 * bandwidth), the metric names bandwidthUsage, availableBandwidth and bandwidth, and G_UNIT for
 * turning K values into G, e.g. 2500000 K / 1000000 = 2.5 G.
 */
package com.huawei.sdno.unitoposervice.business.metric.converter.constant;

import java.math.BigDecimal;

/**
 * 北向指标name等常量
 */
public final class MetricConstants {
    /**
     * 默认保留两位精度
     */
    public static final int DEFAULT_SCALE = 2;

    /**
     * 保留三位精度
     */
    public static final int SCALE_THREE = 3;

    /**
     * 带宽保留四位精度
     */
    public static final int BANDWIDTH_SCALE = 4;

    /**
     * 带宽指标name
     */
    public static final String METRIC_BANDWIDTH_USAGE = "bandwidthUsage";

    /**
     * 可用带宽
     */
    public static final String AVAILABLE_BANDWIDTH = "availableBandwidth";

    /**
     * 带宽
     */
    public static final String BANDWIDTH = "bandwidth";

    /**
     * 1G = 1000 * 1000 K
     */
    public static final BigDecimal G_UNIT = new BigDecimal("1000000");

    private MetricConstants() {
    }
}
