// Stand-in for the northbound notification service: keeps the notifications it receives per topic and object type, and gives them back.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * POST {@link #PATH}/{topic}/{objectType} with a JSON array of notifications keeps each of them under that
 * topic and object type (200, empty body); GET on the same path gives all kept so far, oldest first. A path
 * without topic and object type, or a POST body that is no JSON array, gives 400.
 */
public class NotificationServlet extends HttpServlet {
    static final String PATH = "/restconf/nbi-ns/v1/notification/topics";

    private static final long serialVersionUID = 1L;

    private static final Map<String, ArrayNode> RECEIVED = new ConcurrentHashMap<>();

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String key = keyOf(request);
        JsonNode body;
        try {
            body = StubData.MAPPER.readTree(request.getInputStream());
        } catch (IOException e) {
            body = null;
        }
        if (key == null || body == null || !body.isArray()) {
            StubData.writeJson(response, HttpServletResponse.SC_BAD_REQUEST, "POST .../{topic}/{objectType} [...]");
            return;
        }
        ArrayNode kept = RECEIVED.computeIfAbsent(key, name -> StubData.MAPPER.createArrayNode());
        synchronized (kept) {
            kept.addAll((ArrayNode) body);
        }
        response.setStatus(HttpServletResponse.SC_OK);
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String key = keyOf(request);
        if (key == null) {
            StubData.writeJson(response, HttpServletResponse.SC_BAD_REQUEST, "GET .../{topic}/{objectType}");
            return;
        }
        ArrayNode kept = RECEIVED.getOrDefault(key, StubData.MAPPER.createArrayNode());
        synchronized (kept) {
            StubData.writeJson(response, HttpServletResponse.SC_OK, kept.deepCopy());
        }
    }

    /**
     * "topic/objectType" from the path after {@link #PATH}, or null when it is not of that form.
     */
    private static String keyOf(HttpServletRequest request) {
        String path = request.getPathInfo();
        String[] parts = path == null ? new String[0] : path.replaceFirst("^/", "").split("/", -1);
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        return parts[0] + "/" + parts[1];
    }
}
