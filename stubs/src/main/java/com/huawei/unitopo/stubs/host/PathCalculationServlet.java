// Stand-in for the WAN path calculation service: single-source distances and k shortest paths over the links of the inventory folder.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jgrapht.Graph;
import org.jgrapht.GraphPath;
import org.jgrapht.alg.interfaces.ShortestPathAlgorithm.SingleSourcePaths;
import org.jgrapht.alg.shortestpath.DijkstraShortestPath;
import org.jgrapht.alg.shortestpath.YenKShortestPath;
import org.jgrapht.graph.DirectedWeightedMultigraph;

/**
 * POST {@link #SINGLE_SOURCE} with {"source", "policyType", "linkTypes": [...]} gives {"result": [{"vertex",
 * "weight"}, ...]}: the least weight from the source to each NE it reaches (the source itself 0).
 * POST {@link #K_SHORTEST} with a "destination" besides gives {"source", "destination", "result": [{"path":
 * [{"linkId", "srcNodeId", "dstNodeId", "weight"}, ...], "pathWeight"}, ...]}: up to {@link #K} loopless
 * paths, lightest first. The graph holds the links between two NEs of the classes in {@link #LINK_CLASSES}
 * whose link type or layer (ELECTRICAL, OPTICAL, IP) is in linkTypes (all links when it is empty); a link
 * weighs the value of its attribute named by policyType (also as a suffix, e.g. "TE.latency"), or 1 (a hop)
 * where it has no number there; a link runs both ways unless its direction starts with "uni". An unknown
 * source or destination gives an empty result.
 */
public class PathCalculationServlet extends HttpServlet {
    static final String SINGLE_SOURCE = "/rest/wantopo/v1/path-calculation/single-source";

    static final String K_SHORTEST = "/rest/wantopo/v1/path-calculation/k-shortest";

    private static final long serialVersionUID = 1L;

    private static final int K = 3;

    /**
     * Link class: attribute of the A-end NE, of the Z-end NE, of the link type.
     */
    private static final Map<String, String[]> LINK_CLASSES = Map.of(
        "FixedNetworkLink", new String[] {"refAEndNE", "refZEndNE", "linkTypeName"},
        "TELink", new String[] {"refAEndNE", "refZEndNE", "typeId"},
        "IGPLink", new String[] {"aEndNeId", "zEndNeId", null});

    /**
     * Link type (or TELink type id) to its layer.
     */
    private static final Map<String, String> LAYERS = new LinkedHashMap<>();

    static {
        for (String type : new String[] {"TELINK", "ELECTRICALLINK", "LAGLINK", "ODULINK", "ODU"}) {
            LAYERS.put(type, "ELECTRICAL");
        }
        for (String type : new String[] {"FIBER", "OPTICALLINK", "OCHLINK", "OTS", "OPS", "OMS"}) {
            LAYERS.put(type, "OPTICAL");
        }
        for (String type : new String[] {"L2LINK", "IPLINK", "TRUNKLINK", "IGPLINK", "CROSSLINK", "MULTILAYLINK"}) {
            LAYERS.put(type, "IP");
        }
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        JsonNode query = StubData.MAPPER.readTree(request.getInputStream());
        Graph<String, Link> graph;
        try {
            graph = graph(query.path("policyType").asText(""), query.path("linkTypes"));
        } catch (ServiceException e) {
            StubData.writeJson(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                Map.of("message", String.valueOf(e.getMessage())));
            return;
        }
        String source = query.path("source").asText();
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> result = new ArrayList<>();
        if (SINGLE_SOURCE.equals(request.getServletPath())) {
            if (graph.containsVertex(source)) {
                SingleSourcePaths<String, Link> paths = new DijkstraShortestPath<>(graph).getPaths(source);
                for (String vertex : graph.vertexSet()) {
                    double weight = paths.getWeight(vertex);
                    if (!Double.isInfinite(weight)) {
                        result.add(Map.of("vertex", vertex, "weight", Math.round(weight)));
                    }
                }
            }
        } else {
            String destination = query.path("destination").asText();
            answer.put("source", source);
            answer.put("destination", destination);
            if (graph.containsVertex(source) && graph.containsVertex(destination) && !source.equals(destination)) {
                for (GraphPath<String, Link> path : new YenKShortestPath<>(graph).getPaths(source, destination, K)) {
                    List<Map<String, Object>> links = new ArrayList<>();
                    for (Link link : path.getEdgeList()) {
                        links.add(Map.of("linkId", link.id, "srcNodeId", graph.getEdgeSource(link), "dstNodeId",
                            graph.getEdgeTarget(link), "weight", Math.round(link.weight)));
                    }
                    result.add(Map.of("path", links, "pathWeight", Math.round(path.getWeight())));
                }
            }
        }
        answer.put("result", result);
        StubData.writeJson(response, HttpServletResponse.SC_OK, answer);
    }

    private static Graph<String, Link> graph(String policyType, JsonNode linkTypes) throws ServiceException {
        Set<String> kept = new HashSet<>();
        linkTypes.forEach(type -> kept.add(type.asText().toUpperCase(Locale.ROOT)));
        Graph<String, Link> graph = new DirectedWeightedMultigraph<>(Link.class);
        for (Map.Entry<String, String[]> linkClass : LINK_CLASSES.entrySet()) {
            String[] names = linkClass.getValue();
            for (Map<String, Object> object : InventoryStore.read(linkClass.getKey())) {
                Object aEnd = InventoryStore.attribute(object, names[0]);
                Object zEnd = InventoryStore.attribute(object, names[1]);
                String type = String.valueOf(names[2] == null ? "IGPLINK" : InventoryStore.attribute(object, names[2]))
                    .toUpperCase(Locale.ROOT);
                if (aEnd == null || zEnd == null
                    || !kept.isEmpty() && !kept.contains(type) && !kept.contains(LAYERS.get(type))) {
                    continue;
                }
                double weight = weight(object, policyType);
                String id = InventoryStore.idOf(object);
                add(graph, new Link(id, weight), aEnd.toString(), zEnd.toString());
                Object direction = object.get("direction");
                if (direction == null || !direction.toString().toLowerCase(Locale.ROOT).startsWith("uni")) {
                    add(graph, new Link(id, weight), zEnd.toString(), aEnd.toString());
                }
            }
        }
        return graph;
    }

    private static void add(Graph<String, Link> graph, Link link, String from, String to) {
        graph.addVertex(from);
        graph.addVertex(to);
        graph.addEdge(from, to, link);
        graph.setEdgeWeight(link, link.weight);
    }

    private static double weight(Map<String, Object> link, String policyType) {
        if (policyType.isEmpty()) {
            return 1;
        }
        Object value = InventoryStore.attribute(link, policyType);
        for (Map.Entry<String, Object> entry : link.entrySet()) {
            if (value == null && entry.getKey().toLowerCase(Locale.ROOT)
                .endsWith("." + policyType.toLowerCase(Locale.ROOT))) {
                value = entry.getValue();
            }
        }
        try {
            return value == null ? 1 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * One direction of a link (a new object for each, as the graph keeps edges by identity).
     */
    private static final class Link {
        private final String id;

        private final double weight;

        Link(String id, double weight) {
            this.id = id;
            this.weight = weight;
        }
    }
}
