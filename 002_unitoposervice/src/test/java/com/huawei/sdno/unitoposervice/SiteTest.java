/*
 * Exercises the site REST endpoints of the service that HostRunner starts once
 * HostRunner.syncSample has loaded the sample inventory. It sends requests, then checks both the
 * JSON replies and the database rows read through HostRunner.queryOne. Sites are made through
 * create, whose returned site id later calls put into their paths, while neIds and json turn
 * replies into comparable values. The workbook tests call the service directly with HttpClient on
 * base, because they send or receive raw bytes, and use Apache POI to fill the import template and
 * read the export. After each test, cleanUp deletes the junit-site sites, NE-2's imported site and
 * their dependent rows, so the tests do not rely on each other's order.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sites over HTTP on the synced sample inventory: create, query, modify, NEs, inner coordinates,
 * statistics, delete, and the import template, import and export workbooks.
 */
class SiteTest {
    /**
     * Both path prefixes reach the site resource, and the tests mix them to show that each one
     * sees the same sites.
     */
    private static final String SITE = "/rest/unitopo/v1/site";

    private static final String SVC_SITE = "/rest/svc/unitopo/v1/site";

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Root URL of the started service, set once in syncSample; only the direct HttpClient calls
     * need it, for the byte-body and multipart requests.
     */
    private static String base;

    @BeforeAll
    static void syncSample() throws Exception {
        HostRunner.syncSample();
        // The sample is synced before the service starts, so the NEs ne-1 to ne-5 exist when the
        // first request arrives.
        base = HostRunner.start();
    }

    @AfterEach
    void cleanUp() throws Exception {
        // The import test makes NE-2 a single-NE site of type OLA.
        String names = "(NAME LIKE 'junit-site%' OR NAME = 'NE-2')";
        // A subquery rather than a list of ids, so cleanup also catches sites whose ids a failed
        // test never returned.
        String ids = "(SELECT SITE_ID FROM TBL_UNITOPO_SITE WHERE " + names + ")";
        // A site node that a failed test left in the network view would stay there through the next syncs.
        HostRunner.sql("DELETE FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE_RELATION WHERE PARENT_NODE_RES_ID IN " + ids,
                "DELETE FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE WHERE INV_OBJ_RES_ID IN " + ids,
                "DELETE FROM TBL_UNITOPO_NODE_BASE_ATTRIBUTE WHERE INV_OBJ_RES_ID IN " + ids,
                "DELETE FROM TBL_UNITOPO_SITE_NE_OUTER_COORDINATE WHERE SITE_ID IN " + ids,
                "DELETE FROM TBL_UNITOPO_SITE_NE WHERE SITE_ID IN " + ids,
                "DELETE FROM TBL_UNITOPO_SITE WHERE " + names,
                "UPDATE TBL_UNITOPO_INV_LEAF_OBJ SET TYPE = 3 WHERE RES_ID = 'ne-2'");
    }

