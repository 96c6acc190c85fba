/*
 * Static helpers for CSV text held in memory: read turns a CSV string into one map per record,
 * keyed by the supplied header names, and logCsv writes a record key as JSON and its raw text to
 * the warning log.
 */
package com.huawei.sdno.unitoposervice.sync.full.util;

import com.huawei.bsp.as.util.IOUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.sync.full.response.RecordKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CsvReaderUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CsvReaderUtil.class);

    private static final int DEFAULTSIZE = 1000;

    private CsvReaderUtil() {

    }

    public static void logCsv(RecordKey key, String value) {
        LOGGER.warn("export csv: {}", JsonUtil.toJson(key));
        LOGGER.warn(value);
    }

    public static List<Map<String, String>> read(String[] header, String value) throws IOException {
        Reader reader = null;
        try {
            // The string is encoded to UTF-8 bytes and decoded back with the same charset, so its
            // characters pass through unchanged.
            reader = new InputStreamReader(new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            // The header names are given explicitly and no skip-header option is set, so the first
            // line of the text is parsed as data, not as a header. Empty fields come back as null
            // map values rather than empty strings.
            Iterable<CSVRecord> records = CSVFormat.INFORMIX_UNLOAD_CSV.
                    withHeader(header).
                    withNullString("").
                    parse(reader);
            // The constant is only the starting capacity; the list still grows past 1000 records.
            List<Map<String, String>> data = new ArrayList<>(DEFAULTSIZE);
            for (CSVRecord record : records) {
                data.add(record.toMap());
            }
            return data;
        } finally {
            // Runs whether parsing succeeds or throws, so the reader is released in both cases.
            IOUtil.closeIgnoringException(reader);
        }
    }
}
