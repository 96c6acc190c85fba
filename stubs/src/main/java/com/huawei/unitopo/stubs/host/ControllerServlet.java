// Stand-in for the access-system (controller) instance service: a controller's id, name and product name, from the controllers data file.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * GET {@link #PATH}/{id} gives {"id", "name", "productName"} of the controller in the data file of
 * {@link DriverRouterServlet} (setting stub.controllers.data); an unknown id gives 404 with an empty
 * body, which the caller reads as no controller.
 */
public class ControllerServlet extends HttpServlet {
    static final String PATH = "/rest/ies/systemaccesspoint/v1/instance";

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String ctrlId = request.getPathInfo() == null ? "" : request.getPathInfo().replaceFirst("^/", "");
        JsonNode controller = DriverRouterServlet.controller(ctrlId);
        if (controller.isMissingNode()) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        ObjectNode answer = StubData.MAPPER.createObjectNode().put("id", ctrlId)
            .put("name", controller.path("name").asText(null))
            .put("productName", controller.path("productName").asText(null));
        StubData.writeJson(response, HttpServletResponse.SC_OK, answer);
    }
}
