/*
 * Exercises the GIS settings resource end to end: a create, full and brief reads, an update and a
 * delete. It also checks that the API key stored in the database is not the plain text. Every test
 * uses a gisType starting with junit-. The after-each SQL deletes those rows, so a failed test
 * leaves nothing behind for the next one.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * GIS settings over HTTP: create, read (full and brief), update, delete; the API key is stored
 * encrypted.
 */
class GisConfigTest {
    private static final String PATH = "/rest/unitopo/v1/gisconfig";

    @BeforeAll
    static void startService() throws Exception {
        HostRunner.start();
    }

    @AfterEach
    void cleanUp() throws Exception {
        // LIKE 'junit-%' matches only rows made by these tests.
        HostRunner.sql("DELETE FROM TBL_UNITOPO_GIS_INFO WHERE TYPE LIKE 'junit-%'");
    }

    @Test
    void settingsRoundTripWithTheKeyEncryptedAtRest() throws Exception {
        assertEquals(200, HostRunner.send("POST", PATH, "admin", "{\"gisType\":\"junit-gis\",\"apiKey\":\"key-1\","
                + "\"defaultZoomLevel\":5,\"centerLongitude\":10.5,\"centerLatitude\":20.25}").statusCode());

        HttpResponse<String> full = HostRunner.send("GET", PATH + "?gisType=junit-gis&isBrief=false", "admin", null);
        // A full read returns the key in plain text and an unset extensionInfo as null, in this
        // exact field order.
        assertEquals("{\"gisType\":\"junit-gis\",\"apiKey\":\"key-1\",\"defaultZoomLevel\":5,\"centerLongitude\":10.5,"
                + "\"centerLatitude\":20.25,\"extensionInfo\":null}", full.body());
        String stored = HostRunner.queryOne("SELECT APIKEY FROM TBL_UNITOPO_GIS_INFO WHERE TYPE = ?", "junit-gis");
        assertNotNull(stored);
        // Only checks that the plain key does not appear in the stored column; how it is encrypted
        // is not checked.
        assertTrue(!stored.contains("key-1"), stored);

        HttpResponse<String> brief = HostRunner.send("GET", PATH + "?gisType=junit-gis&isBrief=true", "admin", null);
        // A brief read leaves the key out as null.
        assertTrue(brief.body().contains("\"apiKey\":null"), brief.body());

        assertEquals(200, HostRunner.send("PUT", PATH, "admin",
                "{\"gisType\":\"junit-gis\",\"apiKey\":\"key-2\",\"defaultZoomLevel\":7}").statusCode());
        HttpResponse<String> updated = HostRunner.send("GET", PATH + "?gisType=junit-gis&isBrief=false", "admin", null);
        // After the PUT, the key and zoom have changed; the centre values are not asserted.
        assertTrue(updated.body().contains("\"apiKey\":\"key-2\",\"defaultZoomLevel\":7"), updated.body());

        assertEquals(200, HostRunner.send("DELETE", PATH + "?gisType=junit-gis", "admin", null).statusCode());
        HttpResponse<String> gone = HostRunner.send("GET", PATH + "?gisType=junit-gis&isBrief=false", "admin", null);
        assertEquals(200, gone.statusCode());
        // Reading a deleted type answers 200 with an empty body, not 404.
        assertEquals("", gone.body());
    }

    @Test
    void emptyTypeAndOutOfRangeZoomAreRefused() throws Exception {
        HttpResponse<String> emptyType = HostRunner.send("GET", PATH + "?gisType=&isBrief=false", "admin", null);
        assertEquals(400, emptyType.statusCode(), emptyType.body());

        HttpResponse<String> zoom = HostRunner.send("POST", PATH, "admin",
                "{\"gisType\":\"junit-zoom\",\"apiKey\":\"k\",\"defaultZoomLevel\":19}");
        // Zoom 19 is refused, and the follow-up query shows no row was written.
        assertEquals(400, zoom.statusCode(), zoom.body());
        assertEquals(null, HostRunner.queryOne("SELECT TYPE FROM TBL_UNITOPO_GIS_INFO WHERE TYPE = ?", "junit-zoom"));
    }
}
