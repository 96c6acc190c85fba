/*
 * Cuts long text into pieces of at most 2000 characters so that each piece can be logged
 * separately.
 */
package com.huawei.sdno.unitoposervice.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志工具：长文本按最大长度切段，避免单条日志过长
 */
public final class LogHelper {
    private static final int MAX_NUM = 2000;

    private LogHelper() {
    }

    /**
     * 按最大长度切分字符串
     *
     * @param str 字符串
     * @return 切分后的各段
     */
    public static List<String> splitStrByMaxNum(String str) {
        List<String> parts = new ArrayList<>();
        if (str == null) {
            return parts;
        }
        // A 4500-character string yields pieces 0–2000, 2000–4000 and 4000–4500; empty text yields
        // no pieces.
        for (int start = 0; start < str.length(); start += MAX_NUM) {
            parts.add(str.substring(start, Math.min(str.length(), start + MAX_NUM)));
        }
        return parts;
    }
}
