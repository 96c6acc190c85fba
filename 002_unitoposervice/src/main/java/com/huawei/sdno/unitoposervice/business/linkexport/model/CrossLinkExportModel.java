/*
 * Holds one cross-domain link row for export. Each field carrying ExportAnnotation becomes a
 * spreadsheet column: AbstractExportTask reads the declared fields by reflection and records each
 * annotated name with its i18n key. The unannotated id fields are not columns, but Jackson still
 * writes them into the row map. odukInfo is marked multi-value, so its name becomes the task's
 * multiKey rather than a column. Jackson writes that list through CustomJsonSerializerBaser as a
 * single JSON string. number is left empty here and filled in by the task after all rows are
 * merged.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * 跨域链路导出模型
 *
 */
public class CrossLinkExportModel {

    /**
     * The task sets this to the row's 1-based position across all merged sub-task results, so the
     * third row gets "3".
     */
    @ExportAnnotation(i18n = "link.export.number")
    private String number;

    /**
     * Not annotated, so it is not an export column; it is still serialized into the row map built
     * by the task.
     */
    private String linkId;

    @ExportAnnotation(i18n = "link.export.linkName")
    private String linkName;

    private String srcDomainId;

    @ExportAnnotation(i18n = "link.export.srcDomainName")
    private String srcDomainName;

    private String srcNeId;

    @ExportAnnotation(i18n = "link.export.srcNeName")
    private String srcNeName;

    private String srcPortId;

    @ExportAnnotation(i18n = "link.export.srcPortName")
    private String srcPortName;

    private String dstDomainId;

    @ExportAnnotation(i18n = "link.export.dstDomainName")
    private String dstDomainName;

    private String dstNeId;

    @ExportAnnotation(i18n = "link.export.dstNeName")
    private String dstNeName;

    private String dstPortId;

    @ExportAnnotation(i18n = "link.export.dstPortName")
    private String dstPortName;

    /**
     * The bandwidth figures are held as strings, so they pass through the JSON-to-map conversion
     * unchanged and reach the writer as text.
     */
    @ExportAnnotation(i18n = "link.export.totalBandWidth")
    private String totalBandwidth;

    @ExportAnnotation(i18n = "link.export.availableBandWidth")
    private String availableBandwidth;

    @ExportAnnotation(i18n = "link.export.bandWidthUsage")
    private String bandWidthUsage;

    /**
     * Being multi-value, this field's name becomes the multiKey. The custom serializer turns the
     * list into a string, so the row still fits a Map<String, String>.
     */
    @ExportAnnotation(isMultiValue = true)
    @JsonSerialize(using = CustomJsonSerializerBaser.class)
    List<ODUKExportModel> odukInfo;

    public List<ODUKExportModel> getOdukInfo() {
        return odukInfo;
    }

    public String getNumber() {
        return number;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getSrcDomainId() {
        return srcDomainId;
    }

    public String getSrcDomainName() {
        return srcDomainName;
    }

    public String getSrcNeId() {
        return srcNeId;
    }

    public String getSrcNeName() {
        return srcNeName;
    }

    public String getSrcPortId() {
        return srcPortId;
    }

    public String getSrcPortName() {
        return srcPortName;
    }

    public String getDstDomainId() {
        return dstDomainId;
    }

    public String getDstDomainName() {
        return dstDomainName;
    }

    public String getDstNeId() {
        return dstNeId;
    }

    public String getDstNeName() {
        return dstNeName;
    }

    public String getDstPortId() {
        return dstPortId;
    }

    public String getDstPortName() {
        return dstPortName;
    }

    public String getTotalBandwidth() {
        return totalBandwidth;
    }

    public String getAvailableBandwidth() {
        return availableBandwidth;
    }

    public String getBandWidthUsage() {
        return bandWidthUsage;
    }

    public void setOdukInfo(List<ODUKExportModel> odukInfo) {
        this.odukInfo = odukInfo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setSrcDomainId(String srcDomainId) {
        this.srcDomainId = srcDomainId;
    }

    public void setSrcDomainName(String srcDomainName) {
        this.srcDomainName = srcDomainName;
    }

    public void setSrcNeId(String srcNeId) {
        this.srcNeId = srcNeId;
    }

    public void setSrcNeName(String srcNeName) {
        this.srcNeName = srcNeName;
    }

    public void setSrcPortId(String srcPortId) {
        this.srcPortId = srcPortId;
    }

    public void setSrcPortName(String srcPortName) {
        this.srcPortName = srcPortName;
    }

    public void setDstDomainId(String dstDomainId) {
        this.dstDomainId = dstDomainId;
    }

    public void setDstDomainName(String dstDomainName) {
        this.dstDomainName = dstDomainName;
    }

    public void setDstNeId(String dstNeId) {
        this.dstNeId = dstNeId;
    }

    public void setDstNeName(String dstNeName) {
        this.dstNeName = dstNeName;
    }

    public void setDstPortId(String dstPortId) {
        this.dstPortId = dstPortId;
    }

    public void setDstPortName(String dstPortName) {
        this.dstPortName = dstPortName;
    }

    public void setTotalBandwidth(String totalBandwidth) {
        this.totalBandwidth = totalBandwidth;
    }

    public void setAvailableBandwidth(String availableBandwidth) {
        this.availableBandwidth = availableBandwidth;
    }

    public void setBandWidthUsage(String bandWidthUsage) {
        this.bandWidthUsage = bandWidthUsage;
    }
}
