// Stand-in for the call-tracing thread context: carries the trace id of the current thread.
package com.huawei.talc.impl;

import java.util.concurrent.ThreadLocalRandom;

public class TalcThreadCtxExchange {
    private final long traceID = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);

    /**
     * The trace id, a positive number drawn when the context is made.
     */
    public long getTraceID() {
        return traceID;
    }
}
