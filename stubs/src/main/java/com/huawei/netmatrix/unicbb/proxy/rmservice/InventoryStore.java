// Stand-in for the inventory server's storage: JSON files in the inventory folder, read, filtered and written back.
package com.huawei.netmatrix.unicbb.proxy.rmservice;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Constants;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Filter;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;
import com.huawei.unitopo.stubs.Settings;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * One file per class or relation name, {@code <inventory.dir>/<name>.json}, each an array of objects.
 */
public final class InventoryStore {
    /**
     * Reads the stored objects into the callers' classes; attributes a class lacks are skipped.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static final TypeReference<List<Map<String, Object>>> OBJECTS =
            new TypeReference<List<Map<String, Object>>>() {
            };

    private static final Object LOCK = new Object();

    private InventoryStore() {
    }

    /**
     * All objects of one class or relation; an absent file holds none.
     */
    public static List<Map<String, Object>> read(String name) throws ServiceException {
        Path file = file(name);
        if (!Files.exists(file)) {
            return new ArrayList<>();
        }
        try {
            List<Map<String, Object>> objects = MAPPER.readValue(file.toFile(), OBJECTS);
            return objects == null ? new ArrayList<>() : objects;
        } catch (IOException e) {
            throw new ServiceException("Cannot read inventory file " + file, e);
        }
    }

    /**
     * Reads the objects of one class, lets the change rework the list and writes the result back, all under
     * one lock so that concurrent updates do not lose each other.
     */
    public static void update(String name, UnaryOperator<List<Map<String, Object>>> change) throws ServiceException {
        synchronized (LOCK) {
            List<Map<String, Object>> objects = change.apply(read(name));
            Path file = file(name);
            try {
                Files.createDirectories(file.getParent());
                Path temp = Files.createTempFile(file.getParent(), name, ".tmp");
                MAPPER.writerWithDefaultPrettyPrinter().writeValue(temp.toFile(), objects);
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                throw new ServiceException("Cannot write inventory file " + file, e);
            }
        }
    }

    /**
     * The objects of one class that match the filter, cut to the selected attributes (all when none are
     * selected), at most limit of them (no cap when limit is 0 or less).
     */
    public static List<Map<String, Object>> query(String name, Filter filter, List<String> contentSelector,
            int limit) throws ServiceException {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> object : read(name)) {
            if (limit > 0 && found.size() >= limit) {
                break;
            }
            if (matches(object, filter)) {
                found.add(select(object, contentSelector));
            }
        }
        return found;
    }

    /**
     * Whether an object passes a filter: its simple conditions and nested filters joined by its logical
     * operator ("or", else "and"); a filter without conditions passes everything.
     */
    public static boolean matches(Map<String, Object> object, Filter filter) {
        if (filter == null) {
            return true;
        }
        List<Boolean> results = new ArrayList<>();
        if (filter.getSimple() != null) {
            filter.getSimple().forEach(condition -> results.add(matches(object, condition)));
        }
        if (filter.getComplex() != null) {
            filter.getComplex().forEach(inner -> results.add(matches(object, inner)));
        }
        if (results.isEmpty()) {
            return true;
        }
        return Constants.LogOp.OR.toString().equalsIgnoreCase(filter.getLogOp())
                ? results.contains(Boolean.TRUE) : !results.contains(Boolean.FALSE);
    }

    private static boolean matches(Map<String, Object> object, PropertyFilterCondition<?> condition) {
        Object actual = attribute(object, condition.getName());
        String operator = condition.getOperator();
        if (Constants.Operator.IS_NULL.toString().equalsIgnoreCase(operator)) {
            return actual == null;
        }
        if (Constants.Operator.IN.toString().equalsIgnoreCase(operator)) {
            Object values = condition.getValue();
            if (values instanceof Collection) {
                return ((Collection<?>) values).stream()
                        .anyMatch(value -> same(actual, value, condition.isCaseSensitive()));
            }
            return same(actual, values, condition.isCaseSensitive());
        }
        if (Constants.Operator.EQUAL.toString().equalsIgnoreCase(operator)) {
            return same(actual, condition.getValue(), condition.isCaseSensitive());
        }
        throw new IllegalArgumentException("Unknown filter operator " + operator);
    }

    private static boolean same(Object actual, Object expected, boolean caseSensitive) {
        if (actual == null || expected == null) {
            return actual == expected;
        }
        if (actual instanceof Number && expected instanceof Number) {
            return new BigDecimal(actual.toString()).compareTo(new BigDecimal(expected.toString())) == 0;
        }
        String left = String.valueOf(actual);
        String right = String.valueOf(expected);
        return caseSensitive ? left.equals(right) : left.equalsIgnoreCase(right);
    }

    /**
     * The value of an attribute: the key itself, else a key equal to it when case and underscores are
     * ignored (so "source_Instance_Id" finds "sourceInstanceId"), else a dotted path into nested objects.
     */
    public static Object attribute(Map<String, Object> object, String name) {
        if (object.containsKey(name)) {
            return object.get(name);
        }
        String plain = name.replace("_", "");
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (entry.getKey().replace("_", "").equalsIgnoreCase(plain)) {
                return entry.getValue();
            }
        }
        int dot = name.indexOf('.');
        if (dot > 0 && object.get(name.substring(0, dot)) instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> inner = (Map<String, Object>) object.get(name.substring(0, dot));
            return attribute(inner, name.substring(dot + 1));
        }
        return null;
    }

    /**
     * A copy of the object with only the selected attributes that it has (all of them when none are selected).
     */
    public static Map<String, Object> select(Map<String, Object> object, List<String> contentSelector) {
        if (contentSelector == null || contentSelector.isEmpty()) {
            return new LinkedHashMap<>(object);
        }
        Map<String, Object> selected = new LinkedHashMap<>();
        for (String name : contentSelector) {
            Object value = attribute(object, name);
            if (value != null) {
                selected.put(name, value);
            }
        }
        return selected;
    }

    /**
     * The id of a stored object: its resId, else id, else uuid.
     */
    public static String idOf(Map<String, Object> object) {
        for (String key : new String[] {"resId", "id", "uuid"}) {
            if (object.get(key) != null) {
                return object.get(key).toString();
            }
        }
        return null;
    }

    private static Path file(String name) throws ServiceException {
        String folder = Settings.get("inventory.dir");
        if (folder == null || folder.isEmpty()) {
            throw new ServiceException("Setting inventory.dir is not set");
        }
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) {
            throw new ServiceException("Bad inventory class name " + name);
        }
        return Paths.get(folder, name + ".json");
    }
}
