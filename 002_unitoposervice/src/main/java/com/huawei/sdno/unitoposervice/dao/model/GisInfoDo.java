/*
 * Converts GIS map settings between the GisInfo domain object and this row form. The separate
 * center latitude and longitude are packed into one "latitude,longitude" string on the way in and
 * parsed back on the way out.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.model.GisInfo;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class GisInfoDo {
    /**
     * GIS地图类型
     */
    private String type;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 该地图类型对应的API_KEY
     */
    private String apiKey;
    /**
     * 缺省地图放大层级
     */
    private Integer defaultZoomLevel;
    /**
     * 当前区域中心点坐标
     */
    private String centerCoords;
    /**
     * 扩展信息
     */
    private String extensionInfo;

    /**
     * 领域对象转为数据库对象
     */
    public GisInfoDo(GisInfo gisInfo, String userIdStr) {
        // userId is not part of GisInfo, so the caller supplies it; toGisInfo does not carry it
        // back.
        this.type = gisInfo.getGisType();
        this.userId = userIdStr;
        this.apiKey = gisInfo.getApiKey();
        this.defaultZoomLevel = gisInfo.getDefaultZoomLevel();
        // The coordinates are left null when either coordinate is missing.
        this.centerCoords = toCenterCoords(gisInfo);
        this.extensionInfo = gisInfo.getExtensionInfo();
    }

    /**
     * 数据库对象转为领域对象
     */
    public GisInfo toGisInfo() {
        GisInfo gisInfo = new GisInfo();
        gisInfo.setGisType(this.type);
        gisInfo.setApiKey(this.apiKey);
        gisInfo.setDefaultZoomLevel(this.defaultZoomLevel);
        // A missing or malformed stored string leaves both center coordinates unset on the result
        // rather than failing.
        Optional<Pair<Double, Double>> coords = fromCenterCoords(this.centerCoords);
        coords.ifPresent(temp -> {
            gisInfo.setCenterLatitude(temp.getLeft());
            gisInfo.setCenterLongitude(temp.getRight());
        });
        gisInfo.setExtensionInfo(this.extensionInfo);

        return gisInfo;
    }

    private String toCenterCoords(GisInfo gisInfo) {
        // 纬度,经度
        if (Objects.isNull(gisInfo.getCenterLatitude()) || Objects.isNull(gisInfo.getCenterLongitude())) {
            return null;
        }
        // Each Double is joined through its toString, so latitude 30.5 and longitude 114.3 become
        // "30.5,114.3".
        return StringUtils.join(Arrays.asList(gisInfo.getCenterLatitude(), gisInfo.getCenterLongitude()), ",");
    }

    private Optional<Pair<Double, Double>> fromCenterCoords(String coords) {
        // 纬度,经度
        if (StringUtils.isNotEmpty(coords)) {
            // StringUtils.split drops empty tokens, so ",30.5,,114.3" still gives two parts.
            String[] result = StringUtils.split(coords, ",");
            // Any other token count, such as "30.5" alone or three values, yields an empty
            // Optional.
            if (result.length == 2) {
                // A non-numeric token makes Double.valueOf throw NumberFormatException.
                return Optional.of(Pair.of(Double.valueOf(result[0]), Double.valueOf(result[1])));
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        // apiKey is left out of the text, while all other fields appear.
        return "GisInfoDo{" +
            "type='" + type + '\'' +
            ", userId='" + userId + '\'' +
            ", defaultZoomLevel=" + defaultZoomLevel +
            ", centerCoords='" + centerCoords + '\'' +
            ", extensionInfo='" + extensionInfo + '\'' +
            '}';
    }
}
