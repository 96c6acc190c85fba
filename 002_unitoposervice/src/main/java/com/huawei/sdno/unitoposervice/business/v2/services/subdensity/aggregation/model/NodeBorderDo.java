/*
 * Carries one density result as a subtype of the stored border record, so a calculator can fill
 * the inherited bound and density fields directly.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeBorderPO;

public class NodeBorderDo extends UniTopoNodeBorderPO {
    public NodeBorderDo() {
    }

    /**
     * Canvas result: the x/y bounds plus the density.
     */
    public NodeBorderDo(Double xAxisMin, Double yAxisMin, Double xAxisMax, Double yAxisMax, Double subDensity) {
        this.xAxisMin = xAxisMin;
        this.yAxisMin = yAxisMin;
        this.xAxisMax = xAxisMax;
        this.yAxisMax = yAxisMax;
        this.subDensity = subDensity;
    }

    /**
     * GIS result: the longitude/latitude bounds only; this constructor sets no density.
     */
    public NodeBorderDo(Double longitudeMin, Double latitudeMin, Double longitudeMax, Double latitudeMax) {
        this.longitudeMin = longitudeMin;
        this.latitudeMin = latitudeMin;
        this.longitudeMax = longitudeMax;
        this.latitudeMax = latitudeMax;
    }
}
