// The host stand-in's data file reader (not a stand-in itself): reads the JSON file a setting names and writes JSON answers.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.unitopo.stubs.Settings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletResponse;

/**
 * A setting value "classpath:x/y.json" names a class-path resource; any other value is a file path.
 * The file is read on every call, so a test may point the setting at another file at any time.
 */
final class StubData {
    static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String CLASSPATH = "classpath:";

    private StubData() {
    }

    static JsonNode read(String key, String defaultValue) throws IOException {
        String location = Settings.get(key, defaultValue);
        if (location.startsWith(CLASSPATH)) {
            String name = location.substring(CLASSPATH.length());
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try (InputStream in = (loader == null ? StubData.class.getClassLoader() : loader).getResourceAsStream(name)) {
                if (in == null) {
                    throw new FileNotFoundException("No class-path resource " + name + " (setting " + key + ")");
                }
                return MAPPER.readTree(in);
            }
        }
        try (InputStream in = Files.newInputStream(Paths.get(location))) {
            return MAPPER.readTree(in);
        }
    }

    static void writeJson(HttpServletResponse response, int status, Object body) throws IOException {
        response.setStatus(status);
        response.setContentType("application/json;charset=UTF-8");
        MAPPER.writeValue(response.getOutputStream(), body);
    }
}