    @Test
    void sitesAreCreatedQueriedChangedAndDeleted() throws Exception {
        // Other sites in the sample also count, so the test reads the count first and later
        // expects it to be exactly two higher, one for each prefix used in creation.
        int ipSites = json(HostRunner.send("GET", SVC_SITE + "/statistics", "admin", null)).get("ipSiteNum").asInt();
        String siteA = create(SITE, "junit-site-a", "ne-1", "ne-2");
        String siteB = create(SVC_SITE, "junit-site-b", "ne-3");

        // The name filter "junit-site" matches both new sites, which gives a total of 2, and site
        // a is listed first.
        JsonNode sites = json(HostRunner.send("POST", SITE + "/action/query", "admin", "{\"names\":[\"junit-site\"]}"));
        assertEquals(2, sites.get("total").asInt());
        assertEquals("junit-site-a", sites.at("/sites/0/name").asText());
        assertEquals("[\"ne-1\",\"ne-2\"]", neIds(sites.at("/sites/0")));
        assertEquals(siteB, json(HostRunner.send("POST", SVC_SITE + "/action/query", "admin",
                "{\"names\":[\"junit-site-b\"]}")).at("/sites/0/id").asText());
        // Candidate NEs are searched by NE name (NE-1), and each one reports the site that already
        // holds it, here siteA.
        JsonNode candidates = json(HostRunner.send("POST", SITE + "/action/querycandidatenes", "admin",
                "{\"names\":[\"NE-1\"]}"));
        assertEquals(siteA, candidates.at("/nes/0/siteId").asText());
        assertEquals(ipSites + 2,
                json(HostRunner.send("GET", SVC_SITE + "/statistics", "admin", null)).get("ipSiteNum").asInt());

        assertEquals(200, HostRunner.send("PUT", SITE + "/" + siteA, "admin", "{\"name\":\"junit-site-a2\"}").statusCode());
        assertEquals(200, HostRunner.send("POST", SITE + "/" + siteA + "/nes", "admin", "[\"ne-4\"]").statusCode());
        // After the rename, adding ne-4 and removing ne-1, site a holds ne-2 and ne-4, which neIds
        // returns sorted.
        assertEquals(200, HostRunner.send("DELETE", SITE + "/" + siteA + "/nes", "admin", "[\"ne-1\"]").statusCode());
        JsonNode changed = json(HostRunner.send("GET", SITE + "/" + siteA, "admin", null));
        assertEquals("junit-site-a2", changed.get("name").asText());
        assertEquals("[\"ne-2\",\"ne-4\"]", neIds(changed));

        // ne-5 is not in the site, yet its coordinate is still stored: the read-back lists three
        // entries (ne-2, ne-4, ne-5). The y-axis "2" comes back as "2.0", while "10.5" is
        // unchanged.
        assertEquals(200, HostRunner.send("PUT", SITE + "/" + siteA + "/nes/inner-coordinates", "admin",
                "[{\"id\":\"ne-2\",\"coordinate\":{\"x-axis\":\"10.5\",\"y-axis\":\"20\"}},"
                        + "{\"id\":\"ne-5\",\"coordinate\":{\"x-axis\":\"1\",\"y-axis\":\"2\"}}]").statusCode());
        JsonNode inner = json(HostRunner.send("GET", SITE + "/" + siteA + "/nes/inner-coordinates", "admin", null));
        assertEquals(3, inner.get("total").asInt());
        assertEquals("ne-2 10.5", inner.at("/nes/0/id").asText() + " " + inner.at("/nes/0/coordinate/x-axis").asText());
        assertEquals("ne-5 2.0", inner.at("/nes/2/id").asText() + " " + inner.at("/nes/2/coordinate/y-axis").asText());
        // The filtered NE list holds only the site's own two NEs, not the extra ne-5 coordinate
        // entry.
        JsonNode filtered = json(HostRunner.send("POST", SVC_SITE + "/nes/filtered", "admin",
                "{\"siteIds\":[\"" + siteA + "\"]}"));
        assertEquals(2, filtered.get("total").asInt());

        assertEquals(200, HostRunner.send("DELETE", SITE + "/" + siteB, "admin", null).statusCode());
        // A deleted site reads back as status 200 with an empty body, so json, which only checks
        // the status, would pass but could not parse it; that is why the raw body is compared.
        // Deleting the site also releases ne-3 from TBL_UNITOPO_SITE_NE.
        assertEquals("", HostRunner.send("GET", SITE + "/" + siteB, "admin", null).body());
        assertEquals(null, HostRunner.queryOne("SELECT SITE_ID FROM TBL_UNITOPO_SITE_NE WHERE NE_RES_ID = 'ne-3'"));
    }

