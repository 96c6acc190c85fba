/*
 * Defines the sheet names, column titles and fixed-coordinate mark that the export and import code
 * share. Each header array lists one sheet's columns in order, so a title's position in its array
 * is the column index used to read or write that cell. The import check compares row 0 of each
 * sheet against these same arrays.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport;

/**
 * excel file structure definition <br>
 * <p>
 * <br>
 */
final class SiteExcelTemplate {
    // excel 默认为三个标签页
    static final String SHEET_NAME_SITE = "Site";

    static final String SHEET_NAME_SITE_NE = "Site_NE";

    static final String SHEET_NAME_INDEPENDENT_NE = "Independent NE";
    // Site


    // header desc
    static final String HEADER_SITE_NAME = "Site Name*";

    static final String HEADER_SITE_DESCRIPTION = "Description";

    static final String HEADER_SITE_ADDRESS = "Address";

    // site ne

    // header desc
    static final String HEADER_NE_NAME = "NetworkElement Name*";

    static final String[] SHEET_HEADER_SITE_NE = {HEADER_SITE_NAME, HEADER_NE_NAME};

    // independent ne

    // header desc
    static final String HEADER_NE_MARK = "Mark";

    static final String HEADER_LONGITUDE = "Longitude";

    static final String HEADER_LATITUDE = "Latitude";

    static final String HEADER_FIXED_COORDINATE = "Fixed coordinate";

    /**
     * Fixed coordinate is at index 2 here but at index 3 in SHEET_HEADER_SITE, so the same title
     * maps to a different column on each sheet.
     */
    static final String[] SHEET_HEADER_INDEPENDENT_NE = {HEADER_NE_NAME, HEADER_NE_MARK, HEADER_FIXED_COORDINATE,
        HEADER_LONGITUDE, HEADER_LATITUDE};

    static final String[] SHEET_HEADER_SITE = {HEADER_SITE_NAME, HEADER_SITE_DESCRIPTION, HEADER_SITE_ADDRESS,
        HEADER_FIXED_COORDINATE, HEADER_LONGITUDE, HEADER_LATITUDE};

    // 标题行所在行数
    static final int HEADER_ROW_NUMBER = 0;

    // fixed_coordinate mark
    static final String FIXED_COORDINATE_MARK_TRUE = "Y";

    static final String FIXED_COORDINATE_MARK_FALSE = "N";

    private SiteExcelTemplate() {
    }
}
