// Stand-in for the common library's stack logger: prints the call stack of an error into a string.
package com.huawei.netmatrix.unicbb.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionStackLogger {
    private ExceptionStackLogger() {
    }

    /**
     * The printed stack trace with its causes, or "null" for no error.
     */
    public static String getCallStack(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter out = new StringWriter();
        try (PrintWriter writer = new PrintWriter(out)) {
            throwable.printStackTrace(writer);
        }
        return out.toString();
    }
}
