/*
 * Holds a rectangular query region for GIS or XY coordinates as four corners plus a center,
 * converted from a Scope model. The adjust methods rewrite the corners in place: after
 * adjustScope, both left corners share the smallest X and both right corners the largest, while
 * the bottom corners share the smallest Y and the upper corners the largest. adjustGisScope does
 * the same with longitude and latitude, and Lombok @Data supplies the accessors these methods
 * call.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.model.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import lombok.Data;

import org.apache.commons.lang3.tuple.Pair;

@Data
public class ScopeQueryCondition {
    /**
     * The Scope constructor never fills this flag; it stays false unless the generated setter is
     * called.
     */
    private boolean splitMode;
    private CoordinateCondition bottomLeft;
    private CoordinateCondition upperRight;
    private CoordinateCondition upperLeft;
    private CoordinateCondition bottomRight;
    private CoordinateCondition center;

    public ScopeQueryCondition() {
    }

    /**
     * A null scope leaves every corner and the center null, which isValidScope reports as invalid.
     * Otherwise each corner present in the scope is wrapped in a new CoordinateCondition, and any
     * absent one stays null.
     */
    public ScopeQueryCondition(Scope scope) {
        if (Objects.isNull(scope)) {
            return;
        }

        bottomLeft = Optional.ofNullable(scope.getBottomLeft())
            .map(CoordinateCondition::new)
            .orElse(null);
        upperRight = Optional.ofNullable(scope.getUpperRight())
            .map(CoordinateCondition::new)
            .orElse(null);
        bottomRight = Optional.ofNullable(scope.getBottomRight())
            .map(CoordinateCondition::new)
            .orElse(null);
        upperLeft = Optional.ofNullable(scope.getUpperLeft())
            .map(CoordinateCondition::new)
            .orElse(null);
        center = Optional.ofNullable(scope.getCenter()).map(CoordinateCondition::new).orElse(null);
    }

    /**
     * 适配scope的边界值，防止Y/X轴输入反向
     *
     * @throws ServiceException 服务异常
     */
    public void adjustScope() throws ServiceException {
        // The two axes are handled independently, so their order is not significant. All four
        // corners must be non-null, so check isValidScope first; the center is never touched.
        adjustYaxisScope();
        adjustXaxisScope();
    }

    /**
     * 适配scope的边界值，防止纬度/经度输入反向
     *
     * @throws ServiceException 服务异常
     */
    public void adjustGisScope() throws ServiceException {
        adjustLatitudeScope();
        adjustLongitudeScope();
    }

    private void adjustXaxisScope() {
        // Example: upper right 10, upper left 30, bottom right 5 and bottom left 20 give the range
        // (5, 30). Both left corners get X 5 and both right corners get X 30, which corrects a
        // rectangle entered with left and right swapped.
        Pair<Double, Double> result = calculateRange(getUpperRight().getXAxis(),
            getUpperLeft().getXAxis(),
            getBottomRight().getXAxis(),
            getBottomLeft().getXAxis());
        getUpperLeft().setXAxis(result.getLeft());
        getBottomLeft().setXAxis(result.getLeft());
        getUpperRight().setXAxis(result.getRight());
        getBottomRight().setXAxis(result.getRight());
    }

    private void adjustLongitudeScope() {
        Pair<Double, Double> result = calculateRange(getUpperRight().getLongitude(),
            getUpperLeft().getLongitude(),
            getBottomRight().getLongitude(),
            getBottomLeft().getLongitude());
        getUpperLeft().setLongitude(result.getLeft());
        getBottomLeft().setLongitude(result.getLeft());
        getUpperRight().setLongitude(result.getRight());
        getBottomRight().setLongitude(result.getRight());
    }

    /**
     * Sorts the four values ascending and returns (smallest, largest), so the argument order does
     * not affect the result; a null coordinate makes the sort throw NullPointerException.
     */
    private Pair<Double, Double> calculateRange(Double upperRightValue,
                                                Double upperLeftValue,
                                                Double bottomRightValue,
                                                Double bottomLeftValue) {
        List<Double> xAxis = Arrays.asList(new Double[] {
            upperRightValue, upperLeftValue, bottomRightValue, bottomLeftValue
        });
        Collections.sort(xAxis);
        return Pair.of(xAxis.get(0), xAxis.get(xAxis.size() - 1));
    }

    private void adjustLatitudeScope() {
        // Latitude uses the same range but gives the smallest value to the bottom corners and the
        // largest to the upper corners.
        Pair<Double, Double> resut = calculateRange(getUpperRight().getLatitude(),
            getBottomRight().getLatitude(),
            getUpperLeft().getLatitude(),
            getBottomLeft().getLatitude());
        getBottomRight().setLatitude(resut.getLeft());
        getBottomLeft().setLatitude(resut.getLeft());
        getUpperRight().setLatitude(resut.getRight());
        getUpperLeft().setLatitude(resut.getRight());
    }

    private void adjustYaxisScope() {
        Pair<Double, Double> resut = calculateRange(getUpperRight().getYAxis(),
            getBottomRight().getYAxis(),
            getUpperLeft().getYAxis(),
            getBottomLeft().getYAxis());
        getBottomRight().setYAxis(resut.getLeft());
        getBottomLeft().setYAxis(resut.getLeft());
        getUpperRight().setYAxis(resut.getRight());
        getUpperLeft().setYAxis(resut.getRight());
    }

    /**
     * Only checks that all four corners and the center exist; coordinate values are not compared.
     */
    public boolean isValidScope() {
        return isValidBottom() && isValidUpper() && Objects.nonNull(center);
    }

    private boolean isValidUpper() {
        return Objects.nonNull(upperRight) && Objects.nonNull(upperLeft);
    }

    private boolean isValidBottom() {
        return Objects.nonNull(bottomLeft) && Objects.nonNull(bottomRight);
    }
}
