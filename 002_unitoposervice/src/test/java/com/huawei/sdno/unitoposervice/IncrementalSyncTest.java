package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.huawei.netmatrix.unicbb.proxy.message.SDNOMessagePublisher;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.unitopo.stubs.Settings;

import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Resource change and state messages pushed on the stand-in MQ (a Redis list per topic) after a
 * full sync of the sample inventory, seen in the views.
 */
class IncrementalSyncTest {
    /**
     * The network-view tree levels are checked only when the deployment is not the super one.
     */
    private static final boolean NETWORK_VIEW = DeployStaus.getDelpoyStatus() != DeployStaus.SUPER_DEPLOY;

    /**
     * The view whose nodes the NE handler keeps current: the network view in the IP deployment, else the
     * controller-domain view.
     */
    private static final String VIEW = DeployStaus.getDelpoyStatus() == DeployStaus.IP_DEPLOY ? "NETWORK" : "NCD";

    /**
     * The edges of a link from ne-4 to ne-1 in that view. ne-1 sits in subnet-1, beside ne-4 at the top of the view:
     * the controller-domain view joins ne-4 to subnet-1, the network view keeps an edge on each level.
     */
    private static final String EDGES_OF_NE_4_TO_NE_1 = "NCD".equals(VIEW) ? "ne-4-subnet-1" : "ne-1-ne-4,ne-4-subnet-1";

    /**
     * syncSample runs before each test, so each test gets a fresh inventory folder and a resynced
     * database.
     */
    private Path inventory;

    @BeforeEach
    void syncTheSample() throws Exception {
        inventory = HostRunner.syncSample();
    }

    @Test
    void neMessagesAddRenameAndDeleteANode() throws Exception {
        publishChange("add", "className", "FixedNetworkElement",
                "{\"resId\":\"ne-7\",\"name\":\"NE-7\",\"productName\":\"NE40E\",\"ownerId\":\"1\"}");
        String nameOfNe7 = "SELECT NAME FROM TBL_UNITOPO_VIEW_" + VIEW + "_NODE WHERE INV_OBJ_RES_ID = 'ne-7'";
        // The handlers consume the MQ asynchronously, so the name is polled rather than read once.
        awaitValue("NE-7", () -> value(nameOfNe7));

        // A modify message makes the handler read the NE from the inventory again.
        HostRunner.editInventory(inventory, "FixedNetworkElement", array -> array.addObject().put("resId", "ne-7")
                .put("name", "NE-7-renamed").put("productName", "NE40E").put("ownerId", "1"));
        publishChange("modify", "className", "FixedNetworkElement", "{\"resId\":\"ne-7\"}");
        awaitValue("NE-7-renamed", () -> value(nameOfNe7));

        publishChange("delete", "className", "FixedNetworkElement", "{\"resId\":\"ne-7\"}");
        // null means the node row is gone, since a query with no rows reads as null.
        awaitValue(null, () -> value(nameOfNe7));
        // COUNT gives "0", never null.
        assertEquals("0", value("SELECT COUNT(*) FROM TBL_UNITOPO_INV_LEAF_OBJ WHERE RES_ID = 'ne-7'"));
    }

    @Test
    void anNeAddedByMessageTakesItsStateFromTheInventory() throws Exception {
        // The inventory holds commuState down but the message does not, so "down" shows the
        // handler read the NE from the inventory.
        HostRunner.editInventory(inventory, "FixedNetworkElement", array -> array.addObject().put("resId", "ne-6")
                .put("name", "NE-6").put("productName", "NE40E").put("ownerId", "1").put("commuState", "down"));
        publishChange("add", "className", "FixedNetworkElement", "{\"resId\":\"ne-6\",\"name\":\"NE-6\"}");
        awaitValue("down", () -> value("SELECT OPER_STATE FROM TBL_UNITOPO_INV_LEAF_OBJ WHERE RES_ID = 'ne-6'"));
    }

    @Test
    void linkMessagesAddAndRemoveAnEdge() throws Exception {
        // The query is built before the add, while link-9 still has no edges.
        String edgeOfLink = edgesOf("link-9");
        String link = "{\"resId\":\"link-9\",\"name\":\"NE-4 to NE-1\",\"refAEndNE\":\"ne-4\",\"refZEndNE\":\"ne-1\","
                + "\"refAEndLTP\":\"ne-4-port-9\",\"refZEndLTP\":\"ne-1-port-9\",\"linkTypeName\":\"IPLINK\"}";
        publishChange("add", "className", "FixedNetworkLink", link);
        awaitValue(EDGES_OF_NE_4_TO_NE_1, () -> value(edgeOfLink));

        // The delete message carries the full link again, the same object as the add.
        publishChange("delete", "className", "FixedNetworkLink", link);
        awaitValue(null, () -> value(edgeOfLink));
        assertEquals("0", value("SELECT COUNT(*) FROM TBL_UNITOPO_INV_LINK_OBJ WHERE RES_ID = 'link-9'"));
    }

