// Stand-in for the WAN topology service's ODUk usage query: works the ODUk channel usage of links out from their attributes in the inventory folder.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * POST {@link #PATH} with [{"linkId", "ports"}, ...] gives [{"linkId", "odukUsage": [{"type", "availableNum",
 * "totalNum", "availableRatio"}, ...]}, ...], one entry per asked link in the order asked. The link is the
 * object of inventory class {@link #CLASS_NAME} with that resId; its attribute "odukChannels", a list of
 * {"type", "totalNum", "usedNum"}, gives per ODUk type availableNum = totalNum - usedNum and availableRatio =
 * availableNum * 100 / totalNum (two decimals, 0 when totalNum is 0). A link that is not there or has no such
 * attribute has an empty usage list. A body that is no JSON array gives 400.
 */
public class OdukUsageServlet extends HttpServlet {
    static final String PATH = "/rest/wantopo/v1/oduk-usage";

    static final String CLASS_NAME = "FixedNetworkLink";

    private static final long serialVersionUID = 1L;

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        JsonNode asked;
        try {
            asked = StubData.MAPPER.readTree(request.getInputStream());
        } catch (IOException e) {
            asked = null;
        }
        if (asked == null || !asked.isArray()) {
            StubData.writeJson(response, HttpServletResponse.SC_BAD_REQUEST, "A JSON array of links is expected");
            return;
        }
        Map<String, Map<String, Object>> links = new HashMap<>();
        try {
            for (Map<String, Object> link : InventoryStore.read(CLASS_NAME)) {
                links.put(InventoryStore.idOf(link), link);
            }
        } catch (ServiceException e) {
            StubData.writeJson(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
            return;
        }
        ArrayNode answer = StubData.MAPPER.createArrayNode();
        for (JsonNode each : asked) {
            String linkId = each.path("linkId").asText(null);
            ObjectNode entry = answer.addObject();
            entry.put("linkId", linkId);
            ArrayNode usage = entry.putArray("odukUsage");
            Map<String, Object> link = links.get(linkId);
            Object channels = link == null ? null : link.get("odukChannels");
            if (channels instanceof List) {
                for (Object channel : (List<?>) channels) {
                    usage.add(usageOf(StubData.MAPPER.valueToTree(channel)));
                }
            }
        }
        StubData.writeJson(response, HttpServletResponse.SC_OK, answer);
    }

    private static ObjectNode usageOf(JsonNode channel) {
        int total = channel.path("totalNum").asInt();
        int available = Math.max(0, total - channel.path("usedNum").asInt());
        ObjectNode usage = StubData.MAPPER.createObjectNode();
        usage.put("type", channel.path("type").asText(null));
        usage.put("availableNum", available);
        usage.put("totalNum", total);
        usage.put("availableRatio", total == 0 ? 0.0
            : BigDecimal.valueOf(available * 100L).divide(BigDecimal.valueOf(total), 2, RoundingMode.HALF_UP)
                .doubleValue());
        return usage;
    }
}
