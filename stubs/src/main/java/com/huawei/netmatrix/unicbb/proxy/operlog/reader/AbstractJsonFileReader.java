// Stand-in for the common library's operation-log template reader: reads the templates from the JSON files of a folder.
package com.huawei.netmatrix.unicbb.proxy.operlog.reader;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each *.json file in the folder is one JSON object whose keys are "<class simple name>.<method name>" of a method
 * marked with OperLogMethod and whose values are the operation names to log for it.
 */
public abstract class AbstractJsonFileReader {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractJsonFileReader.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * The folder holding the template files.
     */
    public abstract String getFilePath();

    /**
     * All templates of the folder; empty when the folder is missing. A file that cannot be read is logged and skipped.
     */
    public Map<String, String> readTemplates() {
        Map<String, String> templates = new HashMap<>();
        String path = getFilePath();
        File[] files = path == null ? null : new File(path).listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            LOGGER.info("No operation log templates in {}", path);
            return templates;
        }
        for (File file : files) {
            try {
                Map<?, ?> content = MAPPER.readValue(file, Map.class);
                content.forEach((key, value) -> templates.put(String.valueOf(key), String.valueOf(value)));
            } catch (IOException e) {
                LOGGER.warn("Cannot read operation log templates {}: {}", file, e.getMessage());
            }
        }
        return templates;
    }
}
