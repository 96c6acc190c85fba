// Stand-in for the common library's list splitter: batches of a list.
package com.huawei.netmatrix.unicbb.util.collector.listutil;

import com.huawei.netmatrix.unicbb.util.collector.ListUtil;

import java.util.List;

public final class ListSplitUtil {
    private ListSplitUtil() {
    }

    /**
     * Splits the list into new lists of at most batchSize elements, in order.
     */
    public static <T> List<List<T>> splitList(List<T> list, int batchSize) {
        return ListUtil.splitList(list, batchSize);
    }
}
