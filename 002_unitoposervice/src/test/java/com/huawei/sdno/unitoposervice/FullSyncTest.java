package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The full synchronisation of the sample inventory, over HTTP on the started service, in the
 * deployment mode of the environment (super by default; the pom runs it again for the other two).
 */
class FullSyncTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    private static Path inventory;

    @BeforeAll
    static void startServiceOnTheSample() throws Exception {
        inventory = HostRunner.syncSample();
    }

    @Test
    void syncFillsTheViewsAndAResyncReplacesThem() throws Exception {
        assertEquals("ne-1,ne-2,ne-3,ne-4,ne-5", column("TBL_UNITOPO_INV_LEAF_OBJ", "RES_ID"));
        assertEquals("fd-1,fd-2,ncd-1,subnet-1,subnet-2", column("TBL_UNITOPO_INV_CONTAINER_OBJ", "RES_ID"));
        assertEquals("link-1,link-2,link-3,link-x", column("TBL_UNITOPO_INV_LINK_OBJ", "RES_ID"));
        assertEquals("link-x", column("TBL_UNITOPO_INV_CROSSDOMAIN_LINK", "RES_ID"));
        for (String view : views()) {
            String nodes = column("TBL_UNITOPO_VIEW_" + view + "_NODE", "INV_OBJ_RES_ID");
            assertTrue(nodes.contains("ne-1,ne-2,ne-3,ne-4,ne-5"), view + ": " + nodes);
            assertFalse(column("TBL_UNITOPO_VIEW_" + view + "_EDGE", "UUID").isEmpty(), view);
        }
        assertEquals("", column("TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE", "INV_OBJ_RES_ID"));

        // ne-5 and its link leave the inventory, ne-6 comes into fd-2 and ncd-1: the next sync replaces the view.
        HostRunner.editInventory(inventory, "FixedNetworkElement", array -> {
            array.remove(4);
            ObjectNode added = array.addObject();
            added.put("resId", "ne-6").put("name", "NE-6").put("productName", "NE40E").put("ownerId", "1");
        });
        HostRunner.editInventory(inventory, "FixedNetworkLink", array -> array.remove(2));
        // An IGP link comes in with its latency under the name the IGP links carry it.
        Files.writeString(inventory.resolve("IGPLink.json"), "[{\"resId\": \"igp-1\", \"aEndNeId\": \"ne-1\", "
                + "\"zEndNeId\": \"ne-2\", \"TE_latency\": \"7\"}]");
        for (String relation : Arrays.asList("FDHasNEs", "NCDHasNEs")) {
            HostRunner.editInventory(inventory, relation, array -> array.addObject().put("source_Instance_Id", relation.startsWith("FD") ? "fd-2"
                    : "ncd-1").put("target_Instance_Id", "ne-6"));
        }
        // An empty subnet without parent subnets comes into ncd-1, whose default domain is fd-1.
        HostRunner.editInventory(inventory, "Subnet", array -> array.addObject().put("resId", "subnet-3")
                .put("name", "Subnet-3").put("typeId", "subnet").put("ownerId", "1"));
        Files.writeString(inventory.resolve("NCDAssociatesFD.json"),
                "[{\"source_Instance_Id\": \"ncd-1\", \"target_Instance_Id\": \"fd-1\"}]");
        assertEquals(0, HostRunner.sync("/rest/svc/unitopo/v1/sync"));

        assertEquals("ne-1,ne-2,ne-3,ne-4,ne-6", column("TBL_UNITOPO_INV_LEAF_OBJ", "RES_ID"));
        assertEquals("igp-1,link-1,link-2,link-x", column("TBL_UNITOPO_INV_LINK_OBJ", "RES_ID"));
        assertEquals("7", HostRunner.queryOne("SELECT LATENCY || '' FROM TBL_UNITOPO_INV_LINK_OBJ WHERE RES_ID = 'igp-1'"));
        for (String view : views()) {
            String nodes = column("TBL_UNITOPO_VIEW_" + view + "_NODE", "INV_OBJ_RES_ID");
            assertTrue(nodes.contains("ne-6") && !nodes.contains("ne-5"), view + ": " + nodes);
        }
        if (views().contains("DOMAIN")) {
            assertEquals("fd-1", HostRunner.queryOne("SELECT string_agg(PARENT_NODE_RES_ID, ',') FROM "
                    + "TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION WHERE CHILD_NODE_RES_ID = 'subnet-3'"));
        }
    }

    @Test
    void statusOfAnUnknownTaskIsNotExist() throws Exception {
        HttpResponse<String> response = HostRunner.send("GET",
                "/rest/svc/unitopo/v1/sync/synchstatus/" + UUID.randomUUID(), "admin", null);
        assertEquals(200, response.statusCode(), response.body());
        assertEquals(-1, JSON.readTree(response.body()).get("status").asInt(), response.body());
    }

    /**
     * The views that the deployment mode builds, as parts of their table names.
     */
    private static List<String> views() {
        switch (DeployStaus.getDelpoyStatus()) {
            case IP_DEPLOY:
                return Arrays.asList("NETWORK");
            case INTEGRATED_DEPLOY:
                return Arrays.asList("DOMAIN", "NCD", "NETWORK");
            default:
                return Arrays.asList("DOMAIN", "NCD");
        }
    }

    /**
     * The values of a column of a table, sorted and joined by commas.
     */
    private static String column(String table, String column) throws Exception {
        String value = HostRunner.queryOne("SELECT string_agg(" + column + "::text, ',' ORDER BY " + column
                + ") FROM " + table);
        return value == null ? "" : value;
    }
}
