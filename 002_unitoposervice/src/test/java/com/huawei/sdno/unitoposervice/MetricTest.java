/*
 * Seeds two network-view edges straight into the database, then queries their bandwidth metrics
 * over HTTP. @BeforeAll starts the host, clears leftovers through cleanUp, and inserts three
 * links, the edge-link relations and bandwidths for link-1 and link-2. junit-e1 holds link-1 and
 * link-2, and junit-e9 holds link.9. @AfterAll runs cleanUp again. QUERY takes the metric name
 * through String.format, always for the NETWORK view.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Metric configuration and metric data of view edges, from the local table and from the remote
 * data source (the host's stand-in answers the rows of stubdata/metric-data.json).
 */
class MetricTest {
    /**
     * %s is the metric name, bandwidth or bandwidthUsage.
     */
    private static final String QUERY = "/rest/unitopo/v1/metric/%s/action/query?viewType=NETWORK";

    @BeforeAll
    static void startServiceWithEdges() throws Exception {
        HostRunner.start();
        // Deleting first lets the inserts below run even when an earlier run stopped before
        // @AfterAll.
        cleanUp();
        // link.9 carries a dot, which the whitelist test relies on.
        HostRunner.sql("INSERT INTO TBL_UNITOPO_INV_LINK_OBJ (RES_ID, NAME, LINK_TYPE, DELETE_TIME) VALUES "
                        + "('link-1', 'L1', 2, 0), ('link-2', 'L2', 2, 0), ('link.9', 'L9', 2, 0)",
                "INSERT INTO TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION (EDGE_ID, LINK_ID) VALUES "
                        + "('junit-e1', 'link-1'), ('junit-e1', 'link-2'), ('junit-e9', 'link.9')",
                "INSERT INTO TBL_UNITOPO_METRIC_BANDWIDTH (RESID, BANDWIDTH) VALUES ('link-1', 10000000), "
                        + "('link-2', 2500000)");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        HostRunner.sql("DELETE FROM TBL_UNITOPO_INV_LINK_OBJ WHERE RES_ID IN ('link-1', 'link-2', 'link.9')",
                "DELETE FROM TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION WHERE EDGE_ID LIKE 'junit-%'",
                "DELETE FROM TBL_UNITOPO_METRIC_BANDWIDTH WHERE RESID IN ('link-1', 'link-2')");
    }

    @Test
    void configurationListsTheLocalAndTheRemoteMetric() throws Exception {
        String body = HostRunner.send("GET", "/rest/unitopo/v1/metric/configuration", "admin", null).body();
        // Both names must appear: bandwidth is read from the local table and bandwidthUsage from
        // the remote source.
        assertTrue(body.contains("\"bandwidth\"") && body.contains("\"bandwidthUsage\""), body);
    }

    @Test
    void localMetricAveragesTheLinksOfAnEdge() throws Exception {
        HttpResponse<String> response = HostRunner.send("POST", String.format(QUERY, "bandwidth"), "admin",
                "[{\"resId\":\"junit-e1\",\"fromId\":\"a\",\"toId\":\"b\"}]");
        assertEquals(200, response.statusCode(), response.body());
        // junit-e1 holds link-1 (10000000) and link-2 (2500000). The average is (10 + 2.5) / 2 =
        // 6.25 and the maximum is 10, both with four decimals.
        assertTrue(response.body().contains("\"metricValue\":\"6.2500\",\"maxMetricValue\":\"10.0000\""),
                response.body());
    }

    @Test
    void remoteMetricIsTheUsageOverAllLinksOfAnEdge() throws Exception {
        HttpResponse<String> response = HostRunner.send("POST", String.format(QUERY, "bandwidthUsage"), "admin",
                "[{\"resId\":\"junit-e1\",\"fromId\":\"a\",\"toId\":\"b\"}]");
        assertEquals(200, response.statusCode(), response.body());
        // The same two links through the remote source are expected to give an average of 82.50
        // and a maximum of 90.00, with two decimals.
        assertTrue(response.body().contains("\"metricValue\":\"82.50\",\"maxMetricValue\":\"90.00\""), response.body());
    }

    @Test
    void localSourceRefusesIdsOutsideItsCharacterWhitelist() throws Exception {
        HttpResponse<String> response = HostRunner.send("POST", String.format(QUERY, "bandwidth"), "admin",
                "[{\"resId\":\"junit-e9\",\"fromId\":\"a\",\"toId\":\"b\"}]");
        // junit-e9 is itself a plain id, so the refusal comes from its link link.9 and arrives as
        // 400 with param_invalid.
        assertEquals(400, response.statusCode(), response.body());
        assertTrue(response.body().contains("unitoposervice.metric.param_invalid"), response.body());
    }
}
