/*
 * Calls the health check in full mode and in start mode, and the pre-upgrade check, each without a
 * user-id header. Each call must answer 200. The full check must return an empty body and the
 * upgrade check must count zero tasks.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The health check and the upgrade check, over HTTP on the started service.
 */
class HealthCheckTest {
    @BeforeAll
    static void startService() throws Exception {
        HostRunner.start();
    }

    @Test
    void healthCheckReadsDatabaseAndRedis() throws Exception {
        // A null user id means HostRunner sends no user-id header at all.
        HttpResponse<String> full = HostRunner.send("GET", "/rest/svc/unitopo/v1/healthcheck", null, null);
        assertEquals(200, full.statusCode(), full.body());
        assertEquals("", full.body());

        HttpResponse<String> start = HostRunner.send("GET", "/rest/svc/unitopo/v1/healthcheck?mode=start", null, null);
        assertEquals(200, start.statusCode(), start.body());
    }

    @Test
    void upgradeCheckCountsNoRunningSync() throws Exception {
        HttpResponse<String> response = HostRunner.send("POST", "/rest/svc/unitopo/v1/action/checkforupgrade", null,
                null);
        assertEquals(200, response.statusCode(), response.body());
        // The exact body is a single taskCount field of 0, so no sync may be running when this
        // test runs.
        assertEquals("{\"taskCount\":0}", response.body());
    }
}