    @Test
    void aSingleDigitCoordinateIsKept() throws Exception {
        HttpResponse<String> created = HostRunner.send("POST", SITE + "?isSingleNeSite=false", "admin", "{\"name\":"
                + "\"junit-site-gis\",\"neIds\":[\"ne-3\"],\"coordinate\":{\"longitude\":\"5\",\"latitude\":\"-7.5\"}}");
        // The coordinates are read back by concatenating the columns in SQL, so "5" must come back
        // as "5" and not as "5.0", and "-7.5" must keep its sign.
        assertEquals("5 -7.5", HostRunner.queryOne("SELECT LONGITUDE || ' ' || LATITUDE FROM TBL_UNITOPO_SITE "
                + "WHERE SITE_ID = ?", json(created).get("siteId").asText()));
    }

    @Test
    void namesAndNesInUseAreRefusedAndUnknownSitesIgnored() throws Exception {
        String siteA = create(SITE, "junit-site-a", "ne-1");
        create(SITE, "junit-site-b", "ne-2");

        // Each refusal is recognised by an error code in the body rather than by the status,
        // except the rename, which is checked for 400.
        HttpResponse<String> sameName = HostRunner.send("POST", SITE + "?isSingleNeSite=false", "admin",
                "{\"name\":\"junit-site-a\",\"neIds\":[\"ne-3\"]}");
        assertTrue(sameName.body().contains("create_site_using_same_name"), sameName.body());
        HttpResponse<String> usedNe = HostRunner.send("POST", SITE + "?isSingleNeSite=false", "admin",
                "{\"name\":\"junit-site-c\",\"neIds\":[\"ne-1\"]}");
        assertTrue(usedNe.body().contains("create_site_using_added_ne"), usedNe.body());
        HttpResponse<String> renamed = HostRunner.send("PUT", SITE + "/" + siteA, "admin", "{\"name\":\"junit-site-b\"}");
        assertEquals(400, renamed.statusCode(), renamed.body());
        HttpResponse<String> noNe = HostRunner.send("POST", SITE + "?isSingleNeSite=true", "admin",
                "{\"name\":\"junit-site-d\"}");
        assertTrue(noNe.body().contains("create_single_ne_site_bad_format"), noNe.body());
        // Exactly one junit-site-a row remains, so the refused create with the same name wrote
        // nothing.
        assertEquals("1", HostRunner.queryOne("SELECT COUNT(*) FROM TBL_UNITOPO_SITE WHERE NAME = 'junit-site-a'"));

        // An unknown id is neither an error on read nor on delete: both answer 200, and the read
        // has an empty body.
        HttpResponse<String> unknown = HostRunner.send("GET", SITE + "/junit-no-site", "admin", null);
        assertEquals(200, unknown.statusCode());
        assertEquals("", unknown.body());
        assertEquals(200, HostRunner.send("DELETE", SITE + "/junit-no-site", "admin", null).statusCode());
    }

