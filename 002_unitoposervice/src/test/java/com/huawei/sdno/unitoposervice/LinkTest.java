/*
 * Drives the link REST endpoints of a running service through HostRunner, against the sample
 * inventory that HostRunner.syncSample prepares once for the class. Every request acts as user
 * admin. post and get pass the answer to read, which fails the test on any status but 200 and
 * parses the body with the shared mapper. linkIds and ends flatten a result into one string, so a
 * single assertEquals checks several fields and prints them all on failure. When it passes, the
 * add/update/remove test takes link-t out for good, so the other tests see the sample's links
 * whatever order they run in.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Link queries and link operations over HTTP on the view of the synced sample inventory.
 */
class LinkTest {
    /**
     * One mapper encodes the request lists in send and parses every response and the inventory
     * file.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Directory of the synced sample, set once in syncTheSample and read by inventoryLink to see
     * what the inventory holds after a removal.
     */
    private static Path inventory;

    @BeforeAll
    static void syncTheSample() throws Exception {
        // Runs once before any test of the class, so all tests share this one synced state and
        // must leave it as they found it.
        inventory = HostRunner.syncSample();
    }

    @Test
    void viewLinksBetweenTwoNesAndTheirDetails() throws Exception {
        // refNEIds is one comma-separated string, not a JSON array, and the answer holds the
        // view's edges between the two NEs.
        JsonNode edges = post("/rest/unitopo/v1/link/action/query",
                "{\"viewType\":\"CONTROLLER\",\"refNEIds\":\"ne-2,ne-3\"}").get("topoViewLinks");
        assertEquals(1, edges.size(), edges.toString());
        JsonNode edge = edges.get(0);
        // Joining the two ends also checks the direction: ne-2 must be the from end and ne-3 the
        // to end.
        assertEquals("ne-2>ne-3", edge.get("fromId").asText() + ">" + edge.get("toId").asText());
        // linkNum counts the inventory links folded into the edge, and only link-x joins ne-2 and
        // ne-3.
        assertEquals(1, edge.get("linkNum").asInt());

        // The edge id is taken from the first answer rather than written in, and the detail query
        // expands it into its links.
        JsonNode details = post("/rest/unitopo/v1/link/query/detail",
                "{\"viewType\":\"CONTROLLER\",\"edgeId\":\"" + edge.get("resId").asText() + "\"}");
        assertEquals(1, details.get("totalNum").asInt(), details.toString());
        JsonNode link = details.get("topoLinks").get(0);
        // Six fields are joined into one string, so a single comparison checks the link's id, both
        // NE names, both ports and its state.
        assertEquals("link-x NE-2 ne-2-port-1 NE-3 ne-3-port-1 up", String.join(" ", link.get("resId").asText(),
                link.get("refAendNEName").asText(), link.get("refAendLTP").asText(), link.get("refZendNEName").asText(),
                link.get("refZendLTP").asText(), link.get("operState").asText()));

        // The svc variant reads the domain view, where link-x joins the two forwarding domains.
        assertEquals("[fd-1>fd-2]", ends(post("/rest/svc/unitopo/v1/link/action/query",
                "{\"refNEIds\":\"fd-1,fd-2\"}")));
    }

    @Test
    void boundaryLinksOfAnNeLeaveItsSubnetOrDomain() throws Exception {
        // subnet-2 holds ne-2 and ne-3, so link-x between them stays inside it, and only link-1,
        // to ne-1, crosses its border.
        assertEquals("[link-1]", linkIds(get("/rest/svc/unitopo/v1/link/ncd-1/subnet-2/ne-2/boundary-links")));
        // In the domain view ne-2 shares fd-1 with ne-1, so link-1 stays inside, and link-x, going
        // to ne-3 in fd-2, is the only boundary link.
        assertEquals("[link-x]", linkIds(get("/rest/unitopo/v1/link/fd-1/fd-1/ne-2/boundary-links")));
    }

