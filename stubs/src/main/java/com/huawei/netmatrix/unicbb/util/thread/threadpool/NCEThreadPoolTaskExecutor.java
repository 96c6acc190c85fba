// Stand-in for the common library's task executor: a plain Spring ThreadPoolTaskExecutor, configured as a bean in the Spring XML.
package com.huawei.netmatrix.unicbb.util.thread.threadpool;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class NCEThreadPoolTaskExecutor extends ThreadPoolTaskExecutor {
    private static final long serialVersionUID = 1L;
}
