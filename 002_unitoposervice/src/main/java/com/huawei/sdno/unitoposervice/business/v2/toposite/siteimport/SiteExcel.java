package com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport;

import com.google.common.collect.Lists;
import com.huawei.netmatrix.unicbb.exception.ExceptionMgr;
import com.huawei.netmatrix.unicbb.exception.customexception.CommonServiceException;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.poi.UnsupportedFileFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * site Operation of excel  <br>
 * <p>
 * <br>
 */
class SiteExcel {
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteExcel.class);

    /**
     * Shared formatter that turns every cell into its displayed text, so numbers and dates arrive
     * as strings.
     */
    private final DataFormatter format = new DataFormatter();

    private Workbook excel;

    /**
     * extract data from sheet <br>
     *
     * @param sheet sheet对象
     * @return sheet list
     */
    final List<Row> getSheetContent(Sheet sheet) {
        // 获取整张表格中除了标题行的数据
        int rowCount = sheet.getPhysicalNumberOfRows();
        // Holds every physical row, header included; the header is then dropped, so a sheet of 1
        // header row plus 3 data rows yields 3 rows.
        List<Row> rows = Lists.newArrayListWithCapacity(rowCount);
        sheet.iterator().forEachRemaining(rows::add);
        // Assumes the first iterated row is the header at row 0; an empty sheet makes this throw
        // IndexOutOfBoundsException.
        rows.remove(0);
        return rows;
    }

    /**
     * get cell value by column name <br>
     *
     * @param row     行
     * @param colName 列名
     * @return cell value
     */
    final String getCellValueOfIndependentNe(Row row, String colName) {
        // If colName is not in the header array, indexOf returns -1 and getCell then throws rather
        // than returning an empty value.
        int colIndex = ArrayUtils.indexOf(SiteExcelTemplate.SHEET_HEADER_INDEPENDENT_NE, colName);
        Cell cell = row.getCell(colIndex);
        // A missing cell is formatted as an empty string, so absent values read back as "" rather
        // than null.
        return format.formatCellValue(cell);
    }

    /**
     * get cell value by column name <br>
     *
     * @param row     行
     * @param colName 列名
     * @return cell value
     */
    final String getCellValueOfSiteNe(Row row, String colName) {
        int colIndex = ArrayUtils.indexOf(SiteExcelTemplate.SHEET_HEADER_SITE_NE, colName);
        Cell cell = row.getCell(colIndex);
        return format.formatCellValue(cell);
    }

    /**
     * get cell value by column name <br>
     *
     * @param row     行
     * @param colName 列名
     * @return cell value
     */
    final String getCellValueOfSite(Row row, String colName) {
        // Column positions come from the order of SHEET_HEADER_SITE, so reordering that array
        // moves which cell each name reads.
        int colIndex = ArrayUtils.indexOf(SiteExcelTemplate.SHEET_HEADER_SITE, colName);
        Cell cell = row.getCell(colIndex);
        return format.formatCellValue(cell);
    }

    /**
     * get cell value <br>
     *
     * @param cell 列
     * @return cell value
     */
    final String getCellValue(Cell cell) {
        return format.formatCellValue(cell);
    }

    /**
     * 根据列名向一行里添加数据 <br>
     *
     * @param row       行对象
     * @param colName   列名
     * @param value     字符串值
     * @param cellStyle 类型
     */
    final void addCellValueOfSite(Row row, String colName, String value, CellStyle cellStyle) {
        // createCell replaces any cell already at this index, so writing the same column twice
        // keeps only the last value.
        int colIndex = ArrayUtils.indexOf(SiteExcelTemplate.SHEET_HEADER_SITE, colName);
        Cell cell = row.createCell(colIndex);
        cell.setCellValue(value);
        cell.setCellStyle(cellStyle);
    }

    /**
     * 根据列名向一行里添加数据 <br>
     *
     * @param row       行对象
     * @param colName   列名
     * @param value     字符串值
     * @param cellStyle 类型
     */
    final void addCellValueOfSiteNe(Row row, String colName, String value, CellStyle cellStyle) {
        int colIndex = ArrayUtils.indexOf(SiteExcelTemplate.SHEET_HEADER_SITE_NE, colName);
        Cell cell = row.createCell(colIndex);
        cell.setCellValue(value);
        cell.setCellStyle(cellStyle);
    }

    /**
     * 根据列名向一行里添加数据 <br>
     *
     * @param row       行对象
     * @param colName   列名
     * @param value     字符串值
     * @param cellStyle 类型
     */
    final void addCellValueOfIndependentNe(Row row, String colName, String value, CellStyle cellStyle) {
        int colIndex = ArrayUtils.indexOf(SiteExcelTemplate.SHEET_HEADER_INDEPENDENT_NE, colName);
        Cell cell = row.createCell(colIndex);
        cell.setCellValue(value);
        cell.setCellStyle(cellStyle);
    }

    /**
     * 解析Excel中固定坐标 <br>
     *
     * @param mark mark
     * @return fixedCoordinate
     */
    final boolean isFixedCoordinate(String mark) {
        // Only an exact "Y" counts as fixed; "y", "N", blank or any other text all read as false.
        return SiteExcelTemplate.FIXED_COORDINATE_MARK_TRUE.equals(mark);
    }

    /**
     * 转换为Excel中固定坐标 <br>
     *
     * @param fixedCoordinate fixedCoordinate
     * @return fixedCoordinate
     */
    final String parseFixedCoordinate(boolean fixedCoordinate) {
        // Must stay in step with FIXED_COORDINATE_MARK_TRUE so an exported sheet re-imports to the
        // same flag.
        return fixedCoordinate ? "Y" : "N";
    }

    /**
     * build workbook<br>
     *
     * @param in excel to read
     * @return workbook
     * @throws CommonServiceException excel read failed
     */
    final Workbook createWorkbook(InputStream in) throws CommonServiceException {
        Workbook wb = null;
        try {
            // Only the XLSX format is read; an older binary XLS file ends in the bad-format error
            // below.
            wb = new XSSFWorkbook(in);
        } catch (IOException | UnsupportedFileFormatException e) {
            BadReqExceptionParam param = new BadReqExceptionParam(ExceptionErrorCode.FILE_BAD_FORMAT,
                "extract excel failed", null, null);
            // Expected to throw, so the null wb is never returned on failure.
            ExceptionMgr.throwBadRequestException(LOGGER, param);
        }
        return wb;
    }

    public DataFormatter getFormat() {
        return format;
    }

    public Workbook getExcel() {
        return excel;
    }

    public void setExcel(Workbook excel) {
        this.excel = excel;
    }
}