    @Test
    void aSiteInTheNetworkViewTakesItsChangesIntoTheView() throws Exception {
        String site = create(SITE, "junit-site-view", "ne-4");
        // STRING_AGG sorted by child id gives a fixed string such as "ne-4,ne-5", whatever the
        // insertion order.
        String relations = "SELECT STRING_AGG(CHILD_NODE_RES_ID, ',' ORDER BY CHILD_NODE_RES_ID) FROM "
                + "TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE_RELATION WHERE PARENT_NODE_RES_ID = ?";
        try {
            // Putting the site into the NETWORK view as a SITE node is what turns its NE changes
            // into changes to the view's relation rows.
            json(HostRunner.send("POST", "/rest/unitopo/v1/node/multiple?viewType=NETWORK", "admin",
                    "[{\"resId\":\"" + site + "\",\"nodeType\":\"SITE\",\"name\":\"junit-site-view\"}]"));
            assertTrue(json(HostRunner.send("GET", SITE + "/" + site, "admin", null)).get("isInTopo").asBoolean());

            assertEquals(200, HostRunner.send("POST", SITE + "/" + site + "/nes", "admin", "[\"ne-5\"]").statusCode());
            assertEquals("ne-4,ne-5", HostRunner.queryOne(relations, site));
            assertEquals(200, HostRunner.send("PUT", SITE + "/" + site, "admin", "{\"name\":\"junit-site-view2\"}")
                    .statusCode());
            assertEquals("junit-site-view2", HostRunner.queryOne(
                    "SELECT NAME FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE WHERE INV_OBJ_RES_ID = ?", site));
            // NEs of another site named in the removal stay in that site's node.
            String other = create(SITE, "junit-site-view-b", "ne-1");
            json(HostRunner.send("POST", "/rest/unitopo/v1/node/multiple?viewType=NETWORK", "admin",
                    "[{\"resId\":\"" + other + "\",\"nodeType\":\"SITE\",\"name\":\"junit-site-view-b\"}]"));
            // The removal names ne-1, which belongs to the other site: only ne-5 leaves this
            // site's node, and ne-1 stays under the other node.
            assertEquals(200, HostRunner.send("DELETE", SITE + "/" + site + "/nes", "admin", "[\"ne-5\",\"ne-1\"]")
                    .statusCode());
            assertEquals("ne-4", HostRunner.queryOne(relations, site));
            assertEquals("ne-1", HostRunner.queryOne(relations, other));
            assertEquals(200, HostRunner.send("DELETE", SITE + "/" + other, "admin", null).statusCode());

            // Deleting the site removes both its super node and all its relation rows from the
            // view.
            assertEquals(200, HostRunner.send("DELETE", SITE + "/" + site, "admin", null).statusCode());
            assertEquals(null, HostRunner.queryOne(
                    "SELECT NAME FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE WHERE INV_OBJ_RES_ID = ?", site));
            assertEquals(null, HostRunner.queryOne(relations, site));
        } finally {
            // the site and its NEs leave the view with it: sync the sample again for the tests after this one
            HostRunner.syncSample();
        }
    }

