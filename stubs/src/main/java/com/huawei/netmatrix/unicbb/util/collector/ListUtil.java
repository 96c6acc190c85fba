// Stand-in for the common library's list helper: splitting into batches and text into lists.
package com.huawei.netmatrix.unicbb.util.collector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ListUtil {
    private static final char DEFAULT_SEPARATOR = ',';

    private ListUtil() {
    }

    /**
     * Splits the list into new lists of at most batchSize elements, in order; null or empty
     * gives an empty list.
     */
    public static <T> List<List<T>> splitList(List<T> list, int batchSize) {
        List<List<T>> batches = new ArrayList<>();
        if (list == null) {
            return batches;
        }
        for (int from = 0; from < list.size(); from += batchSize) {
            batches.add(new ArrayList<>(list.subList(from, Math.min(from + batchSize, list.size()))));
        }
        return batches;
    }

    /**
     * Splits the set into new sets of at most batchSize elements; null or empty gives an empty
     * list.
     */
    public static <T> List<Set<T>> splitSet(Set<T> set, int batchSize) {
        List<Set<T>> batches = new ArrayList<>();
        if (set == null) {
            return batches;
        }
        Set<T> batch = new HashSet<>();
        for (T element : set) {
            batch.add(element);
            if (batch.size() == batchSize) {
                batches.add(batch);
                batch = new HashSet<>();
            }
        }
        if (!batch.isEmpty()) {
            batches.add(batch);
        }
        return batches;
    }

    /**
     * Splits comma-separated text into trimmed, non-empty parts, e.g. "a, b,,c" gives [a, b, c].
     */
    public static List<String> stringToList(String text) {
        return stringToList(text, DEFAULT_SEPARATOR);
    }

    /**
     * Splits the text at the separator into trimmed, non-empty parts; null gives an empty list.
     */
    public static List<String> stringToList(String text, char separator) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            String part = text.substring(start, end).trim();
            if (!part.isEmpty()) {
                parts.add(part);
            }
            start = end + 1;
        }
        return parts;
    }
}
