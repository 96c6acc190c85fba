/*
 * Log-side snapshot of a TranslateRule that keeps only its source and target coordinate types.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.huawei.sdno.unitoposervice.model.TranslateRule;

public class CoordinateMappingForLog {
    private String fromCoordinateType;

    private String toCoordinateType;

    /**
     * Copies both values once at construction, so later changes to the rule are not reflected. A
     * null rule throws NullPointerException.
     */
    public CoordinateMappingForLog(TranslateRule translateRule) {
        this.fromCoordinateType = translateRule.getFromCoordinateType();
        this.toCoordinateType = translateRule.getToCoordinateType();
    }

    public String getFromCoordinateType() {
        return fromCoordinateType;
    }

    public String getToCoordinateType() {
        return toCoordinateType;
    }

    public void setFromCoordinateType(String fromCoordinateType) {
        this.fromCoordinateType = fromCoordinateType;
    }

    public void setToCoordinateType(String toCoordinateType) {
        this.toCoordinateType = toCoordinateType;
    }
}