    @Test
    void theFilledTemplateIsImportedRowByRow() throws Exception {
        // The template is fetched with a byte handler because it is an xlsx workbook, not text;
        // HostRunner.send returns only String bodies.
        HttpResponse<byte[]> template = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(base + SITE + "/import-template")).header("user-id", "admin").build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, template.statusCode());
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        try (Workbook workbook = new XSSFWorkbook(new ByteArrayInputStream(template.body()))) {
            // Site takes one column per row (two site names), Site_NE takes name-and-NE pairs in
            // two columns, and Independent NE takes NE name and type. The bad site points at an NE
            // that does not exist.
            fill(workbook.getSheet("Site"), 1, "junit-site-good", "junit-site-bad");
            fill(workbook.getSheet("Site_NE"), 2, "junit-site-good", "NE-5", "junit-site-bad", "NO-SUCH-NE");
            fill(workbook.getSheet("Independent NE"), 2, "NE-2", "OLA");
            workbook.write(filled);
        }

        JsonNode records = json(importWorkbook(filled.toByteArray())).get("batchImportRecord");
        // There are three records: the two sites and NE-2's single-NE site. Only the site with the
        // unknown NE gets 404; the other two get 201.
        assertEquals(3, records.size(), records.toString());
        for (JsonNode record : records) {
            boolean bad = "junit-site-bad".equals(record.get("siteName").asText());
            assertEquals(bad ? 404 : 201, record.get("status").asInt(), record.toString());
        }
        // The Mark of the independent NE is its type.
        assertEquals("6", HostRunner.queryOne("SELECT TYPE || '' FROM TBL_UNITOPO_INV_LEAF_OBJ WHERE RES_ID = 'ne-2'"));
        // Only junit-site-good is found by the prefix, which shows that the 404 row created no
        // site, and it holds ne-5, resolved from the name NE-5.
        JsonNode imported = json(HostRunner.send("POST", SITE + "/action/query", "admin",
                "{\"names\":[\"junit-site-\"]}"));
        assertEquals(1, imported.get("total").asInt());
        assertEquals("[\"ne-5\"]", neIds(imported.at("/sites/0")));
    }

    @Test
    void anImportRefusedWhileAnotherRunsLeavesThatImportItsLock() throws Exception {
        // The test holds the import mutex as a running import does.
        DistributedMutex.IMPORT_SITE.tryLock();
        try {
            HttpResponse<String> refused = importWorkbook(new byte[0]);
            assertEquals(400, refused.statusCode(), refused.body());
            // Still locked after the refusal: the refused request did not release a lock it never
            // took. The finally block releases it so that the import test can run.
            assertTrue(DistributedMutex.IMPORT_SITE.isLocked());
        } finally {
            DistributedMutex.IMPORT_SITE.unlock();
        }
    }

    @Test
    void theExportHoldsTheSitesAndTheirNes() throws Exception {
        create(SITE, "junit-site-export", "ne-4", "ne-5");

        HttpResponse<byte[]> export = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(base + SITE + "/action/export")).header("user-id", "admin")
                .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, export.statusCode());
        try (Workbook workbook = new XSSFWorkbook(new ByteArrayInputStream(export.body()))) {
            // Each row is joined with "|", so this string means the name, two empty cells, "N" and
            // two zero coordinates. Site_NE lists NEs by name (NE-4), not by res id.
            assertTrue(rows(workbook.getSheet("Site")).contains("junit-site-export|||N|0.0|0.0"));
            List<String> siteNes = rows(workbook.getSheet("Site_NE"));
            assertTrue(siteNes.contains("junit-site-export|NE-4") && siteNes.contains("junit-site-export|NE-5"),
                    siteNes.toString());
        }
    }

    /**
     * Map.of builds the JSON object {"name":…,"neIds":[…]}; any status other than 200 fails with
     * the reply body as the message.
     */
    private static String create(String resource, String name, String... neIds) throws Exception {
        HttpResponse<String> created = HostRunner.send("POST", resource + "?isSingleNeSite=false", "admin",
                JSON.writeValueAsString(Map.of("name", name, "neIds", List.of(neIds))));
        assertEquals(200, created.statusCode(), created.body());
        return json(created).get("siteId").asText();
    }

    private static String neIds(JsonNode site) {
        List<String> ids = new ArrayList<>();
        site.get("nes").forEach(ne -> ids.add(ne.get("id").asText()));
        // Sorting in natural order makes the comparison independent of the order in which the
        // server lists NEs, e.g. ["ne-1","ne-2"].
        ids.sort(null);
        return JSON.valueToTree(ids).toString();
    }

    private static JsonNode json(HttpResponse<String> response) throws Exception {
        // Checking the status before parsing makes a failed call report its body instead of a JSON
        // parse error.
        assertEquals(200, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    /**
     * Writes the values into the rows below the title, the first width columns of each row.
     */
    private static void fill(Sheet sheet, int width, String... values) {
        // The values fill the rows in groups of width. With width 2 and four values, index 0 goes
        // to row 1 and index 2 to row 2, since row 0 is the title.
        for (int index = 0; index < values.length; index += width) {
            Row row = sheet.createRow(1 + index / width);
            for (int column = 0; column < width; column++) {
                row.createCell(column).setCellValue(values[index + column]);
            }
        }
    }

    private static List<String> rows(Sheet sheet) {
        List<String> rows = new ArrayList<>();
        for (Row row : sheet) {
            List<String> cells = new ArrayList<>();
            // getLastCellNum is one past the last cell, or -1 for a row without cells, which
            // yields an empty string. Missing cells become "" so that the column positions stay
            // aligned.
            for (int column = 0; column < row.getLastCellNum(); column++) {
                cells.add(row.getCell(column) == null ? "" : row.getCell(column).getStringCellValue());
            }
            rows.add(String.join("|", cells));
        }
        return rows;
    }

    private static HttpResponse<String> importWorkbook(byte[] workbook) throws Exception {
        String boundary = "junit-boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A single multipart part named "file" carries the workbook bytes. The body is built by
        // hand because HttpClient has no multipart publisher.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"sites.xlsx\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(workbook);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + SITE + "/action/import"))
                .header("user-id", "admin").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(),
                HttpResponse.BodyHandlers.ofString());
    }
}
