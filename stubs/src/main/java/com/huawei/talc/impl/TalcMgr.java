// Stand-in for the call-tracing manager: hands out the thread-local trace context, one per thread.
package com.huawei.talc.impl;

public final class TalcMgr {
    private static final TalcMgr INSTANCE = new TalcMgr();

    private final ThreadLocal<Object> threadLocal = ThreadLocal.withInitial(TalcThreadCtxExchange::new);

    private TalcMgr() {
    }

    public static TalcMgr getInstance() {
        return INSTANCE;
    }

    /**
     * The thread-local holding the TalcThreadCtxExchange of the current thread.
     */
    public ThreadLocal<Object> getThreadLocal() {
        return threadLocal;
    }
}
