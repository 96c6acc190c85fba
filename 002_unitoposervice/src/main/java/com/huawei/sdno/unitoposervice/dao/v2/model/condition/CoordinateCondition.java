package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.huawei.sdno.unitoposervice.model.Coordinate;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * One corner or the center of a query scope, in XY and GIS coordinates.
 */
@Data
@NoArgsConstructor
public class CoordinateCondition {
    private Double xAxis;

    private Double yAxis;

    private Double longitude;

    private Double latitude;

    /**
     * Each value is parsed from the request text; a null or blank value stays null, and text that
     * is not a number throws NumberFormatException.
     *
     * @param coordinate 请求坐标
     */
    public CoordinateCondition(Coordinate coordinate) {
        // The coordinate must not be null. Fields are filled in order, so a bad later value throws
        // after the earlier fields are set.
        this.xAxis = toDouble(coordinate.getXAxis());
        this.yAxis = toDouble(coordinate.getYAxis());
        this.longitude = toDouble(coordinate.getLongitude());
        this.latitude = toDouble(coordinate.getLatitude());
    }

    private static Double toDouble(String value) {
        // Text is trimmed first, so " 12.5 " gives 12.5. Double.valueOf also accepts forms like
        // "1e3".
        return StringUtils.isBlank(value) ? null : Double.valueOf(value.trim());
    }
}
