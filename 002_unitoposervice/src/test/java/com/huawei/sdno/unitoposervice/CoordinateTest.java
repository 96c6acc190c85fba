/*
 * Drives node coordinates through the REST API on a synced sample and reads the results back
 * through the node query or straight from the database. Creates and modifies land in a Redis list
 * and reach the views only after the unknown-object endpoint runs. That run finishes
 * asynchronously, so the tests poll. Other tests first write view coordinates with SQL, then call
 * the mapping or auto-adjust action and check the computed values. The sync and queue clearing
 * before all tests, and the clearing after them, are shared state. Tests overwrite NCD view
 * coordinates, so each one sets the values it reads.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;

import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * Node coordinates over HTTP on the synced sample: create, modify and delete (queued in Redis, applied by the
 * unknown-object run), the mapping between physical and GIS coordinates, and the auto-adjust of a subnet.
 */
class CoordinateTest {
    /**
     * One mapper serves both for writing request bodies and for parsing answers.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Base resource for create (POST), modify (PUT) and delete; the node type goes in the NodeType
     * query parameter.
     */
    private static final String COORDINATES = "/rest/svc/unitopo/v1/toponode/coordinates";

    /**
     * Redis key of the list that holds coordinate entries the unknown-object run has not placed;
     * the tests read and delete it directly.
     */
    private static final String QUEUE = "com.huawei.sdno.unitoposervice.dao.redis.objattribute"
            + ".UNKOWN_OBJ_ATTR_CACHE_KEY";

    /**
     * Folder the sample was copied to; the GIS test reads FixedNetworkElement.json from it to see
     * the mapped values written back.
     */
    private static Path inventory;

    @BeforeAll
    static void syncTheSample() throws Exception {
        // syncSample starts the service if needed and waits until the full sync ends with status
        // 0, so the views exist before any test runs.
        inventory = HostRunner.syncSample();
        // Entries left in the list from earlier runs would be picked up by the first
        // unknown-object run and mix into the assertions.
        clearQueue();
    }

    @AfterAll
    static void clearQueue() {
        // try-with-resources closes the Jedis handle after the delete.
        try (Jedis jedis = RedisUtil.getJedis()) {
            jedis.del(QUEUE);
        }
    }

    @Test
    void coordinatesOfTwoNodesAreCreatedKeptOnModifyAndKeptOnDelete() throws Exception {
        // Only the status is checked here; the coordinates show up after the run on the next line.
        assertEquals(200, coordinates("POST", "NE", "ne-1", 100, 200, "ne-2", 300, 400));
        processUnknownObjects();
        // Polls until ne-2's x-axis reads as the text "300.0" (the double 300 plus ""), then
        // returns both nodes.
        Map<String, JsonNode> created = awaitCoordinate("DOMAIN", "ne-2", "x-axis", 300, "ne-1", "ne-2");
        assertCoordinate(created.get("ne-1"), 100, 200);
        assertCoordinate(created.get("ne-2"), 300, 400);

        // A modify fills only coordinates that are unset: ne-3 gets its, ne-1 and ne-2 keep theirs.
        assertEquals(200, coordinates("PUT", "NE", "ne-1", 111, 222, "ne-2", 333, 444, "ne-3", 500, 600));
        processUnknownObjects();
        // Waiting on ne-3 alone is enough, because ne-1 and ne-2 are expected to keep their
        // earlier values anyway.
        Map<String, JsonNode> modified = awaitCoordinate("DOMAIN", "ne-3", "x-axis", 500, "ne-1", "ne-2", "ne-3");
        assertCoordinate(modified.get("ne-1"), 100, 200);
        assertCoordinate(modified.get("ne-2"), 300, 400);
        assertCoordinate(modified.get("ne-3"), 500, 600);

        // The delete only logs.
        assertEquals(200, HostRunner.send("DELETE", COORDINATES + "?NodeType=NE", "admin",
                "{\"resIds\":[\"ne-1\",\"ne-2\"]}").statusCode());
        // No run is triggered after the delete, and the read comes at once, so both coordinates
        // are still in place.
        Map<String, JsonNode> deleted = nodes("DOMAIN", "PHYSICAL", "ne-1", "ne-2");
        assertCoordinate(deleted.get("ne-1"), 100, 200);
        assertCoordinate(deleted.get("ne-2"), 300, 400);
    }

