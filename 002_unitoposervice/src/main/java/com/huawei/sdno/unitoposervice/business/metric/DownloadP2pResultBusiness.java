/*
 * Builds a latency prediction spreadsheet from a list of point-to-point paths. It opens a
 * language-specific .xlsx template, writes one row per path below the header row, saves the
 * workbook into a new folder under the app share directory and returns the file's canonical path.
 * getRouteData flattens each path into a map from column name to text, taking bandwidth and
 * latency from key-value metrics and building a hop route string from the first network path's
 * first segment path. setRowFromData then writes that map into cells in COLUMN_LIST order.
 */
package com.huawei.sdno.unitoposervice.business.metric;

import com.huawei.bsp.as.util.IOUtil;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;
import com.huawei.sdno.unitoposervice.model.Hop;
import com.huawei.sdno.unitoposervice.model.Hops;
import com.huawei.sdno.unitoposervice.model.KeyValuePair;
import com.huawei.sdno.unitoposervice.model.P2pPath;
import com.huawei.sdno.unitoposervice.model.Segment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DownloadP2pResultBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(DownloadP2pResultBusiness.class);
    private static final String EN_US = "en_US";
    private static final String ZH_CN = "zh_CN";
    private static final String FILE_NAME = "Latency-Prediction-Results.xlsx";
    /**
     * Cell i of each row gets the map value stored under entry i of this array; these names must
     * match the keys that getRouteData puts into the map exactly, case included.
     */
    private static final String[] COLUMN_LIST = new String[] {"solutionNum", "bandwidth", "sourceName",
            "destinationName", "Latency", "HopNum", "RouteInfo"};
    /**
     * Resolved once, when the class is loaded: any system language other than en_US (compared
     * case-insensitively) falls back to the zh_CN template and folder.
     */
    private static final String LANG = SysEnvironment.getLanguage().equalsIgnoreCase(EN_US) ? EN_US : ZH_CN;

    private static String getTemplatePath() {
        // E.g. with LANG en_US, the result is
        // <appRoot>/etc/template/en_US/Latency-Prediction-Results.xlsx.
        return DefaultEnvUtil.getAppRoot() + "/etc/template" + File.separator + LANG + File.separator + FILE_NAME;

    }

    private static String getTemporaryPath() {
        // Each call gets its own folder under the language folder, so exports never share an output file.
        return DefaultEnvUtil.getAppShareDir() + File.separator + "import" + File.separator + "temp" + File.separator
                + LANG + File.separator + UUID.randomUUID().toString() + File.separator + FILE_NAME;
    }

    public String generatorTemplate(List<P2pPath> pathData) throws ServiceException {
        String templatePath = getTemplatePath();
        // Normalizing the path to Unicode NFKC folds compatibility-equivalent characters into one
        // form before the file is opened.
        String normalizefilePath =
                Normalizer.normalize(templatePath, Normalizer.Form.NFKC);
        File file = new File(normalizefilePath);
        try (InputStream is = Files.newInputStream(Paths.get(String.valueOf(file)))) {
            // The template's existing rows are kept, so its header stays in row 0 and data rows
            // are added from row 1.
            XSSFWorkbook wb = new XSSFWorkbook(is);
            CellStyle cellStyle = wb.createCellStyle();
            // "@" is the built-in text format; this one style is shared by every data cell written
            // below.
            cellStyle.setDataFormat((short) BuiltinFormats.getBuiltinFormat("@"));
            XSSFSheet sheetAt = wb.getSheetAt(0);
            // rowNum + 1 serves both as the sheet row below the header and as the 1-based solution
            // number: path 0 goes to row 1 with solutionNum 1.
            for (int rowNum = 0; rowNum < pathData.size(); rowNum++) {
                Map<String, String> rowData = getRouteData(pathData.get(rowNum), rowNum + 1);
                Row row = sheetAt.createRow(rowNum + 1);
                setRowFromData(rowData, row, cellStyle);
            }
            // write2Excel closes the workbook, so wb is not usable after this call.
            return write2Excel(getTemporaryPath(), wb);
        } catch (IOException e) {
            // Any IOException, whether from reading the template or from writing the output, is
            // logged and rethrown as a ServiceException.
            LOGGER.error("Failed to write HSSFWorkbook to local file", e);
            throw new ServiceException("Failed to write HSSFWorkbook to local file", e);
        }
    }

    private void setRowFromData(Map<String, String> pathData, Row row, CellStyle cellStyle) {
        for (int columnNumber = 0; columnNumber < COLUMN_LIST.length; columnNumber++) {
            Cell cell = row.createCell(columnNumber);
            cell.setCellStyle(cellStyle);
            String filedValue = pathData.get(COLUMN_LIST[columnNumber]);
            // Columns missing from the map are written as empty cells, e.g. HopNum and RouteInfo
            // when a path yields no hops.
            cell.setCellValue(Objects.nonNull(filedValue) ? filedValue : "");
        }
    }

    /**
     * Latency and route are read only when the first network path group holds at least one network
     * path, and only the first entry at each level is used; otherwise those columns stay out of
     * the map.
     */
    private Map<String, String> getRouteData(P2pPath path, int rowNum) {
        Map<String, String> data = new HashMap<>();
        data.put("solutionNum", String.valueOf(rowNum));
        data.put("sourceName", path.getPathAEnd().getANeNote());
        data.put("destinationName", path.getPathZEnd().getZNeNote());
        String bandwidth = getValueFromExtendMetrics(path.getExtendMetrics(), "bw_limit");
        data.put("bandwidth", bandwidth);
        if (CollectionUtils.isNotEmpty(path.getNetworkPathGroup())
                && CollectionUtils.isNotEmpty(path.getNetworkPathGroup().get(0).getNetworkPathList())) {
            List<KeyValuePair> extendMetrics = path.getNetworkPathGroup().get(0)
                    .getNetworkPathList().get(0).getExtendMetrics();
            String latencyValue = getValueFromExtendMetrics(extendMetrics, "latency");
            data.put("Latency", latencyValue);
            List<Segment> segments = path.getNetworkPathGroup().get(0)
                    .getNetworkPathList().get(0).getNetworkPathSegmentHops();
            // Each level of the segment chain must be present before drilling further; if any is
            // missing, HopNum and RouteInfo are not set.
            if (CollectionUtils.isNotEmpty(segments)
                    && CollectionUtils.isNotEmpty(segments.get(0).getSegmentPathGroup())
                    && CollectionUtils.isNotEmpty(segments.get(0).getSegmentPathGroup().get(0)
                    .getSegmentPathList())
                    && (null != segments.get(0).getSegmentPathGroup().get(0)
                    .getSegmentPathList().get(0).getSegmentPathLinkHops())) {
                Hops hops = segments.get(0).getSegmentPathGroup().get(0)
                        .getSegmentPathList().get(0).getSegmentPathLinkHops();
                setRouteInfo(hops, data);
            }
        }
        return data;
    }

    private void setRouteInfo(Hops hops, Map<String, String> data) {
        if (null != hops) {
            List<Hop> hopList = hops.getHop();
            if (CollectionUtils.isNotEmpty(hopList)) {
                int hopNum = hopList.size();
                // The route starts at the first hop's source NE and port, then appends each hop's
                // destination: hops A->B and B->C give "A+p1-->B+p2-->C+p3" with HopNum 2.
                String routeInfo = hopList.get(0).getHopAEnd().getSourceNeNote()
                        + "+" + hopList.get(0).getHopAEnd().getSourcePortNote();
                routeInfo += hopList.stream().map(
                        oneHop -> "-->" + oneHop.getHopZEnd().getDestinationNeNote()
                                + "+" + oneHop.getHopZEnd().getDestinationPortNote())
                        .collect(Collectors.joining());
                data.put("HopNum", String.valueOf(hopNum));
                data.put("RouteInfo", routeInfo);
            }
        }
    }

    /**
     * Returns the value of the first metric whose key equals key exactly, or an empty string when
     * none matches or the list is empty.
     */
    private String getValueFromExtendMetrics(List<KeyValuePair> extendMetrics, String key) {
        List<String> latency = extendMetrics.stream()
                .filter(metric -> metric.getKey().equals(key))
                .map(KeyValuePair::getValue)
                .collect(Collectors.toList());
        return CollectionUtils.isNotEmpty(latency) ? latency.get(0) : "";
    }

    /**
     * Creates missing parent folders, replaces any existing file, writes the workbook and returns
     * the canonical path. It returns an empty string when the folder or file cannot be created,
     * and closes the workbook and stream in finally on every path.
     */
    private String write2Excel(String path, XSSFWorkbook wb) throws IOException {
        File templateFile = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            // check file directory, if not exist, then create it
            if (!templateFile.getParentFile().exists() && !templateFile.getParentFile().mkdirs()) {
                LOGGER.error("create template file directory failed");
                return "";
            }

            // An existing file is deleted first because createNewFile returns false when the file
            // already exists.
            if (templateFile.exists()) {
                Files.delete(templateFile.toPath());
            }
            if (!templateFile.createNewFile()) {
                LOGGER.error("create template file failed");
                return "";
            }
            fileOutputStream = FileUtils.openOutputStream(templateFile);
            wb.write(fileOutputStream);
        } finally {
            IOUtil.closeIgnoringException(wb);
            IOUtil.closeIgnoringException(fileOutputStream);
        }
        return templateFile.getCanonicalPath();
    }
}
