/*
 * Starts the service once for the class through HostRunner, then checks three REST answers. The
 * first is the fixed domain-adding policy body. The second is a controller hop whose reply must
 * carry the controller's GUI URL. The third is a controller id with no adapter, which must fail
 * with an error key in the body.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The domain-adding policy, and the controller GUI URL found through the driver router and the
 * controller's adapter (stand-ins answering from stubdata/controllers.json).
 */
class ControllerAndPolicyTest {
    @BeforeAll
    static void startService() throws Exception {
        // HostRunner.start only starts the server on its first call, so every test class can call
        // it without starting a second one.
        HostRunner.start();
    }

    @Test
    void domainAddingPolicyHasNoSubnetConvergence() throws Exception {
        HttpResponse<String> response = HostRunner.send("GET", "/rest/unitopo/v1/domain-adding-policy", "admin", null);
        // The whole body is compared, so an added field or a change in key order fails the test.
        assertEquals("{\"isSubnetConvergence\":false}", response.body());
    }

    @Test
    void controllerGuiUrlComesFromItsAdapter() throws Exception {
        HttpResponse<String> response = HostRunner.send("GET", "/rest/unitopo/v1/ctrlhop/1", "admin", null);
        // Passing the body as the message shows the server's error text when the status is not
        // 200.
        assertEquals(200, response.statusCode(), response.body());
        assertTrue(response.body().contains("https://controller-1.example/gui/topology-management"), response.body());
    }

    @Test
    void controllerWithoutAdapterIsNotSupported() throws Exception {
        HttpResponse<String> response = HostRunner.send("GET", "/rest/unitopo/v1/ctrlhop/99", "admin", null);
        // A controller without an adapter surfaces as a 500 carrying the message key, not as a
        // 404.
        assertEquals(500, response.statusCode());
        assertTrue(response.body().contains("unitoposervice.adapter_url.unsupport"), response.body());
    }
}
