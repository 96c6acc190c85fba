/*
 * Static helpers turn lists of string metric samples into summary values. The average and maximum
 * ignore values past a fixed cap. The bandwidth helper divides by a G unit constant. The total
 * helper sums every parseable entry. Empty strings are removed from the caller's list, while
 * unparseable entries are skipped with an error log. An empty result comes back as an empty string
 * or an empty Optional.
 */
package com.huawei.sdno.unitoposervice.business.metric.util;

import com.huawei.sdno.unitoposervice.business.metric.converter.constant.MetricConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NumberValueUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(NumberValueUtil.class);

    /**
     * Cap of 3,600,000; the average drops values above it, and the maximum drops values equal to
     * or above it.
     */
    private static final double MAX_VAILD_VALUE = 3600 * 1000;

    private NumberValueUtil() {
    }

    public static String getAverageValue(List<String> values, int scale) {
        // Empty strings are removed from the caller's list in place before averaging.
        if (checkAndRemoveInvalid(values)) {
            return "";
        }
        double validNumberSum = 0.0;
        int validNumberSize = 0;
        for (String value : values) {
            try {
                double tmpValue = Double.parseDouble(value);
                if (tmpValue > MAX_VAILD_VALUE) {
                    continue;
                }
                validNumberSize++;
                validNumberSum += tmpValue;
            } catch (NumberFormatException ex) {
                LOGGER.error("Error, value {} is not a number.", value, ex);
            }
        }
        if (validNumberSize == 0) {
            LOGGER.error("Error, no valid number found, return null.");
            return "";
        }
        // The double quotient becomes an exact BigDecimal and is then rounded half up; for
        // example, 1, 2 and 4 at scale 2 give 2.333… and return 2.33.
        return new BigDecimal(validNumberSum / validNumberSize).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static String getMaxValue(List<String> values) {
        if (checkAndRemoveInvalid(values)) {
            return "";
        }
        // Because the search starts at zero, the result is the string 0 when no value is both
        // positive and below the cap; otherwise the winning value is returned as written, so 07.50
        // stays 07.50.
        double maxValue = 0.0;
        String maxValueStr = "0";
        for (String value : values) {
            try {
                double tmpValue = Double.parseDouble(value);
                if (tmpValue > maxValue && tmpValue < MAX_VAILD_VALUE) {
                    maxValue = tmpValue;
                    maxValueStr = value;
                }
            } catch (NumberFormatException ex) {
                LOGGER.error("Error, value {} is not a number.", value, ex);
            }
        }
        return maxValueStr;
    }

    public static String getBandwidthByGUnit(Object bandwidthObj) {
        if (Objects.isNull(bandwidthObj)) {
            return "";
        }
        try {
            // String.valueOf accepts numbers or strings alike; non-numeric text makes BigDecimal
            // throw NumberFormatException, which yields an empty string.
            String bandwidthStr = String.valueOf(bandwidthObj);
            if (StringUtils.isBlank(bandwidthStr)) {
                return "";
            }
            return new BigDecimal(bandwidthStr).divide(MetricConstants.G_UNIT, MetricConstants.BANDWIDTH_SCALE, RoundingMode.HALF_UP).toString();
        } catch (NumberFormatException ex) {
            LOGGER.error("Error, failed to translate bandwidth value: {}.", bandwidthObj);
            return "";
        }
    }

    public static Optional<Double> getTotalValue(List<String> doubleStrList) {
        if (CollectionUtils.isEmpty(doubleStrList)) {
            return Optional.empty();
        }

        // Blank and unparseable entries map to null and are then filtered out, so 1.5, blank, x
        // and 2 total 3.5.
        List<Double> results = doubleStrList.stream().map(doubleStr -> {
            if (!StringUtils.isBlank(doubleStr)) {
                try {
                    return Double.parseDouble(doubleStr);
                } catch (NumberFormatException ex) {
                    LOGGER.error("Error, value {} is not a number.", doubleStr, ex);
                    return null;
                }
            } else {
                return null;
            }
        }).filter(Objects::nonNull).collect(Collectors.toList());

        // An empty Optional marks that nothing parsed, which is distinct from a real total of
        // zero.
        if (CollectionUtils.isEmpty(results)) {
            return Optional.empty();
        }
        return Optional.of(results.stream().mapToDouble(temp -> temp).sum());
    }

    /**
     * Returns true when nothing is left to process. The list must be modifiable, and only empty
     * strings are dropped; blank ones stay and later fail to parse.
     */
    private static boolean checkAndRemoveInvalid(List<String> values) {
        if (CollectionUtils.isEmpty(values)) {
            return true;
        }
        values.removeIf(StringUtils::isEmpty);
        return CollectionUtils.isEmpty(values);
    }
}