    @Test
    void theUnknownObjectRunPlacesKnownObjectsAndKeepsUnknownOnes() throws Exception {
        // An empty list is taken and must not hold up the run that follows.
        assertEquals(200, HostRunner.send("POST", COORDINATES + "?NodeType=NE", "admin", "{\"coordinates\":[]}")
                .statusCode());
        // ne-5 is in the synced sample and gets placed; ne-6 is not, so its entry stays queued.
        assertEquals(200, coordinates("POST", "NE", "ne-5", 700, 800, "ne-6", 900, 1000));
        processUnknownObjects();

        Map<String, JsonNode> placed = awaitCoordinate("CONTROLLER", "ne-5", "x-axis", 700, "ne-5");
        assertCoordinate(placed.get("ne-5"), 700, 800);
        // The placed coordinate is also written to the inventory leaf row, not only to the view.
        assertEquals("700", HostRunner.queryOne("SELECT X_AXIS FROM TBL_UNITOPO_INV_LEAF_OBJ WHERE RES_ID = ?",
                "ne-5"));
        // Reads the whole list without removing anything (lrange 0 to -1), up to 100 times 100 ms
        // apart, until an entry names ne-6.
        String queued = "";
        for (int poll = 0; poll < 100 && !queued.contains("\"ne-6\""); poll++) {
            Thread.sleep(100);
            try (Jedis jedis = RedisUtil.getJedis()) {
                queued = String.join(",", jedis.lrange(QUEUE, 0, -1));
            }
        }
        // ne-6 must still be queued, while ne-5, once placed, must be gone from the list.
        assertTrue(queued.contains("\"resId\":\"ne-6\"") && !queued.contains("ne-5"), queued);
    }

    @Test
    void physicalCoordinatesAreMappedToGisInTheViewAndTheInventory() throws Exception {
        // PHYSICAL coordinates are written straight into the NCD view table so the mapping has
        // known input; ne-3 gets x = 10001, one past the limit.
        setViewCoordinates("NCD", "ne-4", "5000", "2500");
        setViewCoordinates("NCD", "ne-5", "-1800", "1000");
        setViewCoordinates("NCD", "ne-3", "10001", "0");

        // Source and target view are both CONTROLLER; only the coordinate type changes from
        // PHYSICAL to GIS.
        HttpResponse<String> mapped = HostRunner.send("POST", "/rest/unitopo/v1/toponode/coordinates/action/mapping",
                "admin", "{\"fromView\":\"CONTROLLER\",\"toView\":\"CONTROLLER\",\"fromCoordinateType\":\"PHYSICAL\","
                        + "\"toCoordinateType\":\"GIS\"}");
        assertEquals(200, mapped.statusCode(), mapped.body());

        // longitude = 180 x / 10000, latitude = -90 y / 5000; x beyond 10000 is left out.
        Map<String, JsonNode> nodes = nodes("CONTROLLER", "GIS", "ne-3", "ne-4", "ne-5");
        // Worked example: ne-4 at (5000, 2500) maps to 180·5000/10000 = 90 and −90·2500/5000 =
        // −45; ne-5 at (−1800, 1000) maps to −32.4 and −18.
        assertGis(nodes.get("ne-4"), 90, -45);
        assertGis(nodes.get("ne-5"), -32.4, -18);
        // From (10001, 0) the formula would give 180.018, so these expected values show that ne-3
        // was skipped and kept what it had.
        assertGis(nodes.get("ne-3"), 121.4, 31.2);
        // Element 3 of the array is ne-4, as the next line checks; the mapped GIS values must
        // appear in the inventory file too.
        JsonNode ne4 = JSON.readTree(inventory.resolve("FixedNetworkElement.json").toFile()).get(3);
        assertEquals("ne-4", ne4.get("resId").asText());
        assertEquals(90, ne4.get("longitude").asDouble(), 1e-9);
        assertEquals(-45, ne4.get("latitude").asDouble(), 1e-9);
    }