    @Test
    void innerDomainLinksArePagedWithAndWithoutTheCache() throws Exception {
        String query = "/rest/svc/unitopo/v1/link/innerdomain/action/query";
        // pageNum counts from 0. With pageSize 1, page 0 holds link-2 (ne-3 to ne-4) and page 1
        // holds link-3 (ne-4 to ne-5), and both pages report the total of 2.
        JsonNode first = post(query, "{\"domainId\":\"fd-2\",\"pageNum\":0,\"pageSize\":1}");
        JsonNode second = post(query, "{\"domainId\":\"fd-2\",\"pageNum\":1,\"pageSize\":1}");
        // One string compares both totals, the second page's marker and the ids of both pages
        // together.
        assertEquals("2 [link-2] 2 1 [link-3]", first.get("totalNum") + " " + linkIds(first) + " "
                + second.get("totalNum") + " " + second.get("marker") + " " + linkIds(second));
        // The detail query with a domain id goes the inner-domain way (pages of 1000).
        assertEquals("[link-2, link-3]", linkIds(post("/rest/svc/unitopo/v1/link/query/detail",
                "{\"domainId\":\"fd-2\"}")));

        // The cached variant does no query in this version: its delegate returns nothing.
        HttpResponse<String> cached = HostRunner.send("POST", query + "-withcache", "admin", "{\"domainId\":\"fd-2\"}");
        // The raw response is checked here rather than going through read, since the expected body
        // is empty, not JSON.
        assertEquals(200, cached.statusCode(), cached.body());
        assertEquals("", cached.body());
    }

    @Test
    void networkViewLinksOfAddedNodesOnly() throws Exception {
        String query = "/rest/unitopo/v1/link/networkview/action/query";
        // ne-3 lies inside subnet-1, so link-2 from ne-3 to ne-4 shows as an edge between ne-4 and
        // subnet-1. ends sorts the pairs, so the order the server returns them in does not matter.
        assertEquals("[ne-4>ne-5, ne-4>subnet-1]", ends(post(query,
                "{\"viewType\":\"CONTROLLER\",\"allNodeIds\":[\"ne-4\",\"ne-5\",\"subnet-1\"]}")));
        // With ne-5 added, only the edges between ne-5 and the nodes already shown come back.
        assertEquals("[ne-4>ne-5]", ends(post(query,
                "{\"viewType\":\"CONTROLLER\",\"allNodeIds\":[\"ne-4\",\"ne-5\",\"subnet-1\"],\"addNodeIds\":[\"ne-5\"]}")));
    }

    @Test
    void linkAddedUpdatedRecycledRecoveredAndRemoved() throws Exception {
        // link-t joins ne-4 and ne-5 on port 8 of each, running beside the sample's link-3 between
        // the same NEs.
        String link = "{\"id\":\"link-t\",\"name\":\"T\",\"refAEndNE\":\"ne-4\",\"refZEndNE\":\"ne-5\","
                + "\"refAEndLTP\":\"ne-4-port-8\",\"refZEndLTP\":\"ne-5-port-8\",\"direction\":\"bidirection\","
                + "\"logicalType\":\"IPLINK\",\"operState\":\"up\"}";
        // The add endpoint gets a one-element array; send shows how the link's JSON text is
        // carried in it.
        assertEquals(200, send("POST", "/rest/svc/unitopo/v1/links", List.of(link)).statusCode());
        JsonNode edge = post("/rest/unitopo/v1/link/action/query",
                "{\"viewType\":\"CONTROLLER\",\"refNEIds\":\"ne-4,ne-5\"}").get("topoViewLinks").get(0);
        // The ne-4 to ne-5 edge now folds two links, link-3 and link-t, so its linkNum goes from 1
        // to 2.
        assertEquals(2, edge.get("linkNum").asInt(), edge.toString());
        assertEquals("[link-3, link-t]", linkIds(post("/rest/unitopo/v1/link/query/detail",
                "{\"viewType\":\"CONTROLLER\",\"edgeId\":\"" + edge.get("resId").asText() + "\"}")));

        // The replaces match whole quoted values, so only the name T and the operState up change,
        // to T2 and down; the id link-t holds no quoted T.
        assertEquals(200, send("PUT", "/rest/svc/unitopo/v1/links",
                List.of(link.replace("\"T\"", "\"T2\"").replace("\"up\"", "\"down\""))).statusCode());
        JsonNode updated = detail("link-t").get("topoLinks").get(0);
        // The port is checked as well: the update carries the same ends, so refAendLTP stays
        // ne-4-port-8.
        assertEquals("T2 down ne-4-port-8", updated.get("name").asText() + " " + updated.get("operState").asText()
                + " " + updated.get("refAendLTP").asText());

        // With toRecycleBin=true the link leaves the queries but is kept in the inventory file
        // with a deleteTime set.
        assertEquals(200, send("POST", "/rest/svc/unitopo/v1/links/action/remove?toRecycleBin=true",
                List.of("link-t")).statusCode());
        assertEquals(0, detail("link-t").get("totalNum").asInt());
        // path gives a missing node when the field is absent, and its asLong is 0, so an absent
        // link or deleteTime fails the assertion instead of throwing.
        assertTrue(inventoryLink("link-t").path("deleteTime").asLong() > 0, inventoryLink("link-t").toString());

        // The same ends again recover the link from the recycle bin.
        assertEquals(200, send("POST", "/rest/svc/unitopo/v1/links",
                List.of("{\"refAEndLTP\":\"ne-4-port-8\",\"refZEndLTP\":\"ne-5-port-8\"}")).statusCode());
        // The body named only the two ports, with no id and no name, yet the link is expected back
        // under its old id link-t.
        assertEquals("[link-t]", linkIds(detail("link-t")));

        // With toRecycleBin=false the link is removed from the inventory file altogether.
        assertEquals(200, send("POST", "/rest/svc/unitopo/v1/links/action/remove?toRecycleBin=false",
                List.of("link-t")).statusCode());
        assertEquals(0, detail("link-t").get("totalNum").asInt());
        assertTrue(inventoryLink("link-t").isMissingNode());
        // Only link-3 is left on the ne-4 to ne-5 edge, so linkNum is back at 1, as in the sample.
        assertEquals(1, post("/rest/unitopo/v1/link/action/query", "{\"viewType\":\"CONTROLLER\",\"refNEIds\":"
                + "\"ne-4,ne-5\"}").get("topoViewLinks").get(0).get("linkNum").asInt());
    }

