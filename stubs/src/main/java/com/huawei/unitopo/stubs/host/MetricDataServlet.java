// Stand-in for a remote metric data source: answers the rows of a JSON data file for the posted resource ids.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * POST {@link #PATH} with {"condition": "column=value" or anything else, "resIds": [...]} gives the
 * rows whose "resId" is one of resIds; a condition "column=value" also keeps only the rows whose
 * column has that value (as text), any other condition is ignored.
 * Data file (setting stub.metric.data): a JSON array of row objects, each with "resId".
 */
public class MetricDataServlet extends HttpServlet {
    static final String PATH = "/rest/stub/v1/metric-data";

    private static final long serialVersionUID = 1L;

    private static final String DATA_KEY = "stub.metric.data";

    private static final String DATA_DEFAULT = "classpath:stubdata/metric-data.json";

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        JsonNode query = StubData.MAPPER.readTree(request.getInputStream());
        Set<String> resIds = new HashSet<>();
        query.path("resIds").forEach(resId -> resIds.add(resId.asText()));
        String condition = query.path("condition").asText("");
        int equals = condition.indexOf('=');
        String column = equals < 0 ? null : condition.substring(0, equals).trim();
        String value = equals < 0 ? null : condition.substring(equals + 1).trim();
        ArrayNode rows = StubData.MAPPER.createArrayNode();
        for (JsonNode row : StubData.read(DATA_KEY, DATA_DEFAULT)) {
            if (resIds.contains(row.path("resId").asText())
                && (column == null || value.equals(row.path(column).asText()))) {
                rows.add(row);
            }
        }
        StubData.writeJson(response, HttpServletResponse.SC_OK, rows);
    }
}
