// Stand-in for the physical topology service's node query: the nodes of a topology with their positions, from the inventory folder.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Constants;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Filter;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * GET {@link #PATH}?limit=N&amp;marker=M&amp;content-selector=["attr", ...]&amp;conditions=[{"simple":
 * {"name", "value", "operator", "caseSensitive"}, "logOp"}, ...] gives {"dataList": [...], "hasNext",
 * "marker"}: the objects of inventory class {@link #CLASS_NAME} that pass the conditions (each one joined
 * to the result of those before it by its own logOp, "or" or else "and"; operators as the inventory's:
 * equal, in, isnull), cut to the selected attributes (all when none), at most limit of them (all when
 * absent) from the position the marker names (the start when absent or empty). The answer's marker names
 * the next page when hasNext is true, else it is empty. Bad parameters give 400.
 */
public class TopologyNodeServlet extends HttpServlet {
    static final String PATH = "/rest/topology/v3/nodes";

    /**
     * The nodes are stored as {@code <inventory.dir>/TopologyNode.json}.
     */
    static final String CLASS_NAME = "TopologyNode";

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        List<Map<String, Object>> page = new ArrayList<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            String limitText = request.getParameter("limit");
            int limit = limitText == null ? Integer.MAX_VALUE : Integer.parseInt(limitText);
            String marker = request.getParameter("marker");
            int start = marker == null || marker.isEmpty() ? 0 : Integer.parseInt(marker);
            if (limit < 1 || start < 0) {
                throw new IllegalArgumentException("limit must be positive and marker not negative");
            }
            String selector = request.getParameter("content-selector");
            List<String> attributes = selector == null || selector.isBlank() ? null
                : StubData.MAPPER.readValue(selector, new TypeReference<List<String>>() {
                });
            String conditions = request.getParameter("conditions");
            JsonNode filters = conditions == null || conditions.isBlank()
                ? StubData.MAPPER.createArrayNode() : StubData.MAPPER.readTree(conditions);
            int found = 0;
            for (Map<String, Object> node : InventoryStore.read(CLASS_NAME)) {
                if (matches(node, filters) && found++ >= start && page.size() < limit) {
                    page.add(InventoryStore.select(node, attributes));
                }
            }
            boolean hasNext = found > start + page.size();
            answer.put("dataList", page);
            answer.put("hasNext", hasNext);
            answer.put("marker", hasNext ? String.valueOf(start + page.size()) : "");
        } catch (IllegalArgumentException | JsonProcessingException e) {
            StubData.writeJson(response, HttpServletResponse.SC_BAD_REQUEST,
                Map.of("message", String.valueOf(e.getMessage())));
            return;
        } catch (ServiceException e) {
            StubData.writeJson(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                Map.of("message", String.valueOf(e.getMessage())));
            return;
        }
        StubData.writeJson(response, HttpServletResponse.SC_OK, answer);
    }

    /**
     * Folds the filters from left to right; a filter's "simple" is one condition or an array of them
     * (all of which must hold).
     */
    private static boolean matches(Map<String, Object> node, JsonNode filters) throws JsonProcessingException {
        if (!filters.isArray()) {
            throw new IllegalArgumentException("conditions must be a JSON array");
        }
        Boolean result = null;
        for (JsonNode item : filters) {
            Filter filter = new Filter();
            JsonNode simple = item.path("simple");
            for (JsonNode condition : simple.isArray() ? simple : StubData.MAPPER.createArrayNode().add(simple)) {
                filter.addSimple(condition(condition));
            }
            boolean match = InventoryStore.matches(node, filter);
            boolean or = Constants.LogOp.OR.toString().equalsIgnoreCase(item.path("logOp").asText());
            result = result == null ? match : or ? result || match : result && match;
        }
        return result == null || result;
    }

    private static PropertyFilterCondition<Object> condition(JsonNode json) throws JsonProcessingException {
        if (!json.path("name").isTextual()) {
            throw new IllegalArgumentException("A condition without a name: " + json);
        }
        PropertyFilterCondition<Object> condition = new PropertyFilterCondition<>(json.path("name").asText(),
            json.hasNonNull("value") ? StubData.MAPPER.treeToValue(json.get("value"), Object.class) : null);
        condition.setOperator(json.path("operator").asText(Constants.Operator.EQUAL.toString()));
        condition.setCaseSensitive(json.path("caseSensitive").asBoolean(true));
        return condition;
    }
}
