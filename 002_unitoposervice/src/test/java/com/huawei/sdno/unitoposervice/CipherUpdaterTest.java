/*
 * Tests CipherUpdater against the running service. A GIS config with apiKey plain is stored
 * through the REST API, then the tool runs with a key name, and the stored APIKEY column is
 * compared before and after. With common_shared the stored value must change while a GET still
 * returns apiKey plain. With other_key it must stay the same.
 */
package com.huawei.sdno.unitoposervice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.sdno.unitoposervice.shell.CipherUpdater;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The cipher tool re-encrypts the stored GIS API keys; the service still reads the same key.
 */
class CipherUpdaterTest {
    private static final String STORED = "SELECT APIKEY FROM TBL_UNITOPO_GIS_INFO WHERE TYPE = ?";

    @BeforeAll
    static void startService() throws Exception {
        HostRunner.start();
    }

    @AfterEach
    void cleanUp() throws Exception {
        // Rows whose type starts with junit- are deleted after each test, so the next POST starts
        // with no stored config.
        HostRunner.sql("DELETE FROM TBL_UNITOPO_GIS_INFO WHERE TYPE LIKE 'junit-%'");
    }

    @Test
    void sharedKeyChangeReEncryptsEveryApiKey() throws Exception {
        HostRunner.send("POST", "/rest/unitopo/v1/gisconfig", "admin", "{\"gisType\":\"junit-cipher\",\"apiKey\":\"plain\"}");
        String before = HostRunner.queryOne(STORED, "junit-cipher");

        CipherUpdater.main(new String[] {"common_shared"});

        assertNotEquals(before, HostRunner.queryOne(STORED, "junit-cipher"));
        String read = HostRunner.send("GET", "/rest/unitopo/v1/gisconfig?gisType=junit-cipher&isBrief=false", "admin",
                null).body();
        // Passing read as the message shows the whole body when the check fails.
        assertTrue(read.contains("\"apiKey\":\"plain\""), read);
    }

    @Test
    void otherKeyNameLeavesTheKeysAlone() throws Exception {
        HostRunner.send("POST", "/rest/unitopo/v1/gisconfig", "admin", "{\"gisType\":\"junit-cipher\",\"apiKey\":\"plain\"}");
        String before = HostRunner.queryOne(STORED, "junit-cipher");

        CipherUpdater.main(new String[] {"other_key"});

        assertEquals(before, HostRunner.queryOne(STORED, "junit-cipher"));
    }
}
