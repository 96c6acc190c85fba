/*
 * Gives the old data-access layer its own name for a coordinate while reusing
 * CoordinateCondition's fields and request parsing.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.CoordinateCondition;
import com.huawei.sdno.unitoposervice.model.Coordinate;

/**
 * 坐标：旧版数据访问层的名称，与 CoordinateCondition 是同一个坐标
 */
public class CoordinateDo extends CoordinateCondition {
    public CoordinateDo() {
    }

    /**
     * CoordinateDo 带参
     *
     * @param coordinate 参数1
     */
    public CoordinateDo(Coordinate coordinate) {
        super(coordinate);
    }
}
