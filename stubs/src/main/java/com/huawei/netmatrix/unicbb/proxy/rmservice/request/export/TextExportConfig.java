// Stand-in for the inventory client's text export settings: folder, file name pattern and records per file.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request.export;

public class TextExportConfig {
    /**
     * Compression of the exported files; the stand-in writes them uncompressed.
     */
    public enum CompressedEnum {
        NULL
    }

    /**
     * Format of the exported files; the stand-in writes one JSON object a line.
     */
    public enum FormatEnum {
        JSON
    }

    private CompressedEnum compressed;

    private String directory;

    private String fileNameFormat;

    private String fileWriter;

    private FormatEnum format;

    private int maxFileRecordCount;

    private int maxFileSize;

    public void setCompressed(CompressedEnum compressed) {
        this.compressed = compressed;
    }

    /**
     * The folder of the exported files, relative to the HFS folder.
     */
    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * File name with placeholders ${mappingModel}, ${version}, ${yyyyMMddHHmmss} and ${serial}.
     */
    public String getFileNameFormat() {
        return fileNameFormat;
    }

    public void setFileNameFormat(String fileNameFormat) {
        this.fileNameFormat = fileNameFormat;
    }

    public void setFileWriter(String fileWriter) {
        this.fileWriter = fileWriter;
    }

    public void setFormat(FormatEnum format) {
        this.format = format;
    }

    /**
     * Records per file before a new file is started; 0 means all in one file.
     */
    public int getMaxFileRecordCount() {
        return maxFileRecordCount;
    }

    public void setMaxFileRecordCount(int maxFileRecordCount) {
        this.maxFileRecordCount = maxFileRecordCount;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }
}
