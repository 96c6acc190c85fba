/*
 * Reads an uploaded .xlsx file of sites and network elements into five cached collections. The
 * stream constructor parses the workbook and checks that all three template sheets exist and that
 * each starts with the expected title row before keeping it. extractToCache then reads every
 * sheet, and the getters hand out the results. The data constructor fills the same caches
 * directly, without a workbook. close() closes the held workbook, and cleanCache() empties the
 * caches in place.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.ExceptionMgr;
import com.huawei.netmatrix.unicbb.exception.customexception.CommonServiceException;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.util.Strings;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * extract site information from excel <br>
 * <p>
 * <br>
 */
public final class SiteImportExcel extends SiteExcel implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteImportExcel.class);

    /**
     * excel 缓存
     */
    private List<String> neNames = Collections.emptyList();

    /**
     * One entry per Site-sheet row whose name is not blank.
     */
    private List<SiteCreateVo> siteCreateVos = Collections.emptyList();

    /**
     * Maps each site name to the NE names listed for it on Site_NE, in sheet order.
     */
    private Map<String, List<String>> siteNe = Maps.newHashMap();

    /**
     * Independent NE rows with a non-blank name, each turned into a site.
     */
    private List<SiteCreateVo> independentSiteNe = Collections.emptyList();

    /**
     * Maps each NE name to its Mark text from the Independent NE sheet.
     */
    private Map<String, String> neNameType = Maps.newHashMap();

    SiteImportExcel(InputStream in) throws ServiceException {
        // Verification runs before setExcel, so a workbook that fails the checks is never stored
        // on this object.
        Workbook wb = createWorkbook(in);
        verifyExcel(wb);
        setExcel(wb);
    }

    /**
     * 使用已提取的数据创建
     *
     * @param neNames           网元名称
     * @param siteCreateVos     站点
     * @param siteNe            站点与网元名称
     * @param independentSiteNe 独立网元站点
     * @param neNameType        网元名称与类型
     */
    public SiteImportExcel(List<String> neNames, List<SiteCreateVo> siteCreateVos, Map<String, List<String>> siteNe,
                           List<SiteCreateVo> independentSiteNe, Map<String, String> neNameType) {
        this.neNames = neNames;
        this.siteCreateVos = siteCreateVos;
        this.siteNe = siteNe;
        this.independentSiteNe = independentSiteNe;
        this.neNameType = neNameType;
    }

    /**
     * 清除缓存
     */
    public void cleanCache() {
        // Clears each collection in place, so any list or map already returned by a getter is
        // emptied as well.
        neNames.clear();
        siteCreateVos.clear();
        siteNe.clear();
        independentSiteNe.clear();
        neNameType.clear();
    }

    /**
     * 提取excel信息 <br>
     */
    void extractToCache() {
        // Each extractor reads the sheets afresh from the workbook, and none reads another's
        // cache, so their order does not matter.
        neNames = extractNeName();
        siteCreateVos = extractSite();
        siteNe = extractSiteNe();
        independentSiteNe = extractIndependentNeSite();
        neNameType = extractIndependentNeType();
    }

    @Override
    public void close() throws IOException {
        // Closes the workbook held through setExcel; the stream constructor is the path that sets
        // it.
        getExcel().close();
    }

    private Map<String, String> extractIndependentNeType() {
        Sheet independentNeSheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_INDEPENDENT_NE);
        List<Row> rows = getSheetContent(independentNeSheet);
        // A duplicate NE name keeps the first row's mark; for example, rows NE1/A then NE1/B map
        // NE1 to A.
        return rows.stream().collect(Collectors.toMap(row -> getCellValueOfIndependentNe(row,
            SiteExcelTemplate.HEADER_NE_NAME), row -> getCellValueOfIndependentNe(row,
            SiteExcelTemplate.HEADER_NE_MARK), (oldType, newType) -> oldType));
    }

    private List<SiteCreateVo> extractIndependentNeSite() {
        Sheet independentNeSheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_INDEPENDENT_NE);
        List<Row> rows = getSheetContent(independentNeSheet);
        // Rows whose name cell is empty or blank are dropped after conversion.
        return rows.stream().map(this::convertIndependentNeSheet).filter(site -> Strings.isNotBlank(site.getName()))
            .collect(Collectors.toList());
    }

    private List<String> extractNeName() {
        // Site_NE names come first, then Independent NE names; missing cells format to empty
        // strings and are removed by the blank filter.
        return Stream.concat(extractNeNamesInSiteNe().stream(), extractNeNamesInIndependentNe().stream())
            .filter(Strings::isNotBlank).collect(Collectors.toList());
    }

    private List<SiteCreateVo> extractSite() {
        Sheet siteSheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_SITE);
        List<Row> rows = getSheetContent(siteSheet);
        // A row is kept only if its Site Name* cell is not blank; the other columns may be empty.
        return rows.stream().map(this::convertSiteSheet).filter(site -> Strings.isNotBlank(site.getName()))
            .collect(Collectors.toList());
    }

    private Map<String, List<String>> extractSiteNe() {
        Sheet siteNeSheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_SITE_NE);
        List<Row> rows = getSheetContent(siteNeSheet);
        // Rows missing either name are dropped, then entries are grouped by site name; for
        // example, S1/A, S2/C, S1/B gives S1 to [A, B] and S2 to [C].
        return rows.stream().map(this::convertSiteNe).filter(tempSiteNe -> Strings.isNotBlank(tempSiteNe.getKey())
            && Strings.isNotBlank(tempSiteNe.getValue())).collect(Collectors.groupingBy(Map.Entry::getKey,
            Collectors.mapping(Map.Entry::getValue, Collectors.toList())));
    }

    private Map.Entry<String, String> convertSiteNe(Row row) {
        // The site name is looked up through the Site sheet's header array; Site Name* is column 0
        // there, as it is on Site_NE, so the same cell is read.
        String siteName = getCellValueOfSite(row, SiteExcelTemplate.HEADER_SITE_NAME);
        String neName = getCellValueOfSiteNe(row, SiteExcelTemplate.HEADER_NE_NAME);
        return new AbstractMap.SimpleEntry<>(siteName, neName);
    }

    private List<String> extractNeNamesInSiteNe() {
        Sheet siteNeSheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_SITE_NE);
        List<Row> rows = getSheetContent(siteNeSheet);
        // Blank names are kept here and removed later by extractNeName.
        return rows.stream().map(row -> getCellValueOfSiteNe(row, SiteExcelTemplate.HEADER_NE_NAME))
            .collect(Collectors.toList());
    }

    private Collection<? extends String> extractNeNamesInIndependentNe() {
        Sheet independentNeSheet = getExcel().getSheet(SiteExcelTemplate.SHEET_NAME_INDEPENDENT_NE);
        List<Row> rows = getSheetContent(independentNeSheet);
        return rows.stream().map(row -> getCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_NE_NAME))
            .collect(Collectors.toList());
    }

    private void verifyExcel(Workbook workbook) throws CommonServiceException {
        // All three sheets are checked for presence before any title check, because
        // assertSheetFormat reads row 0 of the sheet it is given.
        Sheet siteSheet = workbook.getSheet(SiteExcelTemplate.SHEET_NAME_SITE);
        Sheet siteNeSheet = workbook.getSheet(SiteExcelTemplate.SHEET_NAME_SITE_NE);
        Sheet independentNeSheet = workbook.getSheet(SiteExcelTemplate.SHEET_NAME_INDEPENDENT_NE);
        assertSheetExist(siteSheet);
        assertSheetExist(siteNeSheet);
        assertSheetExist(independentNeSheet);
        assertSheetFormat(siteSheet, SiteExcelTemplate.SHEET_HEADER_SITE);
        assertSheetFormat(siteNeSheet, SiteExcelTemplate.SHEET_HEADER_SITE_NE);
        assertSheetFormat(independentNeSheet, SiteExcelTemplate.SHEET_HEADER_INDEPENDENT_NE);
    }

    /**
     * A missing sheet hands a FILE_BAD_FORMAT bad-request parameter to ExceptionMgr.
     */
    private void assertSheetExist(Sheet sheet) throws CommonServiceException {
        if (sheet == null) {
            BadReqExceptionParam param = new BadReqExceptionParam(ExceptionErrorCode.FILE_BAD_FORMAT,
                "excel format wrong", null, null);
            ExceptionMgr.throwBadRequestException(LOGGER, param);
        }
    }

    private void assertSheetFormat(Sheet siteSheet, String[] sheetTitle) throws CommonServiceException {
        // Only the template's columns are compared, left to right, against the formatted title
        // text. Extra columns to the right are accepted, while a changed title such as 'Site Name'
        // without the asterisk fails.
        Row titleRow = siteSheet.getRow(SiteExcelTemplate.HEADER_ROW_NUMBER);
        int titleCount = sheetTitle.length;
        for (int i = 0; i < titleCount; i++) {
            // a missing title row is reported as a format error
            if (!Objects.equals(sheetTitle[i], getCellValue(titleRow == null ? null : titleRow.getCell(i)))) {
                BadReqExceptionParam param = new BadReqExceptionParam(ExceptionErrorCode.FILE_BAD_FORMAT,
                    "excel format wrong", null, null);
                ExceptionMgr.throwBadRequestException(LOGGER, param);
            }
        }
    }

    private SiteCreateVo convertSiteSheet(Row row) {
        SiteCreateVo site = new SiteCreateVo();

        site.setName(getCellValueOfSite(row, SiteExcelTemplate.HEADER_SITE_NAME));
        site.setDescription(getCellValueOfSite(row, SiteExcelTemplate.HEADER_SITE_DESCRIPTION));
        site.setAddress(getCellValueOfSite(row, SiteExcelTemplate.HEADER_SITE_ADDRESS));
        // set fixed coordinate
        site.setFixedCoordinate(isFixedCoordinate(getCellValueOfSite(row, SiteExcelTemplate.HEADER_FIXED_COORDINATE)));

        Coordinate coordinate = new Coordinate();
        // Longitude and latitude are kept as the cell's formatted text, with no numeric parsing.
        coordinate.setLongitude(getCellValueOfSite(row, SiteExcelTemplate.HEADER_LONGITUDE));
        coordinate.setLatitude(getCellValueOfSite(row, SiteExcelTemplate.HEADER_LATITUDE));
        site.setCoordinate(coordinate);

        return site;
    }

    private SiteCreateVo convertIndependentNeSheet(Row row) {
        SiteCreateVo site = new SiteCreateVo();
        // The NE name becomes the site name; the Mark column is not stored here but in neNameType.
        site.setName(getCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_NE_NAME));
        // set fixed coordinate
        site.setFixedCoordinate(
            isFixedCoordinate(getCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_FIXED_COORDINATE)));
        
        Coordinate coordinate = new Coordinate();
        coordinate.setLongitude(getCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_LONGITUDE));
        coordinate.setLatitude(getCellValueOfIndependentNe(row, SiteExcelTemplate.HEADER_LATITUDE));
        site.setCoordinate(coordinate);
        return site;
    }

    /**
     * Returns the cached collection itself, so cleanCache also empties what this returned.
     */
    public List<String> getNeNames() {
        return neNames;
    }

    public List<SiteCreateVo> getSiteCreateVos() {
        return siteCreateVos;
    }

    public Map<String, List<String>> getSiteNe() {
        return siteNe;
    }

    public List<SiteCreateVo> getIndependentSiteNe() {
        return independentSiteNe;
    }

    public Map<String, String> getNeNameType() {
        return neNameType;
    }
}
