// Stand-in for the common library's collection builder: mutable lists and sets from given elements.
package com.huawei.netmatrix.unicbb.util.collector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CollectionBuilder {
    private CollectionBuilder() {
    }

    /**
     * A new mutable list of the elements.
     */
    @SafeVarargs
    public static <T> List<T> newList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /**
     * A new mutable set of the elements.
     */
    @SafeVarargs
    public static <T> Set<T> newSet(T... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }
}
