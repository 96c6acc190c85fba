/*
 * Tests the node, left-tree, site and path endpoints on a network view that buildTheNetworkView
 * assembles and removeTheNetworkView takes apart. Much of the service's work after a change runs
 * in the background. The setup and several tests therefore poll a query or a table read, up to 100
 * times with 200 ms pauses, until the awaited state appears. The static subnetA holds the id of
 * the root subnet. The site test tears the view down, points subnetA at a fresh subnet, and
 * rebuilds the view in its finally block, so later tests again find a subnetA. Helpers build
 * request bodies by string concatenation and collect resIds into sorted sets or ordered lists.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * The node jobs over HTTP on the synced sample: the network view is built by hand, a subnet A at
 * the root with the controller domain ncd-1 (and all below it) duplicated into it.
 */
class NodeTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Base path of the node endpoints; the view type goes in the body or in a query parameter.
     */
    private static final String NODE = "/rest/unitopo/v1/node";

    /**
     * Id of the root subnet. It is set by buildTheNetworkView, reassigned in the site test, and
     * deleted by removeTheNetworkView, whichever id it holds at the time.
     */
    private static String subnetA;

    @BeforeAll
    static void buildTheNetworkView() throws Exception {
        // The sample is synced again, so the view starts from the same inventory whichever class
        // ran before.
        HostRunner.syncSample();
        // Borders of the sample's containers that earlier tests left behind would change the densities.
        HostRunner.sql("DELETE FROM TBL_UNITOPO_NODE_BORDER WHERE RES_ID IN ('ncd-1', 'subnet-1', 'subnet-2')");
        // A JVM that ended while its net path task slept keeps that task's lock until it expires;
        // free it so that the paths are renewed.
        try (Jedis jedis = RedisUtil.getJedis()) {
            // DEL on a key that does not exist removes nothing, so this step does nothing when no
            // lock was left.
            jedis.del("lock:UniTopoService_NET_RELATION_INSTANCE");
        }
        // With no parentInsId, subnet A is created at the root of the network view.
        subnetA = createSubnet("junit-A");
        // Duplicating ncd-1 into A puts its subtree (subnet-1, subnet-2 and the NEs) under A.
        assertEquals(200, post(NODE + "/action/duplicate", "{\"viewType\":\"NETWORK\",\"targetParentInsId\":\""
                + subnetA + "\",\"targetNodeType\":\"SUBNET\",\"nodeActions\":[{\"instanceId\":\"ncd-1\"}]}").statusCode());
        // The listeners of the subnet change (edges among them) run in the background.
        for (int poll = 0; poll < 100 && !listenersDone(); poll++) {
            Thread.sleep(200);
        }
    }

    @AfterAll
    static void removeTheNetworkView() throws Exception {
        // Deleting A deletes its subtree. The status is not checked, so teardown goes on even
        // after a failed setup.
        HostRunner.send("DELETE", NODE + "/" + subnetA + "?viewType=NETWORK", "admin", null);
        // The delete takes the NEs' positions with it; give them back from the inventory.
        HostRunner.sql("INSERT INTO TBL_UNITOPO_NODE_BASE_ATTRIBUTE (INV_OBJ_RES_ID, LONGITUDE, LATITUDE)"
                + " SELECT RES_ID, LONGITUDE, LATITUDE FROM TBL_UNITOPO_INV_LEAF_OBJ ON CONFLICT (INV_OBJ_RES_ID)"
                + " DO UPDATE SET LONGITUDE = EXCLUDED.LONGITUDE, LATITUDE = EXCLUDED.LATITUDE",
                "DELETE FROM TBL_UNITOPO_NODE_BORDER WHERE RES_ID IN ('ncd-1', 'subnet-1', 'subnet-2', '" + subnetA + "')");
    }

    @Test
    void subnetIsCreatedMovedUnderAnotherAndDeleted() throws Exception {
        // subnetB is made at the root, renamed through modify, and given a child subnetC before it
        // is moved.
        String subnetB = createSubnet("junit-B");
        assertTrue(resIds(query("{\"viewType\":\"NETWORK\"}")).containsAll(Arrays.asList(subnetA, subnetB)));
        assertEquals(200, HostRunner.send("PUT", NODE + "/action/modify", "admin",
                "{\"resId\":\"" + subnetB + "\",\"name\":\"junit-B2\"}").statusCode());
        // parentInsId places the new subnet under subnetB, and the answer's nodeId is its id.
        String subnetC = JSON.readTree(post(NODE + "?viewType=NETWORK", "{\"name\":\"junit-B-child\",\"nodeType\":"
                + "\"SUBNET\",\"parentInsId\":\"" + subnetB + "\"}").body()).get("nodeId").asText();

        assertEquals(200, post(NODE + "/action/move", "{\"viewType\":\"NETWORK\",\"targetParentInsId\":\"" + subnetA
                + "\",\"targetNodeType\":\"SUBNET\",\"nodeActions\":[{\"instanceId\":\"" + subnetB + "\"}]}").statusCode());
        // The duplicated ncd-1 and the moved subnetB sit one level below subnetA (level 0), subnetB's child one
        // below subnetB; the levels are set in the background.
        Map<String, Integer> expected = Map.of("ncd-1", 1, subnetB, 1, subnetC, 2);
        Map<String, Integer> levels = new HashMap<>();
        // The first pass sleeps 0 because levels is still empty, and the loop stops once all three
        // levels match.
        for (int poll = 0; poll < 100 && !expected.equals(levels); poll++) {
            Thread.sleep(levels.isEmpty() ? 0 : 200);
            query("{\"viewType\":\"NETWORK\",\"nodeIdList\":[\"ncd-1\",\"" + subnetB + "\",\"" + subnetC + "\"]}")
                    .get("topoNodes").forEach(node -> levels.put(node.get("resId").asText(), node.get("treeLevel").asInt()));
        }
        assertEquals(expected, levels);
        // The query without a parent no longer lists subnetB once it hangs under subnetA.
        assertFalse(resIds(query("{\"viewType\":\"NETWORK\"}")).contains(subnetB));
        // parentInsId gives only the direct children: ncd-1 and subnetB, not subnetC or the nodes
        // below ncd-1.
        assertEquals(new TreeSet<>(Arrays.asList("ncd-1", subnetB)),
                resIds(query("{\"viewType\":\"NETWORK\",\"parentInsId\":\"" + subnetA + "\"}")));
        JsonNode childs = JSON.readTree(post(NODE + "/childs/action/query",
                "{\"viewType\":\"NETWORK\",\"resIds\":\"" + subnetA + "\"}").body());
        // The children query gives all descendants.
        assertTrue(resIds(childs.get(0).get("childs")).containsAll(Arrays.asList(subnetB, "ncd-1", "subnet-2", "ne-3")));
        // With nodeTypes=SUBNET the first parent is the nearest subnet: subnetA for subnetB, and
        // subnet-1 for ne-1.
        JsonNode parents = JSON.readTree(HostRunner.send("GET", NODE + "/parents?resIds=" + subnetB + ",ne-1&nodeTypes=SUBNET"
                + "&viewType=NETWORK", "admin", null).body());
        for (JsonNode each : parents) {
            String child = each.get("current").get("resId").asText();
            assertEquals(child.equals(subnetB) ? subnetA : "subnet-1", each.get("parents").get(0).get("resId").asText());
        }
        // One entry per asked id, so both were found.
        assertEquals(2, parents.size());
        JsonNode parentList = JSON.readTree(HostRunner.send("GET", "/rest/unitopo/v1/left-tree/parent-node?instanceId="
                + subnetB + "&viewType=NETWORK", "admin", null).body());
        // The chain starts with the node itself and climbs to subnetA, with no root entry.
        assertEquals(Arrays.asList(subnetB, subnetA), list(parentList.get("nodes")));

        // Deleting subnetB takes it off subnetA's children, leaving ncd-1 alone as before the
        // test.
        assertEquals(200, HostRunner.send("DELETE", NODE + "/" + subnetB + "?viewType=NETWORK", "admin", null).statusCode());
        assertEquals(new TreeSet<>(Arrays.asList("ncd-1")),
                resIds(query("{\"viewType\":\"NETWORK\",\"parentInsId\":\"" + subnetA + "\"}")));
    }

    @Test
    void anEmptySubnetMovedUnderNcd1LeavesItUpAndIsInTheScopeQuery() throws Exception {
        String subnetE = createSubnet("junit-E");
        try {
            // subnetE holds no NE, so moving it under ncd-1 must leave ncd-1's operState up.
            assertEquals(200, post(NODE + "/action/move", "{\"viewType\":\"NETWORK\",\"targetParentInsId\":\"ncd-1\","
                    + "\"targetNodeType\":\"SUBNET\",\"nodeActions\":[{\"instanceId\":\"" + subnetE + "\"}]}").statusCode());
            // ncd-1 hangs from subnetA; every NE below it is up.
            assertEquals("up", query("{\"viewType\":\"NETWORK\",\"nodeIdList\":[\"ncd-1\"]}").at("/topoNodes/0/operState")
                    .asText());
            // A move to the root from a node that is not its parent (subnetA) keeps the subnet's relation to ncd-1
            // and gives it level 0, which it then shares with subnetA under the root. Each move's level is set in
            // the background: the second move is sent once the first one's level 2 is set.
            for (int level : new int[] {2, 0}) {
                // found starts at -1, below any level, so each level gets at least one query; only
                // the first poll skips the sleep.
                int found = -1;
                for (int poll = 0; poll < 100 && found != level; poll++) {
                    Thread.sleep(poll == 0 ? 0 : 200);
                    found = query("{\"viewType\":\"NETWORK\",\"nodeIdList\":[\"" + subnetE + "\"]}")
                            .at("/topoNodes/0/treeLevel").asInt();
                }
                assertEquals(level, found);
                if (level == 2) {
                    assertEquals(200, post(NODE + "/action/move", "{\"viewType\":\"NETWORK\",\"originParentInsId\":\""
                            + subnetA + "\",\"nodeActions\":[{\"instanceId\":\"" + subnetE + "\"}]}").statusCode());
                }
            }
            // The scope covers the whole globe, longitudes -180 to 180 and latitudes -90 to 90, so
            // only the subnet's place in the tree could keep it out.
            Set<String> all = resIds(query("{\"viewType\":\"NETWORK\",\"coordinateType\":\"GIS\",\"scope\":"
                    + scope(-180, -90, 180, 90) + "}"));
            assertTrue(all.contains(subnetE), all.toString());
        } finally {
            // The finally deletes subnetE even when an assertion fails, so it does not stay in the
            // view for the other tests.
            HostRunner.send("DELETE", NODE + "/" + subnetE + "?viewType=NETWORK", "admin", null);
        }
    }

    @Test
    void leftTreeListsChildrenAndFindsByName() throws Exception {
        JsonNode top = JSON.readTree(post("/rest/unitopo/v1/left-tree/node/action/query", "{\"viewType\":\"NETWORK\"}").body());
        for (JsonNode node : top.get("nodes")) {
            // hasSubNodes is checked only on subnetA's entry, and the contains check below makes
            // sure that entry exists.
            if (subnetA.equals(node.get("resId").asText())) {
                assertTrue(node.get("hasSubNodes").asBoolean());
            }
        }
        assertTrue(list(top.get("nodes")).contains(subnetA));
        JsonNode children = JSON.readTree(post("/rest/unitopo/v1/left-tree/node/action/query",
                "{\"viewType\":\"NETWORK\",\"parentInsId\":\"subnet-2\"}").body());
        // Children come in the service's order, ne-2 before ne-3.
        assertEquals(Arrays.asList("ne-2", "ne-3"), list(children.get("nodes")));
        // The name acts as a filter, and subnet- matches both subnets of the controller view.
        JsonNode named = JSON.readTree(post("/rest/unitopo/v1/left-tree/node/action/query",
                "{\"viewType\":\"CONTROLLER\",\"name\":\"subnet-\"}").body());
        assertEquals(Arrays.asList("subnet-1", "subnet-2"), list(named.get("nodes")));
    }

    @Test
    void netPathsAndConnectedNodesFollowTheSubnetTree() throws Exception {
        // The paths are kept in Redis, renewed in the background a few seconds after a change.
        JsonNode paths = null;
        // paths is null before the first request, so that pass does not sleep. The loop ends once
        // ne-4's path runs through subnetA.
        for (int poll = 0; poll < 100 && (paths == null || !paths.path("ne-4").asText().contains(subnetA)); poll++) {
            Thread.sleep(paths == null ? 0 : 200);
            paths = JSON.readTree(post("/rest/svc/unitopo/v1/netpath/NE/action/query?viewType=NETWORK",
                    "[\"ne-3\",\"ne-4\"]").body());
        }
        // Paths go from /root down through each ancestor. ne-3's path names five of them, while
        // ne-4 sits directly under ncd-1.
        assertEquals("/root/" + subnetA + "/ncd-1/subnet-1/subnet-2", paths.get("ne-3").asText());
        assertEquals("/root/" + subnetA + "/ncd-1", paths.get("ne-4").asText());

        // ne-4 links to ne-5 beside it and to ne-3 deep in subnet-1, which stands in for it.
        HttpResponse<String> connected = post(NODE + "/connected-node/action/query", "{\"viewType\":\"NETWORK\","
                + "\"nodeInfos\":[{\"resId\":\"ne-4\"}],\"condition\":{\"viewType\":\"NETWORK\",\"coordinateType\":\"GIS\","
                + "\"scope\":" + scope(0, -60, 180, 80) + "}}");
        // The condition's scope runs from longitude 0 to 180 and latitude -60 to 80.
        assertEquals(new TreeSet<>(Arrays.asList("ne-5", "subnet-1")), resIds(JSON.readTree(connected.body())));
    }

    @Test
    void scopeQueryGivesTheNodesInTheBoxAndKeepsSparseSubnetsClosed() throws Exception {
        // All five NEs lie in this box, longitude 116 to 122 and latitude 30 to 40.5, and come
        // back one by one with no subnet in their place.
        assertEquals(new TreeSet<>(Arrays.asList("ne-1", "ne-2", "ne-3", "ne-4", "ne-5")),
                resIds(query("{\"viewType\":\"NETWORK\",\"coordinateType\":\"GIS\",\"scope\":" + scope(116, 30, 122, 40.5) + "}")));
        // On a screen of 150 degrees subnet-2 (NEs about 1070 km apart) is too dense to open.
        Set<String> wide = resIds(query("{\"viewType\":\"NETWORK\",\"coordinateType\":\"GIS\",\"scope\":"
                + scope(50, 10, 180, 85) + "}"));
        assertTrue(wide.contains("subnet-2") && !wide.contains("ne-2") && !wide.contains("ne-3"), wide.toString());
    }

    @Test
    void aUserLimitedToDomainFd2SeesOnlyItsNes() throws Exception {
        String byIds = "{\"viewType\":\"DOMAIN\",\"nodeIdList\":[\"ne-1\",\"ne-2\",\"ne-3\",\"ne-4\",\"ne-5\"]}";
        // admin sees all five NEs in the DOMAIN view.
        assertEquals(5, resIds(query(byIds)).size());
        // fd2-operator is limited to fd-2, so ne-1 and ne-2 drop out.
        HttpResponse<String> limited = HostRunner.send("POST", NODE + "/action/query", "fd2-operator", byIds);
        assertEquals(new TreeSet<>(Arrays.asList("ne-3", "ne-4", "ne-5")), resIds(JSON.readTree(limited.body())));
        JsonNode tree = JSON.readTree(HostRunner.send("POST", "/rest/unitopo/v1/left-tree/node/action/query",
                "fd2-operator", "{\"viewType\":\"NETWORK\",\"parentInsId\":\"subnet-2\"}").body());
        // The limit holds in the left tree too: of subnet-2's ne-2 and ne-3, only ne-3 is left.
        assertEquals(Arrays.asList("ne-3"), list(tree.get("nodes")));
    }

    @Test
    void sliceTreeAndProductNamesOfADomain() throws Exception {
        JsonNode tree = JSON.readTree(HostRunner.send("GET", "/rest/unitopo/v1/slice-topo/tree", "admin", null).body());
        // The sample has one controller domain, holding fd-1 and fd-2 in that order.
        assertEquals(1, tree.size(), tree.toString());
        assertEquals("Controller-Domain-1", tree.get(0).get("ncdName").asText());
        assertEquals(Arrays.asList("fd-1", "fd-2"), list(tree.get(0).get("fdList")));

        JsonNode fd1 = JSON.readTree(HostRunner.send("GET", NODE + "/fd-1/product-name", "admin", null).body());
        assertEquals("Domain-1", fd1.get("domainName").asText());
        // productNameList is compared as JSON text: an array with the single name NE40E.
        assertEquals("[\"NE40E\"]", fd1.get("productNameList").toString());
    }

    @Test
    void savedCoordinatesAreSeenInTheNodeQuery() throws Exception {
        // Coordinates are sent as strings in the PHYSICAL system.
        assertEquals(200, HostRunner.send("PUT", "/rest/svc/unitopo/v1/node/action/save", "admin", "{\"viewType\":"
                + "\"NETWORK\",\"coordinateType\":\"PHYSICAL\",\"nodes\":[{\"resId\":\"ne-5\",\"coordinate\":"
                + "{\"x-axis\":\"500\",\"y-axis\":\"220\"}}]}").statusCode());
        JsonNode node = query("{\"viewType\":\"NETWORK\",\"nodeIdList\":[\"ne-5\"]}").get("topoNodes").get(0);
        // The x-axis comes back as 500.0, so the string 500 was stored as a number.
        assertEquals("500.0", node.get("coordinate").get("x-axis").asText());
        // ne-5 sits right under the duplicated ncd-1.
        assertEquals("ncd-1", node.get("parentResId").asText());
    }

    @Test
    void nodeDetailGivesTheNesAskedForAndTheNeOfASingleNeSite() throws Exception {
        // A single-NE site around ne-3; asking for it in nodeIds is expected to give ne-3 itself.
        String site = createSite("junit-node-site-1", true, "ne-3");
        try {
            HttpResponse<String> detail = HostRunner.send("GET", NODE + "/action/query/detail?nodeIds=" + site + ",ne-1",
                    "admin", null);
            assertEquals(200, detail.statusCode(), detail.body());
            JsonNode nes = JSON.readTree(detail.body());
            assertEquals(new TreeSet<>(Arrays.asList("ne-1", "ne-3")), resIds(nes));
            // Only the first entry's productName is checked.
            assertEquals("NE40E", nes.get(0).get("productName").asText());
        } finally {
            // dropSites removes the site rows by name, however far the test got.
            dropSites();
        }
    }

    @Test
    void sitesAndSingleNeSitesBecomeNodesAndTheirListenersFollow() throws Exception {
        // Their NEs must not be in the view yet: take the network view down and build it again after.
        removeTheNetworkView();
        try {
            // As subnetA the new subnet is removed, with all in it, by removeTheNetworkView.
            subnetA = createSubnet("junit-S");
            // A multi-NE site with ne-4 and a single-NE site with ne-5, both made while their NEs
            // are out of the view.
            String site = createSite("junit-node-site-2", false, "ne-4");
            String single = createSite("junit-node-site-3", true, "ne-5");
            // The SITE becomes a node holding ne-4, while the SINGLE_NE_SITE shows as its NE,
            // ne-5.
            HttpResponse<String> created = post(NODE + "/multiple?viewType=NETWORK", "[{\"resId\":\"" + site
                    + "\",\"nodeType\":\"SITE\",\"parentInsId\":\"" + subnetA + "\"},{\"resId\":\"" + single
                    + "\",\"nodeType\":\"SINGLE_NE_SITE\",\"parentInsId\":\"" + subnetA + "\"}]");
            assertEquals(200, created.statusCode(), created.body());
            assertEquals(new TreeSet<>(Arrays.asList(site, "ne-5")),
                    resIds(query("{\"viewType\":\"NETWORK\",\"parentInsId\":\"" + subnetA + "\"}")));
            assertEquals(Set.of("ne-4"), resIds(query("{\"viewType\":\"NETWORK\",\"parentInsId\":\"" + site + "\"}")));
            // The site is one level below subnetA (level 0), its NE one below the site.
            assertEquals("1 2", HostRunner.queryOne("SELECT STRING_AGG(TREE_LEVEL || '', ' ' ORDER BY TREE_LEVEL) FROM "
                    + "TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE WHERE INV_OBJ_RES_ID IN (?, 'ne-4')", site));
            // The edge (ne-4 to ne-5 gives the site one to ne-5) and density listeners run in the background.
            String edge = "SELECT COUNT(*) || '' FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE WHERE ? IN (SOURCE_NODE_RES_ID,"
                    + " SINK_NODE_RES_ID) AND 'ne-5' IN (SOURCE_NODE_RES_ID, SINK_NODE_RES_ID)";
            String border = "SELECT RES_ID FROM TBL_UNITOPO_NODE_BORDER WHERE RES_ID = ?";
            // Both the site's edge to ne-5 and subnetA's border row are awaited, up to 100 polls
            // 200 ms apart.
            for (int poll = 0; poll < 100 && !("1".equals(HostRunner.queryOne(edge, site))
                    && HostRunner.queryOne(border, subnetA) != null); poll++) {
                Thread.sleep(200);
            }
            assertEquals("1", HostRunner.queryOne(edge, site));
            assertEquals(subnetA, HostRunner.queryOne(border, subnetA));

            // The site is down, and subnetA with it; deleting the site takes its down state out of subnetA.
            String state = "SELECT OPER_STATUS FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE WHERE INV_OBJ_RES_ID = ?";
            // Both rows are set to down in the table directly, and then the site is deleted
            // through its endpoint.
            HostRunner.sql("UPDATE TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE SET OPER_STATUS = 'down' WHERE INV_OBJ_RES_ID IN ('"
                    + site + "', '" + subnetA + "')");
            HttpResponse<String> deleted = HostRunner.send("DELETE", "/rest/unitopo/v1/site/" + site, "admin", null);
            assertEquals(200, deleted.statusCode(), deleted.body());
            // After the delete, subnetA's state is read back from the table and must be up again.
            assertEquals("up", HostRunner.queryOne(state, subnetA));
        } finally {
            // The finally restores the shared view: the view with the junit-S subnet goes, the
            // sites go, and a new subnetA is built.
            removeTheNetworkView();
            dropSites();
            buildTheNetworkView();
        }
    }

    @Test
    void mistakesAreRefused() throws Exception {
        // An instance id that does not exist fails with 500.
        HttpResponse<String> unknown = post(NODE + "/action/move", "{\"viewType\":\"NETWORK\",\"targetParentInsId\":\""
                + subnetA + "\",\"nodeActions\":[{\"instanceId\":\"junit-no-such-node\"}]}");
        assertEquals(500, unknown.statusCode(), unknown.body());
        // viewType network in lowercase is refused with 400.
        assertEquals(400, HostRunner.send("POST", NODE + "?viewType=network", "admin",
                "{\"name\":\"junit-C\",\"nodeType\":\"SUBNET\"}").statusCode());
        // An id with an extra x is refused with 400.
        assertEquals(400, HostRunner.send("DELETE", NODE + "/" + subnetA + "x?viewType=NETWORK", "admin", null).statusCode());
        // subnetA's children are unchanged after all three calls.
        assertEquals(new TreeSet<>(Arrays.asList("ncd-1")),
                resIds(query("{\"viewType\":\"NETWORK\",\"parentInsId\":\"" + subnetA + "\"}")));
    }

    /**
     * COUNT(*) || '' turns the count into text, which is compared with the string 4.
     */
    private static boolean listenersDone() throws Exception {
        // ne-4 has edges to ne-5 and to ne-3, subnet-2 and subnet-1 (those holding ne-3 below ncd-1).
        return "4".equals(HostRunner.queryOne("SELECT COUNT(*) || '' FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE"
                + " WHERE 'ne-4' IN (SOURCE_NODE_RES_ID, SINK_NODE_RES_ID)"));
    }

    private static String createSubnet(String name) throws Exception {
        // Created at the root, without parentInsId; the new id comes back in nodeId.
        HttpResponse<String> created = post(NODE + "?viewType=NETWORK", "{\"name\":\"" + name + "\",\"nodeType\":\"SUBNET\"}");
        assertEquals(200, created.statusCode(), created.body());
        return JSON.readTree(created.body()).get("nodeId").asText();
    }

    private static String createSite(String name, boolean singleNe, String neId) throws Exception {
        // isSingleNeSite is a query parameter, and the body names the site and its one NE.
        HttpResponse<String> created = post("/rest/unitopo/v1/site?isSingleNeSite=" + singleNe,
                "{\"name\":\"" + name + "\",\"neIds\":[\"" + neId + "\"]}");
        assertEquals(200, created.statusCode(), created.body());
        return JSON.readTree(created.body()).get("siteId").asText();
    }

    private static void dropSites() throws Exception {
        // Every delete below selects through this subquery on TBL_UNITOPO_SITE, so the site rows
        // must go last or the earlier deletes would match nothing.
        String ids = "(SELECT SITE_ID FROM TBL_UNITOPO_SITE WHERE NAME LIKE 'junit-node-site%')";
        HostRunner.sql("DELETE FROM TBL_UNITOPO_NODE_BASE_ATTRIBUTE WHERE INV_OBJ_RES_ID IN " + ids,
                "DELETE FROM TBL_UNITOPO_SITE_NE WHERE SITE_ID IN " + ids,
                "DELETE FROM TBL_UNITOPO_SITE WHERE NAME LIKE 'junit-node-site%'");
    }

    private static HttpResponse<String> post(String path, String body) throws Exception {
        return HostRunner.send("POST", path, "admin", body);
    }

    private static JsonNode query(String condition) throws Exception {
        // Every query must answer 200, and the body is the failure message.
        HttpResponse<String> response = post(NODE + "/action/query", condition);
        assertEquals(200, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    /**
     * The resIds of the topoNodes of a node query result, or of an array of nodes.
     */
    private static Set<String> resIds(JsonNode result) {
        // A TreeSet sorts the ids and merges duplicates, so results compare as sets.
        return new TreeSet<>(list(result.isArray() ? result : result.get("topoNodes")));
    }

    private static List<String> list(JsonNode nodes) {
        List<String> ids = new ArrayList<>();
        // Ids keep the node order, for the assertions that check order.
        nodes.forEach(node -> ids.add(node.get("resId").asText()));
        return ids;
    }

    private static String scope(double left, double bottom, double right, double top) {
        // Builds the four corners and the center of a longitude-latitude box; for example,
        // scope(-180, -90, 180, 90) has its center at 0.0, 0.0.
        return "{\"upperLeft\":" + point(left, top) + ",\"upperRight\":" + point(right, top) + ",\"bottomLeft\":"
                + point(left, bottom) + ",\"bottomRight\":" + point(right, bottom) + ",\"center\":"
                + point((left + right) / 2, (bottom + top) / 2) + "}";
    }

    private static String point(double longitude, double latitude) {
        // Both values go in as strings in Java's double formatting, so 116 becomes 116.0.
        return "{\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude + "\"}";
    }
}
