/*
 * Bounding box built on UniTopoNodeBorderPO, filled either with plane-axis limits and a
 * sub-density or with longitude/latitude limits. Each constructor sets only its own group of
 * inherited fields.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeBorderPO;

public class NodeBorderDo extends UniTopoNodeBorderPO {

    public NodeBorderDo() {

    }

    public NodeBorderDo(Double xAxisMin, Double yAxisMin, Double xAxisMax, Double yAxisMax, Double subDensity) {
        this.xAxisMin = xAxisMin;
        this.yAxisMin = yAxisMin;
        this.xAxisMax = xAxisMax;
        this.yAxisMax = yAxisMax;
        this.subDensity = subDensity;
    }

    /**
     * Both overloads take only Doubles, so the argument count alone picks the plane form or the
     * geographic form.
     */
    public NodeBorderDo(Double longitudeMin, Double latitudeMin, Double longitudeMax, Double latitudeMax) {
        this.longitudeMin = longitudeMin;
        this.latitudeMin = latitudeMin;
        this.longitudeMax = longitudeMax;
        this.latitudeMax = latitudeMax;
    }
}
