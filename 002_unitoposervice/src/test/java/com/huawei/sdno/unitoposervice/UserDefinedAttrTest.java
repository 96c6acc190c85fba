/*
 * Saves and reads the user-defined attributes of the category junit-category over HTTP on the
 * service that HostRunner starts. The tests show that a save merges its keys into the stored ones,
 * and that a value for selectedMetricNames which is not a JSON list is refused. cleanUp deletes
 * the category's rows after each test.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * User-defined attributes of a category over HTTP: saving merges into what is stored.
 */
class UserDefinedAttrTest {
    private static final ObjectMapper JSON = new ObjectMapper();

    private static final String PATH = "/rest/unitopo/v1/userdefined/junit-category/attr";

    @BeforeAll
    static void startService() throws Exception {
        HostRunner.start();
    }

    @AfterEach
    void cleanUp() throws Exception {
        HostRunner.sql("DELETE FROM TBL_UNITOPO_USER_DEFINED_ATTR WHERE CATEGORY = 'junit-category'");
    }

    @Test
    void savedAttributesAreReadBackAndUpdatedByName() throws Exception {
        // A category with nothing stored reads back as an empty JSON object.
        assertEquals("{}", HostRunner.send("GET", PATH, "admin", null).body());

        assertEquals(200, HostRunner.send("POST", PATH, "admin",
                "{\"colorMode\":\"1\",\"selectedMetricNames\":\"[\\\"bandwidth\\\"]\"}").statusCode());
        // The second save sends only colorMode; selectedMetricNames from the first save must
        // survive, and colorMode takes the new value.
        assertEquals(200, HostRunner.send("POST", PATH, "admin", "{\"colorMode\":\"2\"}").statusCode());

        HttpResponse<String> read = HostRunner.send("GET", PATH, "admin", null);
        // The replies are compared as trees, so the order of the keys in the reply does not
        // matter.
        assertEquals(JSON.readTree("{\"selectedMetricNames\":\"[\\\"bandwidth\\\"]\",\"colorMode\":\"2\"}"),
                JSON.readTree(read.body()));
    }

    @Test
    void metricNamesThatAreNoJsonListAreNotStored() throws Exception {
        // The value "bandwidth" is a plain string, not a JSON list string, so the save fails with
        // 500 and the later read is still empty.
        HttpResponse<String> response = HostRunner.send("POST", PATH, "admin", "{\"selectedMetricNames\":\"bandwidth\"}");

        assertEquals(500, response.statusCode(), response.body());
        assertEquals("{}", HostRunner.send("GET", PATH, "admin", null).body());
    }
}
