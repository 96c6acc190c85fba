/*
 * Tests the cross-domain link features end to end over HTTP against the running host, using the
 * sample inventory that `HostRunner` syncs. Setup adds ODUk channel data to two links in the
 * inventory's link file. It also points the `stub.metric.data` property at an empty temp file; the
 * bandwidth test writes each link's bandwidth figures into that file. Tests share the inventory
 * directory and that file, and the alarm test leaves threshold settings that `cleanUp` deletes.
 * Alarms and export tasks complete asynchronously, so those tests read results through `poll`.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmMo;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.CategoryEnum;
import com.huawei.netmatrix.unicbb.proxy.fmservice.service.impl.AlarmReportServiceImpl;
import com.huawei.netmatrix.unicbb.proxy.fmservice.service.impl.CurrentAlarmQueryServiceImpl;
import com.huawei.sdno.unitoposervice.business.v2.services.alarm.AlarmQueryUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The cross-domain link jobs on the synced sample (its cross-domain link link-x, ne-2 in fd-1 to ne-3 in fd-2):
 * both queries, ODUk usage (the host's stand-in reads the links' odukChannels), the bandwidth-usage check with its
 * alarm and northbound notification, and the export with its download.
 */
class CrossDomainLinkTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Returns a JSON array with one entry per ODUk type of the requested link.
     */
    private static final String ODUK = "/rest/unitopo/v1/crossdomain-links/query/oduk-usage";

    private static final String EXPORT = "/rest/unitopo/v1/crossdomain-links/export";

    /**
     * Lists every notification published on the network-link topic; tests compare its length
     * before and after a check.
     */
    private static final String NOTIFICATIONS = "/restconf/nbi-ns/v1/notification/topics/services/network-link";

    /**
     * Temp file whose JSON the bandwidth check reads as metric data; the alarm test rewrites it to
     * set each link's used and available bandwidth.
     */
    private static Path metricData;

    /**
     * Directory of the synced sample's JSON files; tests edit files here and resync to change the
     * inventory.
     */
    private static Path inventory;

    @BeforeAll
    static void syncTheSampleWithOdukChannels() throws Exception {
        inventory = HostRunner.syncSample();
        File links = inventory.resolve("FixedNetworkLink.json").toFile();
        // The link file holds a JSON array, so each element can be edited in place as an
        // `ObjectNode`.
        ArrayNode array = (ArrayNode) JSON.readTree(links);
        for (JsonNode link : array) {
            // Only link-x gets two channel types and link-1 gets one fully used ODU4; every other
            // link, such as link-2, has no channels.
            if ("link-x".equals(link.get("resId").asText())) {
                ((ObjectNode) link).set("odukChannels", JSON.readTree("[{\"type\":\"ODU2\",\"totalNum\":8,"
                        + "\"usedNum\":3},{\"type\":\"ODU0\",\"totalNum\":3,\"usedNum\":0}]"));
            } else if ("link-1".equals(link.get("resId").asText())) {
                ((ObjectNode) link).set("odukChannels",
                        JSON.readTree("[{\"type\":\"ODU4\",\"totalNum\":2,\"usedNum\":2}]"));
            }
        }
        // Writes the edited array back over the same file, so later reads of FixedNetworkLink.json
        // see the channels.
        JSON.writeValue(links, array);
        // The file starts empty and the property is cleared in `cleanUp`, so no metric data
        // carries over to other test classes.
        metricData = Files.createTempFile("metric-data", ".json");
        System.setProperty("stub.metric.data", metricData.toString());
    }

    @AfterAll
    static void cleanUp() throws Exception {
        System.clearProperty("stub.metric.data");
        Files.deleteIfExists(metricData);
        // Deletes the bandwidth threshold that the alarm test stores under the kpiStatistics
        // category, so other classes start without it.
        HostRunner.sql("DELETE FROM TBL_UNITOPO_USER_DEFINED_ATTR WHERE CATEGORY = 'kpiStatistics'");
    }

    @Test
    void bothQueriesGiveTheSampleLinkWithItsDomainNames() throws Exception {
        // Both resource prefixes must give the same results for every query below.
        for (String resource : new String[] {"/rest/unitopo/v1", "/rest/svc/unitopo/v1"}) {
            String path = resource + "/crossdomain-links/action/query";
            // fd-2 is the Z domain of link-x; `fdNameFilter` "domain-1" matches the A domain
            // "Domain-1" despite the different case.
            JsonNode result = post(path, "{\"refFdIds\":\"fd-2\",\"fdNameFilter\":\"domain-1\"}");
            assertEquals(1, result.get("totalNum").asInt(), result.toString());
            JsonNode link = result.get("topoCrossDomainLink").get(0);
            assertEquals("link-x|Domain-1|Domain-2|ne-2|ne-3", link.get("resId").asText() + "|"
                    + link.get("refAEndName").asText() + "|" + link.get("refZEndName").asText() + "|"
                    + link.get("refAEndNE").asText() + "|" + link.get("refZEndNE").asText(), path);

            // fd-1 has only link-x, so the empty result for page 1 with size 1 shows that pages
            // are counted from 0.
            JsonNode secondPage = post(path, "{\"refFdIds\":\"fd-1\",\"pageNum\":1,\"pageSize\":1}");
            assertEquals(0, secondPage.get("topoCrossDomainLink").size(), path + ": " + secondPage);
            // The name of link-x is "NE-2 to NE-3", so the filter "NE-4" matches nothing.
            JsonNode otherName = post(path, "{\"refFdIds\":\"fd-1\",\"linkNameFilter\":\"NE-4\"}");
            assertEquals(0, otherName.get("topoCrossDomainLink").size(), path + ": " + otherName);
            // Without a domain or a link id nothing is queried.
            JsonNode unfiltered = post(path, "{}");
            // The count comes back as JSON null, not 0.
            assertTrue(unfiltered.get("totalNum").isNull(), path + ": " + unfiltered);
        }
    }

    @Test
    void aTeCrossDomainLinkShowsItsSrlgs() throws Exception {
        // A link of type TELINK takes its details from the TELink object of the same id; te-2 has none.
        HostRunner.editInventory(inventory, "FixedNetworkLink", links -> {
            // Both TE links are appended at the end of the array; the `finally` block depends on
            // that to remove them.
            links.addObject().put("resId", "te-1").put("name", "TE-1").put("refAEndNE", "ne-1")
                    .put("refZEndNE", "ne-4").put("linkTypeName", "TELINK");
            links.addObject().put("resId", "te-2").put("name", "TE-2").put("refAEndNE", "ne-2")
                    .put("refZEndNE", "ne-4").put("linkTypeName", "TELINK");
        });
        // Only te-1 has a TELink record, so only te-1 can show SRLGs.
        Files.writeString(inventory.resolve("TELink.json"), "[{\"resId\":\"te-1\",\"srlgs\":\"101,102\"}]");
        try {
            // The resync must report 0 before the new links can be queried.
            assertEquals(0, HostRunner.sync("/rest/unitopo/v1"));
            JsonNode links = post("/rest/unitopo/v1/crossdomain-links/action/query",
                    "{\"refFdIds\":\"fd-1\",\"linkNameFilter\":\"TE-\"}").get("topoCrossDomainLink");
            assertEquals(2, links.size(), links.toString());
            // The result order is not fixed, so te-1 is picked by its id.
            JsonNode link = links.get(0).get("resId").asText().equals("te-1") ? links.get(0) : links.get(1);
            // `latency` is present as JSON null, which `asText` renders as "null"; a missing field
            // would make `get` return null and fail.
            assertEquals("te-1 101,102 null", link.get("resId").asText() + " " + link.get("srlgs").asText() + " "
                    + link.get("latency").asText(), link.toString());
        } finally {
            // Removes the last two entries, which are the two TE links added above, then deletes
            // TELink.json and resyncs to restore the sample for the other tests.
            HostRunner.editInventory(inventory, "FixedNetworkLink", links -> {
                links.remove(links.size() - 1);
                links.remove(links.size() - 1);
            });
            Files.delete(inventory.resolve("TELink.json"));
            HostRunner.sync("/rest/unitopo/v1");
        }
    }

    @Test
    void odukUsageIsWorkedOutPerTypeForEachLink() throws Exception {
        // ODU2 has 8 channels with 3 used, giving 5 available and 5/8 = 62.5 %; ODU0 has none
        // used, giving 3 of 3 and 100.0 %.
        assertEquals(JSON.readTree("[{\"type\":\"ODU2\",\"availableNum\":5,\"totalNum\":8,\"availableRatio\":62.5},"
                        + "{\"type\":\"ODU0\",\"availableNum\":3,\"totalNum\":3,\"availableRatio\":100.0}]"),
                post(ODUK, "{\"linkId\":\"link-x\",\"ports\":[\"ne-2-port-1\",\"ne-3-port-1\"]}"));
        // All 2 ODU4 channels are used, so 0 are available and the ratio is 0.0.
        assertEquals(JSON.readTree("[{\"type\":\"ODU4\",\"availableNum\":0,\"totalNum\":2,\"availableRatio\":0.0}]"),
                post(ODUK, "{\"linkId\":\"link-1\"}"));
        // link-2 has no channels, so the array is empty.
        assertEquals(JSON.readTree("[]"), post(ODUK, "{\"linkId\":\"link-2\"}"));
    }

    @Test
    void usageOverTheThresholdRaisesOneAlarmAndNotifiesAndUsageUnderItClearsTheAlarm() throws Exception {
        String check = "/rest/svc/unitopo/v1/crossdomain-links/bwusage/check-threshold";
        // The threshold is a JSON object encoded as a string inside the attribute; state "true"
        // turns it on at 80 %.
        assertEquals(200, HostRunner.send("POST", "/rest/unitopo/v1/userdefined/kpiStatistics/attr", "admin",
                "{\"bandwidthUsage_warningThreshold\":\"{\\\"state\\\":\\\"true\\\",\\\"threshold\\\":\\\"80\\\"}\"}")
                .statusCode());
        // Notifications from earlier tests are counted first, so only new ones are checked.
        int sent = JSON.readTree(HostRunner.send("GET", NOTIFICATIONS, null, null).body()).size();

        // 9 of 10 Gbit/s used: 90 % > 80 %.
        Files.writeString(metricData, "[{\"resId\":\"link-x\",\"BANDWIDTH\":10000000,\"AVAILABLE_BW\":1000000}]");
        assertEquals(200, HostRunner.send("POST", check, "admin", null).statusCode());
        // The alarm appears asynchronously, so the alarm store is polled until link-x has one.
        List<AlarmMo> raised = poll(() -> alarmsOf("link-x").isEmpty() ? null : alarmsOf("link-x"));
        assertEquals(1, raised.size());
        // `ALARM_REPORT` marks a raised alarm, not a cleared one.
        assertEquals(CategoryEnum.ALARM_REPORT, raised.get(0).getCategory());
        JsonNode notifications = JSON.readTree(HostRunner.send("GET", NOTIFICATIONS, null, null).body());
        assertEquals(sent + 1, notifications.size(), notifications.toString());
        // New notifications are appended, so the one from this check sits at index `sent`.
        JsonNode content = notifications.get(sent).at("/notification/message/content");
        assertEquals("link-x Domain-1 Domain-2 ne-2 ne-3 80", content.get("linkId").asText() + " "
                + content.get("adomainName").asText() + " " + content.get("zdomainName").asText() + " "
                + content.get("aendNeId").asText() + " " + content.get("zendNeId").asText() + " "
                + content.get("threshold").asInt(), content.toString());

        // 5 of 10 Gbit/s used: 50 % is under the threshold.
        Files.writeString(metricData, "[{\"resId\":\"link-x\",\"BANDWIDTH\":10000000,\"AVAILABLE_BW\":5000000}]");
        assertEquals(200, HostRunner.send("POST", check, "admin", null).statusCode());
        // Clearing is also asynchronous; the probe returns a value only once no alarm for link-x
        // remains.
        poll(() -> alarmsOf("link-x").isEmpty() ? Boolean.TRUE : null);
        // Clearing the alarm publishes no further notification.
        assertEquals(sent + 1, JSON.readTree(HostRunner.send("GET", NOTIFICATIONS, null, null).body()).size());

        // The alarm of a link that is no longer a cross-domain link is cleared by the next check.
        AlarmMo stale = new AlarmMo();
        // Uses the same alarm id that `alarmsOf` queries, so the check's clearing covers it.
        stale.setAlarmId("670003");
        stale.setMoDn("link-gone");
        stale.setMergeKey("link-gone");
        // The alarm is reported straight to the alarm service; link-gone is in no inventory file,
        // so only the check's stale-alarm clearing can remove it.
        new AlarmReportServiceImpl().reportAlarm(List.of(stale));
        assertEquals(200, HostRunner.send("POST", check, "admin", null).statusCode());
        poll(() -> alarmsOf("link-gone").isEmpty() ? Boolean.TRUE : null);
    }

    @Test
    void exportTaskEndsWithAFileThatIsDownloadedOnce() throws Exception {
        // The task id comes back as a bare JSON string.
        String taskId = JSON.readTree(HostRunner.send("POST", EXPORT + "/task", "admin", "{\"isAll\":true}").body())
                .asText();
        JsonNode done = poll(() -> {
            JsonNode progress = JSON.readTree(HostRunner.send("GET", EXPORT + "/" + taskId + "/progress", "admin",
                    null).body());
            // A null result keeps `poll` waiting until progress reaches 100.
            return progress.path("progress").asInt() == 100 ? progress : null;
        });
        String fileName = done.get("filename").asText();
        // The name is "CrossDomainLink_" followed by 14 digits and ".xlsx".
        assertTrue(fileName.matches("CrossDomainLink_\\d{14}\\.xlsx"), done.toString());

        HttpResponse<byte[]> download = download(fileName);
        assertEquals(200, download.statusCode());
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(download.body()))) {
            Sheet sheet = workbook.getSheetAt(0);
            DataFormatter text = new DataFormatter();
            // Row 0 holds the headers; the link's data starts at row 1.
            assertEquals("Link Name", text.formatCellValue(sheet.getRow(0).getCell(1)));
            Row row = sheet.getRow(1);
            // Cells 11 to 13 show ODU2 with 5 available of 8, the figures set up for link-x in
            // `syncTheSampleWithOdukChannels`.
            assertEquals("NE-2 to NE-3 Domain-1 NE-2 Domain-2 NE-3 ODU2 5 8", String.join(" ",
                    text.formatCellValue(row.getCell(1)), text.formatCellValue(row.getCell(2)),
                    text.formatCellValue(row.getCell(3)), text.formatCellValue(row.getCell(5)),
                    text.formatCellValue(row.getCell(6)), text.formatCellValue(row.getCell(11)),
                    text.formatCellValue(row.getCell(12)), text.formatCellValue(row.getCell(13))));
        }
        // The download removes the file from HFS.
        HttpResponse<byte[]> again = download(fileName);
        // The second download fails with the message key in the body; the status code only appears
        // in the failure message.
        assertTrue(new String(again.body()).contains("export.file.not.exist"), again.statusCode() + "");
    }

    @Test
    void progressOfAnUnknownTaskIsZeroWithoutAFile() throws Exception {
        HttpResponse<String> response = HostRunner.send("GET", EXPORT + "/" + UUID.randomUUID() + "/progress",
                "admin", null);
        assertEquals(200, response.statusCode());
        // An unknown task id still gets status 200, with progress 0 and an empty file name.
        assertEquals(JSON.readTree("{\"progress\":0,\"filename\":\"\"}"), JSON.readTree(response.body()));
    }

    private static JsonNode post(String path, String body) throws Exception {
        HttpResponse<String> response = HostRunner.send("POST", path, "admin", body);
        // Every query must return 200; the path and body go into the failure message.
        assertEquals(200, response.statusCode(), path + ": " + response.body());
        return JSON.readTree(response.body());
    }

    private static List<AlarmMo> alarmsOf(String linkId) throws Exception {
        // Returns the current alarms with id 670003 on the given link; an empty list means none is
        // raised.
        return new CurrentAlarmQueryServiceImpl().batchQueryAlarmBasicRecord(
                AlarmQueryUtil.buildAlarmQueryParam(List.of(linkId), "670003"));
    }

    private static HttpResponse<byte[]> download(String fileName) throws Exception {
        // Sent directly rather than through `HostRunner.send` so the body is read as bytes; the
        // file name is passed as a query parameter, with the admin user id in a header.
        HttpRequest request = HttpRequest.newBuilder(URI.create(HostRunner.start() + EXPORT
                + "/download?fileName=" + fileName)).header("user-id", "admin")
                .POST(HttpRequest.BodyPublishers.noBody()).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofByteArray());
    }

    /**
     * The first non-null answer of the probe, read every 200 ms for at most 30 s.
     */
    private static <T> T poll(Callable<T> probe) throws Exception {
        for (int attempt = 0; attempt < 150; attempt++) {
            // An exception from the probe is not caught, so it ends polling at once instead of
            // being retried.
            T answer = probe.call();
            if (answer != null) {
                return answer;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("No answer within 30 s");
    }
}
