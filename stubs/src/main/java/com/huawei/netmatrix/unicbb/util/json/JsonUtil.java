// Stand-in for the common library's JSON helper: Jackson with unknown properties ignored; failures are unchecked.
package com.huawei.netmatrix.unicbb.util.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonUtil() {
    }

    /**
     * The object as JSON text (null gives "null").
     *
     * @throws IllegalArgumentException when the object cannot be written
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot write JSON of " + object.getClass().getName(), e);
        }
    }

    /**
     * The JSON text read as the class; null or blank text gives null.
     *
     * @throws IllegalArgumentException when the text is not JSON of that shape
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return read(json, MAPPER.constructType(clazz));
    }

    /**
     * The JSON text read as the referenced type; null or blank text gives null.
     *
     * @throws IllegalArgumentException when the text is not JSON of that shape
     */
    public static <T> T fromJson(String json, TypeReference<T> type) {
        return read(json, MAPPER.constructType(type));
    }

    /**
     * The JSON file read as the class.
     *
     * @throws UncheckedIOException when the file cannot be read
     * @throws IllegalArgumentException when the content is not JSON of that shape
     */
    public static <T> T fromJson(File file, Class<T> clazz) {
        try {
            return MAPPER.readValue(file, clazz);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Bad JSON in " + file, e);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
    }

    /**
     * The JSON array read as a list of the element class; null or blank text gives an empty list.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> elementClass) {
        List<T> list = read(json, MAPPER.getTypeFactory().constructCollectionType(List.class, elementClass));
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The JSON object read as a map of the key and value classes; null or blank text gives an
     * empty map.
     */
    public static <K, V> Map<K, V> fromJsonMap(String json, Class<K> keyClass, Class<V> valueClass) {
        Map<K, V> map = read(json, MAPPER.getTypeFactory().constructMapType(Map.class, keyClass, valueClass));
        return map == null ? new HashMap<>() : map;
    }

    private static <T> T read(String json, JavaType type) {
        if (json == null || json.isBlank()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Bad JSON for " + type + ": " + e.getOriginalMessage(), e);
        }
    }
}
