// Stand-in for the common library's log escaper: makes line breaks visible so text cannot start a forged log line.
package com.huawei.netmatrix.unicbb.util.log;

public final class LogEscaper {
    private LogEscaper() {
    }

    /**
     * CR becomes "\r" and LF becomes "\n" as two visible characters; null stays null.
     */
    public static String escapeLineFeed(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\r", "\\r").replace("\n", "\\n");
    }
}
