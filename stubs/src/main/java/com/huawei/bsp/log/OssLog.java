// Stand-in for the platform's log: writes through slf4j.
package com.huawei.bsp.log;

import org.slf4j.Logger;

public class OssLog {
    private final Logger logger;

    OssLog(Logger logger) {
        this.logger = logger;
    }

    /**
     * An error with slf4j-style "{}" placeholders.
     */
    public void error(String format, Object... args) {
        logger.error(format, args);
    }
}
