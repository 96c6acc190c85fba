/*
 * Loads external service definition templates once, at class initialization, and answers URL
 * lookups from them. The static block reads each .json file under the app root's template/define
 * directory, deserializes it into a DefineTemplate and keys it by service name in a shared static
 * map. getRequestUrl then resolves a service name and interface name to a URL, returning empty
 * when either is unknown.
 */
package com.huawei.sdno.unitoposervice.external;

import com.huawei.netmatrix.unicbb.util.file.FileUtils;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;
import com.huawei.sdno.unitoposervice.external.model.DefineTemplate;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ESDefineManagement
 */
public final class ESDefineManagement {
    private static final Logger LOGGER = LoggerFactory.getLogger(ESDefineManagement.class);
    private static final String FILE_TYPE = ".json";
    private static ESDefineManagement instance = new ESDefineManagement();

    private static Map<String, DefineTemplate> templates = new HashMap<>();

    static {
        // Runs after templates is assigned because static initializers execute in textual order;
        // placed earlier, put would hit a null map.
        loadDefineTemplate();
    }

    private ESDefineManagement() {
    }

    public static ESDefineManagement getInstance() {
        return instance;
    }

    private static void loadDefineTemplate() {
        String fileDir = SysEnvironment.getAppRoot() + File.separator + "template" + File.separator + "define";
        File[] files = FileUtils.getFiles(fileDir, FILE_TYPE);
        // With no files the map stays empty and every lookup returns empty.
        if (ArrayUtils.isEmpty(files)) {
            LOGGER.error("Has no external define template files.");
            return;
        }

        for (File file : files) {
            String jsonStr = FileUtils.readFile(file);
            if (StringUtils.isEmpty(jsonStr)) {
                LOGGER.warn("Empty file.");
                continue;
            }
            DefineTemplate template = JsonUtil.fromJson(jsonStr, DefineTemplate.class);
            // Templates with no URL map are skipped, so every stored template has a non-empty map.
            if (MapUtils.isEmpty(template.getUrlMap())) {
                LOGGER.warn("Define template file <{}> missing url.", template.getFileName());
                continue;
            }
            // A later file with the same service name replaces an earlier one.
            templates.put(template.getServiceName(), template);
        }
    }

    public Optional<String> getRequestUrl(String serviceName, String infName) {
        if (!templates.containsKey(serviceName)) {
            return Optional.empty();
        }

        DefineTemplate define = templates.get(serviceName);
        if (!define.getUrlMap().containsKey(infName)) {
            return Optional.empty();
        }

        return Optional.of(define.getUrlMap().get(infName));
    }
}
