/*
 * Loads a file in which each line is one JSON object and returns the objects as maps in file
 * order. Reading stops at the first zero-length line. An I/O failure is logged rather than thrown,
 * so the caller receives whatever was parsed before it. The time taken is logged either way.
 */
package com.huawei.sdno.unitoposervice.sync.full.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonFileReaderUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(JsonFileReaderUtil.class);

    private JsonFileReaderUtil() {

    }

    /**
     * read file.
     *
     * @param hfsFile
     * @return
     */
    public static List<Map<String, Object>> read(File hfsFile) {
        long startTime = System.currentTimeMillis();
        List<Map<String, Object>> objects = new ArrayList<>();
        // The three streams are opened in try-with-resources, so they are closed in reverse order
        // even when parsing throws.
        try (InputStream fileInputStream = Files.newInputStream(Paths.get(hfsFile.getCanonicalPath()));
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(inputStreamReader)) {
            LineIterator lineIterator = new LineIterator(reader);
            while (lineIterator.hasNext()) {
                String lineString = lineIterator.next();
                if (StringUtils.isEmpty(lineString)) {
                    break;
                }

                objects.add(JsonUtil.fromJson(lineString, new TypeReference<Map<String, Object>>() {
                }));
            }
        } catch (IOException e) {
            // Only IOException is caught here, so the list returned below may be partial, or empty
            // if the file could not be opened.
            LOGGER.error("read inputStream failed", e);
        }
        final long cost = (System.currentTimeMillis() - startTime);
        LOGGER.warn("Parse file costs {} MS", cost);
        return objects;
    }
}
