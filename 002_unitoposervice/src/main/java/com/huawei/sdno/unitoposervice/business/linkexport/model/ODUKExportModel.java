/*
 * Holds one ODUK entry of a link: its type, available and total counts, and available ratio. These
 * are the multi-value columns of an export row. AbstractExportTask reads the annotated fields into
 * the multi-value header list. A list of these is serialized as a JSON string inside
 * CrossLinkExportModel.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.model;

/**
 * ODUK导出模型
 *
 */
public class ODUKExportModel {

    /**
     * The counts and ratio default to an empty string, so unset values serialize as "" rather than
     * null; type has no default.
     */
    private static final String OUD_EMPTY = "";

    @ExportAnnotation(i18n = "oduk.export.type")
    private String type;

    @ExportAnnotation(i18n = "oduk.export.availableNum")
    private String availableNum = OUD_EMPTY;

    @ExportAnnotation(i18n = "oduk.export.totalNum")
    private String totalNum = OUD_EMPTY;

    @ExportAnnotation(i18n = "oduk.export.availableRatio")
    private String availableRatio = OUD_EMPTY;

    public String getType() {
        return type;
    }

    public String getAvailableNum() {
        return availableNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getAvailableRatio() {
        return availableRatio;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAvailableNum(String availableNum) {
        this.availableNum = availableNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setAvailableRatio(String availableRatio) {
        this.availableRatio = availableRatio;
    }
}
