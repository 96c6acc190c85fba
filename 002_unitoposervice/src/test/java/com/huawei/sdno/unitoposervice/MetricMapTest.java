/*
 * Checks the metric-map calculations and the edge bandwidth metrics over HTTP. The @BeforeAll step
 * syncs the sample and rewrites the synced FixedNetworkLink.json to set latencies and append
 * link-y. It also upserts a bandwidth row for link-2, which @AfterAll deletes again. The circle
 * test gathers each vertex's least weight from one source, and the p2p test walks the nested path
 * answer with JSON Pointer. The bandwidth test looks up the id the sync gave to the domain-view
 * edge holding link-2.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The metric map on the synced sample (chain ne-1 link-1 ne-2 link-x ne-3 link-2 ne-4 link-3 ne-5), its
 * links given latencies 1, 3, 10 and none, plus a direct link-y ne-1 to ne-3 of latency 5; and metric data
 * of an edge of the synced domain view.
 */
class MetricMapTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Ends with viewType= so that each use appends the view, such as CONTROLLER.
     */
    private static final String CIRCLE = "/rest/unitopo/v1/metricmap/metric-circle/action/calculate?viewType=";

    @BeforeAll
    static void syncTheSampleWithLatencies() throws Exception {
        // The sync comes first, and the edits below go into the inventory file it produced before
        // any test calculates.
        Path inventory = HostRunner.syncSample();
        File file = inventory.resolve("FixedNetworkLink.json").toFile();
        ArrayNode links = (ArrayNode) JSON.readTree(file);
        // link-3 gets no entry and so keeps no latency.
        Map<String, Integer> latencies = Map.of("link-1", 1, "link-x", 3, "link-2", 10);
        links.forEach(link -> {
            Integer latency = latencies.get(link.get("resId").asText());
            if (latency != null) {
                ((ObjectNode) link).put("latency", latency);
            }
        });
        // link-y joins ne-1 and ne-3 directly, giving a second path of weight 5 beside the chain's
        // 1 + 3 = 4.
        links.addObject().put("resId", "link-y").put("refAEndNE", "ne-1").put("refZEndNE", "ne-3")
                .put("direction", "bidirection").put("linkTypeName", "IPLINK").put("latency", 5);
        // The whole array, with the new latencies and link-y, is written back over the synced
        // file.
        JSON.writeValue(file, links);
        // The upsert sets the row to 2500000 even when an earlier run left one behind, and cleanUp
        // deletes it after the class.
        HostRunner.sql("INSERT INTO TBL_UNITOPO_METRIC_BANDWIDTH (RESID, BANDWIDTH) VALUES ('link-2', 2500000) "
                + "ON CONFLICT (RESID) DO UPDATE SET BANDWIDTH = EXCLUDED.BANDWIDTH");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        HostRunner.sql("DELETE FROM TBL_UNITOPO_METRIC_BANDWIDTH WHERE RESID = 'link-2'");
    }

    @Test
    void circleGivesTheLeastLatencyOfEachNodeAndEachSubnetTheLeastOfItsChildren() throws Exception {
        // infinite is passed as 10, as one key-value entry of additional.
        HttpResponse<String> response = HostRunner.send("POST", CIRCLE + "CONTROLLER", "admin",
                "{\"source\":\"ne-1\",\"policyType\":\"latency\",\"linkTypes\":[\"IPLINK\"],"
                        + "\"additional\":[{\"key\":\"infinite\",\"value\":\"10\"}]}");
        assertEquals(200, response.statusCode(), response.body());
        // A TreeMap sorts the vertices by id, so the whole map compares as one string; an
        // unreachable vertex has the word unreachable after its weight.
        Map<String, String> weights = new TreeMap<>();
        // For example, ne-4 is ne-3's 4 plus link-2's 10 = 14, and ne-5 is 15. Both are expected
        // unreachable with infinite at 10. subnet-1 takes ne-1's 0, and subnet-2 takes the lesser
        // of ne-2 (1) and ne-3 (4).
        for (JsonNode vertex : JSON.readTree(response.body()).get("result")) {
            weights.put(vertex.get("vertex").asText(),
                    vertex.get("weight").asText() + (vertex.get("isReachable").asBoolean() ? "" : " unreachable"));
        }
        // ne-3 by link-1 and link-x (4), not link-y (5); link-3 has no latency and counts as one hop.
        assertEquals("{ne-1=0, ne-2=1, ne-3=4, ne-4=14 unreachable, ne-5=15 unreachable, subnet-1=0, subnet-2=1}",
                weights.toString());
    }

    @Test
    void p2pPathsComeLightestFirstWithTheirHops() throws Exception {
        HttpResponse<String> response = HostRunner.send("POST", "/rest/unitopo/v1/metricmap/p2ppath/action/calculate",
                "admin", "{\"source\":\"ne-1\",\"destination\":\"ne-3\",\"policyType\":\"latency\"}");
        assertEquals(200, response.statusCode(), response.body());
        JsonNode paths = JSON.readTree(response.body());
        // Two paths are expected from ne-1 to ne-3: the chain through ne-2, and link-y.
        assertEquals(2, paths.size(), response.body());
        String[] expected = {"4: ne-1 ne-2 ne-3", "5: ne-1 ne-3"};
        for (int index = 0; index < 2; index++) {
            // at takes a JSON Pointer, and a missing segment gives a missing node, so a changed
            // answer shape shows as a wrong string, not an exception.
            JsonNode bearer = paths.get(index).at("/network-path-group/0/network-path-list/0");
            // The first extend metric is the path's total latency. ne-1 is put first because the
            // hops list only their far ends.
            StringBuilder path = new StringBuilder(bearer.at("/extend-metrics/0/value").asText() + ": ne-1");
            for (JsonNode hop : bearer.at("/network-path-segment-hops/0/segment-path-group/0/segment-path-list/0"
                    + "/segment-path-link-hops/hop")) {
                // Each hop adds the NE at its z end, so link-1 then link-x give ne-1 ne-2 ne-3.
                path.append(' ').append(hop.at("/hop-z-end/destination-ne-id").asText());
            }
            assertEquals(expected[index], path.toString(), response.body());
        }
        // The z-ne-note of the first path carries ne-3's name, NE-3.
        assertEquals("NE-3", paths.get(0).at("/path-z-end/z-ne-note").asText());
    }

    @Test
    void anEmptyCalculationIsAnError() throws Exception {
        // ne-404 is not in the sample, so the calculation has no result and the service answers
        // 500 with the error key in its body.
        HttpResponse<String> response = HostRunner.send("POST", CIRCLE + "CONTROLLER", "admin",
                "{\"source\":\"ne-404\",\"policyType\":\"latency\"}");
        assertEquals(500, response.statusCode(), response.body());
        assertTrue(response.body().contains("unitoposervice.metric.calculate_empty_result"), response.body());
    }

    @Test
    void bandwidthOfAnEdgeOfTheSyncedView() throws Exception {
        // The domain-view edge id comes from the sync, so it is read from the relation table by
        // the link the edge holds.
        String edge = HostRunner.queryOne(
                "SELECT EDGE_ID FROM TBL_UNITOPO_VIEW_DOMAIN_EDGE_LINK_RELATION WHERE LINK_ID = ?", "link-2");
        String body = "[{\"resId\":\"" + edge + "\",\"fromId\":\"ne-3\",\"toId\":\"ne-4\"}]";
        HttpResponse<String> local = HostRunner.send("POST",
                "/rest/unitopo/v1/metric/bandwidth/action/query?viewType=DOMAIN", "admin", body);
        // link-2's stored 2500000 shows as 2.5000, divided by 1000000 and given with four
        // decimals.
        assertTrue(local.body().contains("\"metricValue\":\"2.5000\""), local.body());
        HttpResponse<String> remote = HostRunner.send("POST",
                "/rest/unitopo/v1/metric/bandwidthUsage/action/query?viewType=DOMAIN", "admin", body);
        // The usage comes from the remote source, not the table, and is given with two decimals.
        assertTrue(remote.body().contains("\"metricValue\":\"90.00\""), remote.body());
    }
}