    @Test
    void autoAdjustSpreadsTheChildrenOfASubnetAroundIt() throws Exception {
        // Controller view: subnet-1 (sibling ne-4 2000 away) holds ne-1 and subnet-2, 10 apart; subnet-2 holds
        // ne-2 and ne-3, 50 apart.
        setViewCoordinates("NCD", "subnet-1", "1000", "1000");
        // ne-5 gets NULL coordinates so that only ne-4 is a positioned sibling of subnet-1, which
        // makes the parent spacing 2000.
        setViewCoordinates("NCD", "ne-4", "1000", "3000");
        setViewCoordinates("NCD", "ne-5", "NULL", "NULL");
        setViewCoordinates("NCD", "ne-1", "1000", "1000");
        setViewCoordinates("NCD", "subnet-2", "1006", "1008");
        setViewCoordinates("NCD", "ne-2", "0", "0");
        setViewCoordinates("NCD", "ne-3", "30", "40");

        HttpResponse<String> adjusted = HostRunner.send("POST",
                "/rest/unitopo/v1/toponode/coordinate/action/auto-adjust?viewType=CONTROLLER", "admin",
                "{\"resId\":\"subnet-1\"}");
        assertEquals(200, adjusted.statusCode(), adjusted.body());

        // Children are scaled to span half the spacing of their parent and centred on it, a level at a time:
        // subnet-1's two children end 1000 apart around (1000, 1000), subnet-2's two 500 apart around it.
        Map<String, JsonNode> nodes = nodes("CONTROLLER", "PHYSICAL", "subnet-1", "ne-1", "subnet-2", "ne-2", "ne-3");
        assertCoordinate(nodes.get("subnet-1"), 1000, 1000);
        // Worked example: ne-1 (1000,1000) and subnet-2 (1006,1008) are 10 apart; half of 2000 is
        // 1000, so offsets from their midpoint (1003,1004) scale by 100 and are centred on
        // (1000,1000). That gives (700,600) and (1300,1400).
        assertCoordinate(nodes.get("ne-1"), 700, 600);
        assertCoordinate(nodes.get("subnet-2"), 1300, 1400);
        // ne-2 (0,0) and ne-3 (30,40) are 50 apart; half of subnet-2's new spacing of 1000 is 500,
        // so offsets of ±(15,20) scale by 10 to ±(150,200) around (1300,1400).
        assertCoordinate(nodes.get("ne-2"), 1150, 1200);
        assertCoordinate(nodes.get("ne-3"), 1450, 1600);
    }

    @Test
    void mistakesTheCodeChecksAreRefused() throws Exception {
        // An x-axis value of 2000000 is outside the accepted range, so the PUT answers 400.
        HttpResponse<String> outOfRange = HostRunner.send("PUT", COORDINATES + "?NodeType=NE", "admin",
                "{\"coordinates\":[{\"resId\":\"ne-4\",\"x-axis\":2000000,\"y-axis\":0}]}");
        assertEquals(400, outOfRange.statusCode(), outOfRange.body());

        // A mapping whose fromView differs from its toView is refused with 400.
        HttpResponse<String> acrossViews = HostRunner.send("POST",
                "/rest/unitopo/v1/toponode/coordinates/action/mapping", "admin", "{\"fromView\":\"DOMAIN\","
                        + "\"toView\":\"CONTROLLER\",\"fromCoordinateType\":\"PHYSICAL\",\"toCoordinateType\":\"GIS\"}");
        assertEquals(400, acrossViews.statusCode(), acrossViews.body());

        String adjust = "/rest/unitopo/v1/toponode/coordinate/action/auto-adjust?viewType=CONTROLLER";
        setViewCoordinates("NCD", "ne-4", "1000", "3000");
        // ne-4 is an NE, so auto-adjust refuses it with the "Only subnet" message; an id that
        // matches no node gets "Cannot find node".
        HttpResponse<String> notASubnet = HostRunner.send("POST", adjust, "admin", "{\"resId\":\"ne-4\"}");
        assertEquals(400, notASubnet.statusCode(), notASubnet.body());
        assertTrue(notASubnet.body().contains("Only subnet"), notASubnet.body());
        HttpResponse<String> unknown = HostRunner.send("POST", adjust, "admin", "{\"resId\":\"no-such-node\"}");
        assertEquals(400, unknown.statusCode(), unknown.body());
        assertTrue(unknown.body().contains("Cannot find node"), unknown.body());
    }