    @Test
    void anIgpLinkMessageKeepsItsEndsAndLatency() throws Exception {
        publishChange("add", "className", "IGPLink", "{\"resId\":\"igp-9\",\"aEndNeId\":\"ne-4\","
                + "\"zEndNeId\":\"ne-1\",\"TE_latency\":7,\"linkTypeName\":\"IGPLINK\"}");
        // The columns are joined with the SQL || operator. The 7 comes from the TE_latency field
        // of the message.
        awaitValue("ne-4 ne-1 7", () -> value("SELECT REF_AEND_NODE || ' ' || REF_ZEND_NODE || ' ' || LATENCY "
                + "FROM TBL_UNITOPO_INV_LINK_OBJ WHERE RES_ID = 'igp-9'"));
        // Its edges are in place, so the handler no longer holds an edge lock in Redis when the test run ends.
        awaitValue(EDGES_OF_NE_4_TO_NE_1, () -> value(edgesOf("igp-9")));
    }

    @Test
    void subnetMovedToTheRootChangesTheTree() throws Exception {
        // The move is a delete of the relation to subnet-1 followed by an add of the relation to
        // subnet-root.
        publishChange("delete", "relationName", "SubnetLocatedInSubnet",
                "{\"sourceInstanceId\":\"subnet-2\",\"targetInstanceId\":\"subnet-1\"}");
        publishChange("add", "relationName", "SubnetLocatedInSubnet",
                "{\"sourceInstanceId\":\"subnet-2\",\"targetInstanceId\":\"subnet-root\",\"targetNativeId\":\"3\"}");
        // Under the root, subnet-2 hangs from the controller domain in its view, and from nothing in the network view.
        awaitValue("NCD".equals(VIEW) ? "ncd-1" : null, () -> value("SELECT string_agg(PARENT_NODE_RES_ID, ',') FROM "
                + "TBL_UNITOPO_VIEW_" + VIEW + "_NODE_RELATION WHERE CHILD_NODE_RES_ID = 'subnet-2'"));
        // Network-view tree levels exist only outside the super deployment.
        if (NETWORK_VIEW) {
            // The network view recalculates the levels: subnet-2 and its NEs move one level up.
            awaitValue("ne-2:1,subnet-2:0", () -> value("SELECT string_agg(INV_OBJ_RES_ID || ':' || TREE_LEVEL, ',' "
                    + "ORDER BY INV_OBJ_RES_ID) FROM TBL_UNITOPO_VIEW_NETWORK_NODE "
                    + "WHERE INV_OBJ_RES_ID IN ('ne-2', 'subnet-2')"));
        }
    }

    @Test
    void subnetPutBackUnderItsParentIsASubnetChildInTheDomainView() throws Exception {
        // assumeTrue skips the test in the IP deployment rather than failing it.
        assumeTrue(DeployStaus.getDelpoyStatus() != DeployStaus.IP_DEPLOY, "the IP deployment keeps no domain view");
        // The relations between the per-domain copies of subnet-1 and subnet-2.
        String childTypes = "SELECT string_agg(DISTINCT CHILD_NODE_TYPE || '', ',') FROM TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION "
                + "WHERE PARENT_NODE_TYPE = 4 AND CHILD_NODE_RES_ID NOT LIKE 'ne-%'";
        // After the delete no non-NE child of a type-4 parent is left, so string_agg gives null.
        // After the add, 4 is the only child type again. The || '' turns the type into text for
        // string_agg.
        publishChange("delete", "relationName", "SubnetLocatedInSubnet",
                "{\"sourceInstanceId\":\"subnet-2\",\"targetInstanceId\":\"subnet-1\"}");
        awaitValue(null, () -> value(childTypes));
        publishChange("add", "relationName", "SubnetLocatedInSubnet",
                "{\"sourceInstanceId\":\"subnet-2\",\"targetInstanceId\":\"subnet-1\"}");
        awaitValue("4", () -> value(childTypes));
    }

