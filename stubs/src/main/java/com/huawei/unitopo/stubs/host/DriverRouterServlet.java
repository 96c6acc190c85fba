// Stand-in for the driver router and the controller adapters: the adapter URL of a controller and its GUI URLs, from a JSON data file.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * GET {@link #ROUTER_PATH}?resourceInnerId=ID&amp;serviceUrl=... gives {"retCode": "0", "data": [{"url"}]}
 * with the adapter URL {@link #ADAPTER_PATH}/ID, or empty data for a controller not in the file.
 * POST {@link #ADAPTER_PATH}/ID?guiUrlInput={"x:input": ...} answers {"x:output": guiUrls of the
 * controller} (the RPC's input key with ":input" turned into ":output").
 * Data file (setting stub.controllers.data): {"controllers": [{"id", "name", "productName", "guiUrls": {any
 * keys}}]}; name and productName are for {@link ControllerServlet}.
 */
public class DriverRouterServlet extends HttpServlet {
    static final String ROUTER_PATH = "/rest/ies/driverrouter/v1/driver/url";

    static final String ADAPTER_PATH = "/rest/stub/v1/ctrl-gui-url";

    private static final long serialVersionUID = 1L;

    private static final String DATA_KEY = "stub.controllers.data";

    private static final String DATA_DEFAULT = "classpath:stubdata/controllers.json";

    private static final String INPUT_SUFFIX = ":input";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (!ROUTER_PATH.equals(request.getServletPath())) {
            response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }
        String ctrlId = request.getParameter("resourceInnerId");
        ObjectNode answer = StubData.MAPPER.createObjectNode().put("retCode", "0");
        ArrayNode data = answer.putArray("data");
        if (ctrlId != null && !controller(ctrlId).isMissingNode()) {
            data.addObject().put("url", ADAPTER_PATH + "/" + ctrlId);
        }
        StubData.writeJson(response, HttpServletResponse.SC_OK, answer);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String ctrlId = request.getPathInfo() == null ? "" : request.getPathInfo().replaceFirst("^/", "");
        JsonNode controller = controller(ctrlId);
        if (!ADAPTER_PATH.equals(request.getServletPath()) || controller.isMissingNode()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String input = request.getParameter("guiUrlInput");
        Iterator<String> names = input == null ? null : StubData.MAPPER.readTree(input).fieldNames();
        String inputKey = names != null && names.hasNext() ? names.next() : "";
        if (!inputKey.endsWith(INPUT_SUFFIX)) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        String outputKey = inputKey.substring(0, inputKey.length() - INPUT_SUFFIX.length()) + ":output";
        ObjectNode answer = StubData.MAPPER.createObjectNode();
        answer.set(outputKey, controller.path("guiUrls"));
        StubData.writeJson(response, HttpServletResponse.SC_OK, answer);
    }

    /**
     * The controller of that id in the data file, or a missing node.
     */
    static JsonNode controller(String ctrlId) throws IOException {
        for (JsonNode item : StubData.read(DATA_KEY, DATA_DEFAULT).path("controllers")) {
            if (ctrlId.equals(item.path("id").asText())) {
                return item;
            }
        }
        return StubData.MAPPER.missingNode();
    }
}