    /**
     * Builds the body from triples of id, x and y and returns only the status. For example,
     * ("ne-1", 100, 200) gives {"coordinates":[{"resId":"ne-1","x-axis":100,"y-axis":200}]}. The
     * argument count must be a multiple of three, or the index runs past the end.
     */
    private static int coordinates(String method, String nodeType, Object... idXy) throws Exception {
        StringBuilder body = new StringBuilder("{\"coordinates\":[");
        // A comma goes before each object except the first.
        for (int index = 0; index < idXy.length; index += 3) {
            body.append(index == 0 ? "" : ",").append("{\"resId\":\"").append(idXy[index]).append("\",\"x-axis\":")
                    .append(idXy[index + 1]).append(",\"y-axis\":").append(idXy[index + 2]).append('}');
        }
        return HostRunner.send(method, COORDINATES + "?NodeType=" + nodeType, "admin", body + "]}").statusCode();
    }

    /**
     * Triggers the run that applies queued coordinates; the callers still poll afterwards for its
     * effect.
     */
    private static void processUnknownObjects() throws Exception {
        assertEquals(200, HostRunner.send("POST", COORDINATES + "/schedule-process-unkown-obj", "admin", null)
                .statusCode());
    }

    /**
     * Values are pasted into the SQL text, so x and y may be numbers or the word NULL; view picks
     * the table TBL_UNITOPO_VIEW_<view>_NODE.
     */
    private static void setViewCoordinates(String view, String resId, String x, String y) throws Exception {
        HostRunner.sql("UPDATE TBL_UNITOPO_VIEW_" + view + "_NODE SET X_AXIS = " + x + ", Y_AXIS = " + y
                + " WHERE INV_OBJ_RES_ID = '" + resId + "'");
    }

    /**
     * Nodes of a view by id, read through the node query.
     */
    private static Map<String, JsonNode> nodes(String view, String coordinateType, String... resIds)
            throws Exception {
        HttpResponse<String> response = HostRunner.send("POST", "/rest/unitopo/v1/node/action/query", "admin",
                JSON.writeValueAsString(Map.of("viewType", view, "coordinateType", coordinateType, "nodeIdList",
                        List.of(resIds))));
        assertEquals(200, response.statusCode(), response.body());
        Map<String, JsonNode> nodes = new HashMap<>();
        // Keying by resId lets callers look nodes up whatever order the answer lists them in; a
        // node missing from the answer is absent from the map.
        JSON.readTree(response.body()).get("topoNodes").forEach(node -> nodes.put(node.get("resId").asText(), node));
        return nodes;
    }

    /**
     * The run is asynchronous: reads the nodes until one coordinate of a node has the value (bounded polling).
     */
    private static Map<String, JsonNode> awaitCoordinate(String view, String resId, String axis, double value,
            String... resIds) throws Exception {
        Map<String, JsonNode> nodes = nodes(view, "PHYSICAL", resIds);
        // Gives up after 100 reads (about 10 s) without failing, leaving the asserts that follow
        // to report the wrong value; if resId is not in the answer, get returns null and this line
        // throws.
        for (int poll = 0; poll < 100 && !nodes.get(resId).get("coordinate").get(axis).asText().equals(value + "");
                poll++) {
            Thread.sleep(100);
            nodes = nodes(view, "PHYSICAL", resIds);
        }
        return nodes;
    }

    private static void assertCoordinate(JsonNode node, double x, double y) {
        // The 1e-6 tolerance absorbs floating-point differences from the server's arithmetic.
        assertEquals(x, node.get("coordinate").get("x-axis").asDouble(), 1e-6, node.toString());
        assertEquals(y, node.get("coordinate").get("y-axis").asDouble(), 1e-6, node.toString());
    }

    private static void assertGis(JsonNode node, double longitude, double latitude) {
        assertEquals(longitude, node.get("coordinate").get("longitude").asDouble(), 1e-9, node.toString());
        assertEquals(latitude, node.get("coordinate").get("latitude").asDouble(), 1e-9, node.toString());
    }
}
