// Stand-in for the platform's user and privilege services: a user's roles and the roles' resource groups, from a JSON data file.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * GET {@link #ROLES_PATH}/{userid}/roles gives [{"id", "type"}] of the user's roles (none for an
 * unknown user); GET {@link #GROUPS_PATH}/{role-ids} (ids joined by "&") gives [{"roleId", "groupId"}].
 * Data file (setting stub.iam.data): {"users": [{"id", "roles": [role ids]}],
 * "roles": [{"id", "type", "groupIds": [group ids]}]}; group "2" means all devices.
 */
public class UserRoleServlet extends HttpServlet {
    static final String ROLES_PATH = "/rest/plat/uam/v1/users";

    static final String GROUPS_PATH = "/rest/plat/priv/v1/role-resource-groups";

    private static final long serialVersionUID = 1L;

    private static final String DATA_KEY = "stub.iam.data";

    private static final String DATA_DEFAULT = "classpath:stubdata/iam.json";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        JsonNode data = StubData.read(DATA_KEY, DATA_DEFAULT);
        String[] parts = request.getPathInfo() == null ? new String[0] : request.getPathInfo().split("/");
        ArrayNode answer = StubData.MAPPER.createArrayNode();
        if (ROLES_PATH.equals(request.getServletPath()) && parts.length == 3 && "roles".equals(parts[2])) {
            for (JsonNode roleId : find(data.path("users"), parts[1]).path("roles")) {
                JsonNode role = find(data.path("roles"), roleId.asText());
                answer.addObject().put("id", roleId.asText()).put("type", role.path("type").asText(null));
            }
        } else if (GROUPS_PATH.equals(request.getServletPath()) && parts.length == 2) {
            for (String roleId : parts[1].split("&")) {
                for (JsonNode groupId : find(data.path("roles"), roleId).path("groupIds")) {
                    answer.addObject().put("roleId", roleId).put("groupId", groupId.asText());
                }
            }
        } else {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        StubData.writeJson(response, HttpServletResponse.SC_OK, answer);
    }

    private static JsonNode find(JsonNode array, String id) {
        for (JsonNode item : array) {
            if (id.equals(item.path("id").asText())) {
                return item;
            }
        }
        return StubData.MAPPER.missingNode();
    }
}