    @Test
    void stateMessagesTakeEffectOnRefresh() throws Exception {
        String neState = "SELECT OPER_STATUS FROM TBL_UNITOPO_VIEW_" + VIEW + "_NODE WHERE INV_OBJ_RES_ID = 'ne-1'";
                String edgeState = "SELECT string_agg(DISTINCT E.STATUS::text, ',') FROM TBL_UNITOPO_VIEW_" + VIEW
                + "_EDGE E JOIN TBL_UNITOPO_VIEW_" + VIEW + "_EDGE_LINK_RELATION R ON R.EDGE_ID = E.UUID "
                + "WHERE R.LINK_ID = 'link-1'";
        // The first round moves ne-1 and link-1 away from the synced state and the second moves
        // them back, so each round shows a change.
        for (int state : new int[] {1, 0}) {
            publishState("FixedNetworkElement", "{\"resId\":\"ne-1\",\"commuState\":" + state + "}");
            publishState("FixedNetworkLink", "{\"resId\":\"link-1\",\"operateState\":" + state + "}");
            // The handlers keep the states until the refresh endpoints apply them.
            awaitValue((state == 1 ? "down," : "up,") + state, () -> {
                // Both refreshes are posted on every poll, because a refresh sent before the
                // handler has consumed the message applies nothing.
                for (String kind : new String[] {"node", "edge"}) {
                    assertEquals(200, HostRunner.send("POST", "/rest/svc/unitopo/v1/increment/" + kind + "/status",
                            "admin", null).statusCode());
                }
                return value(neState) + "," + value(edgeState);
            });
        }
    }

    @Test
    void messageOfAnUnwatchedClassIsIgnored() throws Exception {
        // The result must be exactly "NE-8": a node for oa-1 would add OA-1 to the list.
        publishChange("add", "className", "OpticalAmplifier", "{\"resId\":\"oa-1\",\"name\":\"OA-1\"}");
        publishChange("add", "className", "FixedNetworkElement",
                "{\"resId\":\"ne-8\",\"name\":\"NE-8\",\"productName\":\"NE40E\",\"ownerId\":\"1\"}");
        String names = "SELECT string_agg(NAME, ',') FROM TBL_UNITOPO_VIEW_" + VIEW
                + "_NODE WHERE INV_OBJ_RES_ID IN ('ne-8', 'oa-1')";
        awaitValue("NE-8", () -> value(names));
    }

    private static String edgesOf(String linkId) {
        // Edges are ordered by source, then sink, so the joined text is stable, for example
        // "ne-1-ne-4,ne-4-subnet-1".
        return "SELECT string_agg(E.SOURCE_NODE_RES_ID || '-' || E.SINK_NODE_RES_ID, ',' ORDER BY E.SOURCE_NODE_RES_ID, "
                + "E.SINK_NODE_RES_ID) FROM TBL_UNITOPO_VIEW_" + VIEW + "_EDGE E JOIN TBL_UNITOPO_VIEW_" + VIEW
                + "_EDGE_LINK_RELATION R ON R.EDGE_ID = E.UUID WHERE R.LINK_ID = '" + linkId + "'";
    }

    private static void publishChange(String action, String nameKey, String name, String object) {
        // System.nanoTime only grows within one JVM, so later messages carry larger changeTime
        // values.
        SDNOMessagePublisher.produceMsg(Settings.get("mq.topic.resourceChange"), "{\"action\":\"" + action + "\",\""
                + nameKey + "\":\"" + name + "\",\"changeTime\":" + System.nanoTime() + ",\"objList\":[" + object
                + "]}", null);
    }

    private static void publishState(String className, String object) {
        // State messages carry no action and no changeTime.
        SDNOMessagePublisher.produceMsg(Settings.get("mq.topic.stateChange"),
                "{\"className\":\"" + className + "\",\"objList\":[" + object + "]}", null);
    }

    private static String value(String query) throws Exception {
        return HostRunner.queryOne(query);
    }

    /**
     * Reads the value until it is the expected one, at most 200 times with a short pause between reads.
     */
    private static void awaitValue(String expected, Callable<String> read) throws Exception {
        String actual = read.call();
        // At most 200 reads 100 ms apart, about 20 s. The assert then reports the last value read.
        for (int poll = 0; poll < 200 && !Objects.equals(expected, actual); poll++) {
            Thread.sleep(100);
            actual = read.call();
        }
        assertEquals(expected, actual);
    }
}