    @Test
    void removalWithoutItsModeIsRefusedAndAnEmptyListDoesNothing() throws Exception {
        // Without the toRecycleBin parameter the removal is refused with 400. With the parameter
        // and an empty list it answers 200, and link-1 is still there after both calls.
        HttpResponse<String> noMode = send("POST", "/rest/svc/unitopo/v1/links/action/remove", List.of("link-1"));
        assertEquals(400, noMode.statusCode(), noMode.body());
        assertEquals(200, send("POST", "/rest/svc/unitopo/v1/links/action/remove?toRecycleBin=false", List.of())
                .statusCode());
        assertEquals("[link-1]", linkIds(detail("link-1")));
    }

    private static JsonNode detail(String linkId) throws Exception {
        // Queries by linkIdList alone, with no view type; a removed link gives a totalNum of 0.
        return post("/rest/unitopo/v1/link/query/detail", "{\"linkIdList\":[\"" + linkId + "\"]}");
    }

    private static HttpResponse<String> send(String method, String path, List<String> body) throws Exception {
        // Jackson writes each list element as a JSON string. A link's JSON text therefore travels
        // escaped inside the array, and an id list becomes an array of plain id strings.
        return HostRunner.send(method, path, "admin", JSON.writeValueAsString(body));
    }

    private static JsonNode post(String path, String body) throws Exception {
        // The body is sent exactly as given, and the answer must be 200 and valid JSON.
        return read(HostRunner.send("POST", path, "admin", body));
    }

    private static JsonNode get(String path) throws Exception {
        return read(HostRunner.send("GET", path, "admin", null));
    }

    private static JsonNode read(HttpResponse<String> response) throws Exception {
        // The body serves as the failure message, so a refused request shows the service's error.
        assertEquals(200, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    /**
     * The ids of the links of a link result, in their order.
     */
    private static String linkIds(JsonNode result) {
        List<String> ids = new ArrayList<>();
        // Ids keep the order of topoLinks, so the assertions also check the order the service
        // returns them in.
        result.get("topoLinks").forEach(link -> ids.add(link.get("resId").asText()));
        return ids.toString();
    }

    /**
     * "from>to" of the edges of a view link result, sorted.
     */
    private static String ends(JsonNode result) {
        List<String> ends = new ArrayList<>();
        result.get("topoViewLinks").forEach(edge -> ends.add(edge.get("fromId").asText() + ">"
                + edge.get("toId").asText()));
        // sort(null) uses natural String order, which makes the result independent of the order of
        // topoViewLinks.
        ends.sort(null);
        return ends.toString();
    }

    /**
     * The link as the inventory stand-in keeps it, or a missing node.
     */
    private static JsonNode inventoryLink(String id) throws Exception {
        // The file is read again at each call, so it shows the inventory as it stands after the
        // latest request; links are matched on resId.
        for (JsonNode link : JSON.readTree(inventory.resolve("FixedNetworkLink.json").toFile())) {
            if (id.equals(link.path("resId").asText())) {
                return link;
            }
        }
        // Returning a missing node instead of null lets callers call path or isMissingNode on the
        // result.
        return JSON.missingNode();
    }
}
