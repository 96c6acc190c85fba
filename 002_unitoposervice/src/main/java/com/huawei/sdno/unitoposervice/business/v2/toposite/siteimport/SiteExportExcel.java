/*
 * Builds a new .xlsx workbook with the three template sheets and fills it from site value objects.
 * The constructor makes the workbook and both cell styles before creating the sheets, because each
 * title row is styled as it is built. The fixed-coordinate title also gets a hover note and a Y/N
 * drop-down list. appendSite adds one Site row per site and one Site_NE row per element of that
 * site, and appendSingleNeSite adds Independent NE rows. Each data row is placed at the sheet's
 * physical row count, so the first one lands at index 1, under the title.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport;

import com.google.common.collect.Lists;
import com.huawei.netmatrix.unicbb.exception.ExceptionMgr;
import com.huawei.netmatrix.unicbb.exception.customexception.CommonServiceException;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;
import com.huawei.sdno.unitoposervice.model.SiteVo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDataValidation;
import org.apache.poi.xssf.usermodel.XSSFDataValidationConstraint;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDataValidation;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STDataValidationErrorStyle;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STDataValidationType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * export site excel
 * <br>
 * <p>
 * <br>
 */
public class SiteExportExcel extends SiteExcel {
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteExportExcel.class);

    /**
     * Excel's built-in Text number format; content cells carry it so their string values are shown
     * and kept as text.
     */
    private static final String PLAIN_TEXT_RULE_IN_EXCEL = "@";

    /**
     * 固定坐标提示窗口距指定title的列距离
     */
    private static final int DISTANCE = 5;

    /**
     * First row index of the drop-down validation, which is the row just below the title.
     */
    private static final int NUM1 = 1;

    /**
     * Excel中的最后一行
     */
    private static final int LAST_ROW = 20001;

    /**
     * Created in the constructor before any sheet exists, because createSheet applies it to every
     * title cell.
     */
    private final CellStyle titleStyle;

    /**
     * Text-format style shared by every data cell this class writes.
     */
    private CellStyle contentStyle;

    public SiteExportExcel() {
        setExcel(new XSSFWorkbook());
        titleStyle = getExcel().createCellStyle();
        // Both styles must be ready at this point: createSheet below applies titleStyle, and the
        // row writers later use contentStyle.
        initContentCellStyle();
        setTitleCellStyle();

        // Sheets are created in this order, so Site is the first tab, then Site_NE, then
        // Independent NE.
        createSheet(SiteExcelTemplate.SHEET_NAME_SITE, SiteExcelTemplate.SHEET_HEADER_SITE);
        createSheet(SiteExcelTemplate.SHEET_NAME_SITE_NE, SiteExcelTemplate.SHEET_HEADER_SITE_NE);
        createSheet(SiteExcelTemplate.SHEET_NAME_INDEPENDENT_NE, SiteExcelTemplate.SHEET_HEADER_INDEPENDENT_NE);
    }

    /**
     * write site sheet and site ne sheet <br>
     *
     * @param siteVos site vo
     */
    public final void appendSite(List<SiteVo> siteVos) {
        // Rows are appended at getPhysicalNumberOfRows(), so repeated calls keep adding below
        // earlier rows. Each site's NE list and coordinate are read directly, so both must be
        // non-null.
        Sheet sheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_SITE);
        siteVos.forEach(site -> {
            Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
            setSiteToRow(site, row);
            String siteName = site.getName();
            List<SiteNeVo> siteNeVos = site.getNes();
            // Writes this site's elements to Site_NE right away, so Site_NE rows come grouped by
            // site, in the same order as the Site rows.
            appendSiteNe(siteName, siteNeVos);
        });
    }

    /**
     * Writes one Independent NE row per site, below any rows already there; unlike appendSite, it
     * writes nothing to the other sheets.
     */
    public void appendSingleNeSite(List<SiteVo> siteVos) {
        Sheet sheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_INDEPENDENT_NE);
        siteVos.forEach(site -> {
            Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
            setSingleNeSiteToRow(row, site);
        });
    }

    /**
     * write excel into outputStream <br>
     *
     * @param out response out put stream
     * @throws CommonServiceException write excel failed
     */
    public void write(OutputStream out) throws CommonServiceException {
        // An IOException from the stream is turned into a FILE_WRITE_FAILED bad-request parameter
        // that is passed to ExceptionMgr; the workbook itself is not closed here.
        try {
            getExcel().write(out);
        } catch (IOException e) {
            BadReqExceptionParam param = new BadReqExceptionParam(ExceptionErrorCode.FILE_WRITE_FAILED,
                "excel write to response failed",
                null, null);
            ExceptionMgr.throwBadRequestException(LOGGER, param);
        }
    }

    /**
     * On every sheet, sizes as many columns as row 0 has title cells, so it should run after the
     * data rows are appended if their widths are to count.
     */
    public final void autoSizeColumn() {
        getExcel().forEach(sheet -> {
            Row titleRow = sheet.getRow(SiteExcelTemplate.HEADER_ROW_NUMBER);
            int colCount = titleRow.getPhysicalNumberOfCells();
            for (int i = 0; i < colCount; i++) {
                sheet.autoSizeColumn(i);
            }
        });
    }

    private void initContentCellStyle() {
        contentStyle = getExcel().createCellStyle();
        DataFormat dataFormat = getExcel().createDataFormat();
        // Registers or looks up the '@' format in the workbook and stores its index on the content
        // style.
        contentStyle.setDataFormat(dataFormat.getFormat(PLAIN_TEXT_RULE_IN_EXCEL));
    }

    private void appendSiteNe(String siteName, List<SiteNeVo> siteNeVos) {
        Sheet sheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_SITE_NE);
        siteNeVos.forEach(siteNe -> {
            String neName = siteNe.getName();
            // Site_NE has two columns, so the site name is repeated on each row for its elements;
            // for example, site S1 with NEs A and B gives rows S1/A and S1/B.
            Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
            addCellValueOfSiteNe(row, SiteExcelTemplate.HEADER_SITE_NAME, siteName, contentStyle);
            addCellValueOfSiteNe(row, SiteExcelTemplate.HEADER_NE_NAME, neName, contentStyle);
        });
    }

    private void setSiteToRow(SiteVo site, Row row) {
        addCellValueOfSite(row, SiteExcelTemplate.HEADER_SITE_NAME, site.getName(), contentStyle);
        addCellValueOfSite(row, SiteExcelTemplate.HEADER_SITE_DESCRIPTION, site.getDescription(), contentStyle);
        addCellValueOfSite(row, SiteExcelTemplate.HEADER_SITE_ADDRESS, site.getAddress(), contentStyle);
        // The boolean flag is written as Y or N, the same values the column's drop-down list
        // allows.
        addCellValueOfSite(row, SiteExcelTemplate.HEADER_FIXED_COORDINATE, parseFixedCoordinate(site.getFixedCoordinate()), contentStyle);
        Coordinate coordinate = site.getCoordinate();
        // Longitude and latitude are written as strings from the coordinate object, which must be
        // present.
        addCellValueOfSite(row, SiteExcelTemplate.HEADER_LONGITUDE, coordinate.getLongitude(), contentStyle);
        addCellValueOfSite(row, SiteExcelTemplate.HEADER_LATITUDE, coordinate.getLatitude(), contentStyle);
    }

    private void setSingleNeSiteToRow(Row row, SiteVo siteVo) {
        // The Mark column takes the type of the site's first element; a null or empty element list
        // falls back to NeTypeEnum.NE.
        SiteNeVo.NeTypeEnum neType = CollectionUtils.isEmpty(siteVo.getNes()) ? SiteNeVo.NeTypeEnum.NE
            : siteVo.getNes().get(0).getNeType();

        addCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_NE_NAME, siteVo.getName(), contentStyle);
        addCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_NE_MARK, neType.toString(), contentStyle);
        addCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_FIXED_COORDINATE, parseFixedCoordinate(siteVo.getFixedCoordinate()), contentStyle);
        Coordinate coordinate = siteVo.getCoordinate();
        addCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_LONGITUDE, coordinate.getLongitude(), contentStyle);
        addCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_LATITUDE, coordinate.getLatitude(), contentStyle);
    }

    private void setTitleCellStyle() {
        // Title cells get a medium bottom border and a bold font created in this workbook.
        titleStyle.setBorderBottom(BorderStyle.MEDIUM);
        Font font = getExcel().createFont();
        font.setBold(true);
        titleStyle.setFont(font);
    }

    private Sheet createSheet(String sheetName, String[] colHeader) {
        Sheet sheet = getExcel().createSheet(sheetName);

        // create title row
        Row row = sheet.createRow(SiteExcelTemplate.HEADER_ROW_NUMBER);
        int titleCount = colHeader.length;
        for (int i = 0; i < titleCount; i++) {
            // Title cells fill columns 0 to n-1 in header-array order, the same order the
            // addCellValueOf methods use to resolve column names.
            Cell cell = row.createCell(i);
            cell.setCellValue(colHeader[i]);
            cell.setCellStyle(titleStyle);
            setTipAndEnum(sheet, colHeader[i], cell, i);
            // Only the title text exists at this point, so the width fits the title;
            // autoSizeColumn resizes the columns again once data is in.
            sheet.autoSizeColumn(i);
        }

        return sheet;
    }

    /**
     * 设置提示窗口 <br>  提示窗口：当鼠标移动到该列指定单元格时自动出现该提示窗口
     * 枚举格式: 该列单元格需要下拉框选择时，为该列添加数据校验列表
     *
     * @param sheet        表格
     * @param colName      列名称
     * @param cell         目标列对象
     * @param columnNumber 列号（0-n）
     */
    private void setTipAndEnum(Sheet sheet, String colName, Cell cell, int columnNumber) {
        // Only the Fixed coordinate title triggers any setup; every other column falls to the
        // default branch and gets neither a note nor a validation.
        switch (colName) {
            case SiteExcelTemplate.HEADER_FIXED_COORDINATE:
                // 设置列约束
                Drawing<?> drawing = sheet.createDrawingPatriarch();
                // The anchor runs from the title cell to DISTANCE columns to the right and down to
                // row DISTANCE, which sets the note's size.
                Comment comment = drawing
                    .createCellComment(new XSSFClientAnchor(0, 0, 0, 0, columnNumber, 0, columnNumber + DISTANCE, DISTANCE));
                comment.setString(new XSSFRichTextString(
                    "If this parameter is set to 'Y', the node added to the topology cannot be moved by the mouse. (Default value is 'N')"));
                cell.setCellComment(comment);
                // The list allows Y, N or an empty entry; on import, only Y is read back as fixed.
                XSSFDataValidationConstraint constraint = new XSSFDataValidationConstraint(
                    new String[]{"Y", "N", ""});
                CellRangeAddressList regins = new CellRangeAddressList(NUM1, LAST_ROW, columnNumber, columnNumber);
                // The validation record is filled in by hand from the constraint's list formula
                // and the range list, so its type, blank handling and error style are all set
                // explicitly.
                CTDataValidation ctDataValidation = CTDataValidation.Factory.newInstance();
                ctDataValidation.setAllowBlank(true);
                ctDataValidation.setType(STDataValidationType.LIST);
                ctDataValidation.setFormula1(constraint.getFormula1());

                CellRangeAddress[] cellRangeAddresses = regins.getCellRangeAddresses();
                List<String> sqref = Lists.newArrayList();
                // Each range becomes its A1 text: on the Site sheet, where Fixed coordinate is
                // column 3, this gives D2:D20002, and on Independent NE, column 2, it gives
                // C2:C20002.
                for (CellRangeAddress data : cellRangeAddresses) {
                    sqref.add(data.formatAsString());
                }

                ctDataValidation.setSqref(sqref);
                // STOP makes Excel reject any typed value outside the list, rather than only
                // warning about it.
                ctDataValidation.setErrorStyle(STDataValidationErrorStyle.STOP);
                sheet.addValidationData(new XSSFDataValidation(constraint, regins, ctDataValidation));
                break;
            default:
                break;
        }
    }
}
