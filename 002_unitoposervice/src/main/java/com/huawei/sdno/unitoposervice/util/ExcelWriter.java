/*
 * Writes records of string maps to a single-sheet .xlsx file through a streaming POI workbook,
 * where each record expands to one or more spreadsheet rows. Fields are set through the Lombok
 * builder. writeToExcel builds the workbook with getSheets, then writeToFile saves it under the
 * export directory and frees its temp files. Each record has plain columns named by singleHeaders
 * plus a JSON list under multiKey whose entries fill the multiHeaders columns, one entry per row.
 * The plain columns of a record that spans several rows are merged vertically, and header labels
 * are localized through i18Map.
 */
package com.huawei.sdno.unitoposervice.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.as.util.IOUtil;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;
import com.huawei.sdno.unitoposervice.business.linkexport.ExportConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import lombok.Builder;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCells;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 批量导出链路工程excel文件
 */
@Builder
public final class ExcelWriter {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExcelWriter.class);
    private static final String TEMPDIR = DefaultEnvUtil.getAppShareDir() + File.separator + "export";
    /**
     * Number of rows the streaming workbook keeps in memory before older rows are flushed to its
     * temp file.
     */
    private static final int CUSTOM_WINDOWSIZE = 1000;
    /**
     * Column width per header character, in POI units of 1/256 of a character: 384 for English,
     * 640 otherwise. The choice is made once, from the OSS language, when the class loads.
     */
    private static final int EN_WIDTH = 256 + 128;
    private static final int ZH_WIDTH = 256 * 2 + 128;
    private static final int COLUMN_WIDTH = "en_US".equalsIgnoreCase(DefaultEnvUtil.getOssLang())
        ? EN_WIDTH : ZH_WIDTH;
    private List<Map<String, String>> datas;
    private String fileName;
    private List<String> singleHeaders;
    private List<String> multiHeaders;
    private String multiKey;
    /**
     * Maps each header key to a resource key whose localized text becomes the header label.
     */
    private Map<String, String> i18Map;

    /**
     * 写数据到excel
     */
    public void writeToExcel() throws ServiceException {
        LOGGER.warn("Export --Begin to write excel");
        SXSSFWorkbook wb = getSheets();
        writeToFile(wb);
    }

    /**
     * 写空excel
     */
    public void writeToEmptyExcel() throws ServiceException {
        LOGGER.warn("Export --Begin to write  empty excel");
        // Replacing datas with an empty list makes getSheets write only the header row.
        datas = Lists.newArrayList();
        writeToExcel();
    }

    private void writeToFile(SXSSFWorkbook wb) throws ServiceException {
        try (FileOutputStream fileOutputStream = FileUtils.openOutputStream(
            new File(ExportConst.SUPER_EXPORT_FILE_LOCAL_DIR + fileName))) {
            wb.write(fileOutputStream);
            LOGGER.warn("Export -- End to write excel");
        } catch (IOException e) {
            LOGGER.error("Failed to write HSSFWorkbook to local file", e);
            throw new ServiceException("Failed to write HSSFWorkbook to local file", e);
        } finally {
            // dispose removes the streaming temp files. It runs in finally, so they are removed
            // even when writing fails.
            wb.dispose();
            IOUtil.closeIgnoringException(wb);
        }
    }

    private SXSSFWorkbook getSheets() {
        // This sets POI's process-wide temp-file strategy, so it covers every POI temp file
        // created afterwards, not only this workbook's.
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy(new File(TEMPDIR)));
        SXSSFWorkbook wb = new SXSSFWorkbook(CUSTOM_WINDOWSIZE);
        wb.setCompressTempFiles(true);
        SXSSFSheet sheet = wb.createSheet();
        CellStyle cellStyle = buildCellStyle(wb);
        // Records whether the sheet's mergeCells element still has to be created. It is carried
        // through every merge call for the whole sheet and is not reset for each record.
        boolean firstMerge = true;
        int rowNumber;
        //写表头
        writeHeaderData(sheet);
        // Row 0 holds the header, so after the increment each record's first row starts at 1.
        rowNumber = 0;
        // 写实际数据
        for (Map<String, String> data : datas) {
            rowNumber++;
            Row row = sheet.createRow(rowNumber);
            Map<String, String> singleRowData = data;
            // The multiKey value is parsed as a JSON array of objects. An empty array leaves the
            // multi columns of the record's row blank.
            List<Map<String, String>> multiRowData = JsonUtil.fromJson(singleRowData.get(multiKey),
                new TypeReference<List<Map<String, String>>>() {
                });
            //写第一条多条数据
            writeFirstRowData(cellStyle, multiRowData, row, singleRowData);
            //若存在多条数据 写后续条数据
            if (multiRowData.size() > 1) {
                // Each entry after the first gets its own row holding only the multi columns; the
                // plain columns stay empty there and are covered by the merge.
                for (int num = 1; num < multiRowData.size(); num++) {
                    rowNumber++;
                    row = sheet.createRow(rowNumber);
                    writeMultiRowData(cellStyle, multiRowData, row, num);
                    //合并单元格 只在该组的最后一条数据的时候合并
                    firstMerge = mergeRowData(sheet, multiRowData, firstMerge, rowNumber, num);
                }
            }
        }
        return wb;
    }

    private boolean mergeRowData(SXSSFSheet sheet, List<Map<String, String>> multiRowData, boolean firstMerge,
        int rowNumber, int num) {
        boolean firstInit = firstMerge;
        // Merging waits for the group's last entry, when rowNumber is the group's final row.
        // Example: three entries with the first row at 4 give rowNumber 6 at num 2, so each plain
        // column is merged over rows 6 - 3 + 1 = 4 to 6.
        if (num == multiRowData.size() - 1) {
            for (int columnNumber = 0; columnNumber < singleHeaders.size(); columnNumber++) {
                quickMergeCell(sheet, new CellRangeAddress(rowNumber - multiRowData.size() + 1, rowNumber, columnNumber,
                    columnNumber), firstInit);
                // Only the first merge in the sheet creates the container. The returned false
                // makes every later merge append to it.
                firstInit = false;
            }
        }
        return firstInit;
    }

    private void writeMultiRowData(CellStyle cellStyle, List<Map<String, String>> multiRowData, Row row, int num) {
        int columnNumber;
        for (columnNumber = singleHeaders.size(); columnNumber < singleHeaders.size() + multiHeaders.size();
             columnNumber++) {
            Cell cell = row.createCell(columnNumber);
            cell.setCellStyle(cellStyle);
            // The column index minus the plain-column count gives the multi header index. For
            // example, with 2 plain headers, column 3 reads multiHeaders[1] from entry num.
            cell.setCellValue(multiRowData.get(num).get(multiHeaders.get(columnNumber - singleHeaders.size())));
        }
    }

    private void writeHeaderData(SXSSFSheet sheet) {
        Row row = sheet.createRow(0);
        for (int columnNumber = 0; columnNumber < singleHeaders.size() + multiHeaders.size(); columnNumber++) {
            Cell cell = row.createCell(columnNumber);
            setHeaderData(sheet, columnNumber, cell);
        }
    }

    private void writeFirstRowData(CellStyle cellStyle, List<Map<String, String>> multiRowData, Row row,
        Map<String, String> singleRowData) {
        // Plain columns come from the record map itself, and the rest come from the first JSON
        // entry.
        for (int columnNumber = 0; columnNumber < singleHeaders.size() + multiHeaders.size(); columnNumber++) {
            Cell cell = row.createCell(columnNumber);
            cell.setCellStyle(cellStyle);
            if (columnNumber < singleHeaders.size()) {
                cell.setCellValue(singleRowData.get(singleHeaders.get(columnNumber)));
            } else if (!multiRowData.isEmpty()) {
                cell.setCellValue(multiRowData.get(0).get(multiHeaders.get(columnNumber - singleHeaders.size())));
            }
        }
    }

    private void setHeaderData(SXSSFSheet sheet, int columnNumber, Cell cell) {
        // The combined list puts plain headers before multi headers, matching the column layout of
        // the data rows.
        List<String> totalColumnHeaders = Lists.newArrayList();
        totalColumnHeaders.addAll(this.singleHeaders);
        totalColumnHeaders.addAll(this.multiHeaders);
        CellStyle headerCellStyle = buildHeaderStyle(sheet.getWorkbook());
        cell.setCellStyle(headerCellStyle);
        cell.setCellValue(
            ResourceUtil.getMessage(this.i18Map.get(totalColumnHeaders.get(columnNumber)), SysEnvironment.getLocale()));
        // Width scales with the length of the localized label. For example, a 5-character English
        // label gives 5 × 384 = 1920, about 7.5 characters wide.
        sheet.setColumnWidth(columnNumber, cell.getStringCellValue().length() * COLUMN_WIDTH);
    }

    private void quickMergeCell(SXSSFSheet sheet, CellRangeAddress cellAddresses, boolean isInit) {
        // Merge ranges are written straight into the XML of the underlying XSSF sheet rather than
        // through the streaming sheet. Sheet index 0 is used because the workbook has a single
        // sheet.
        XSSFSheet xssfSheet = sheet.getWorkbook().getXSSFWorkbook().getSheetAt(0);
        CTWorksheet ctWorksheet = xssfSheet.getCTWorksheet();
        // addNewMergeCells creates the mergeCells element, so it runs once; later calls fetch the
        // existing element.
        CTMergeCells ctMergeCells = isInit ? ctWorksheet.addNewMergeCells() : ctWorksheet.getMergeCells();
        CTMergeCell ctMergeCell = ctMergeCells.addNewMergeCell();
        ctMergeCell.setRef(cellAddresses.formatAsString());
    }

    private CellStyle buildCellStyle(SXSSFWorkbook wb) {
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // Format "@" marks the cells as text, so values keep the exact text written.
        cellStyle.setDataFormat((short) BuiltinFormats.getBuiltinFormat("@"));
        return cellStyle;
    }

    private CellStyle buildHeaderStyle(SXSSFWorkbook wb) {
        CellStyle headerCellStyle = wb.createCellStyle();
        headerCellStyle.setDataFormat((short) BuiltinFormats.getBuiltinFormat("@"));
        headerCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        headerCellStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.LIME.getIndex());
        headerCellStyle.setBorderBottom(BorderStyle.THIN);
        headerCellStyle.setBorderTop(BorderStyle.THIN);
        headerCellStyle.setBorderLeft(BorderStyle.THIN);
        headerCellStyle.setBorderRight(BorderStyle.THIN);
        headerCellStyle.setLeftBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());
        headerCellStyle.setRightBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());
        headerCellStyle.setTopBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());
        headerCellStyle.setBottomBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());
        headerCellStyle.setWrapText(true);
        return headerCellStyle;
    }

}
