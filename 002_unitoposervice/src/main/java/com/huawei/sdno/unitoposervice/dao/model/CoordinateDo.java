package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.model.Coordinate;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * 坐标
 */
@Data
@NoArgsConstructor
public class CoordinateDo {
    private Double xAxis;

    private Double yAxis;

    private Double longitude;

    private Double latitude;

    /**
     * CoordinateDo 带参. A null or blank value stays null; text that is not a number throws
     * NumberFormatException.
     *
     * @param coordinate 参数1
     */
    public CoordinateDo(Coordinate coordinate) {
        this.xAxis = toDouble(coordinate.getXAxis());
        this.yAxis = toDouble(coordinate.getYAxis());
        this.longitude = toDouble(coordinate.getLongitude());
        this.latitude = toDouble(coordinate.getLatitude());
    }

    private static Double toDouble(String value) {
        return StringUtils.isBlank(value) ? null : Double.valueOf(value.trim());
    }
}
