/*
 * Formats bandwidth text and latency values for display by dropping trailing decimal zeros.
 */
package com.huawei.sdno.unitoposervice.util;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 资源内容展示格式化：数值去掉多余的小数零
 */
public final class ResContentFormatUtil {
    private ResContentFormatUtil() {
    }

    /**
     * 格式化带宽
     *
     * @param bandwidth 带宽文本
     * @return 格式化后的带宽；非数值原样返回
     */
    public static String formatBandwidth(String bandwidth) {
        if (StringUtils.isBlank(bandwidth) || !NumberUtils.isCreatable(bandwidth.trim())) {
            // Blank, null or non-numeric input comes back exactly as given, untrimmed.
            return bandwidth;
        }
        return plain(new BigDecimal(bandwidth.trim()));
    }

    /**
     * 格式化时延
     *
     * @param latency 时延
     * @return 格式化后的时延，null时为null
     */
    public static String formatLatency(Double latency) {
        // valueOf goes through Double.toString, so 2.0 gives 2 and 1.50 gives 1.5.
        return latency == null ? null : plain(BigDecimal.valueOf(latency));
    }

    private static String plain(BigDecimal value) {
        // toPlainString keeps 100.00 as 100 instead of the 1E+2 that toString would give after
        // stripping.
        return value.stripTrailingZeros().toPlainString();
    }
}
