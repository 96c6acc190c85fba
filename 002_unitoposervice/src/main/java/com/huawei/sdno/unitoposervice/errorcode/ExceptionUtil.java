/*
 * Builds dotted error codes from the service prefix, a resource type and an error suffix. The type
 * constants are package-private, so only code in this package can pass them.
 */
package com.huawei.sdno.unitoposervice.errorcode;

import org.apache.commons.lang3.StringUtils;

public final class ExceptionUtil {
    static final String SITE_TYPE = "site";
    static final String TOPO_TYPE = "topo";
    static final String METRIC_TYPE = "metric";
    static final String RESOURCE_TYPE = "resource";
    static final String INVOKE_TYPE = "invoke";
    static final String REDIS_TYPE = "redis";
    static final String DATABASE_TYPE = "db";
    static final String COORDINATE = "coordinate";
    static final String SYNC_TYPE = "sync";
    static final String ADAPTERURL_TYPE = "adapter_url";
    static final String SERVICE_REGISTER_TYPE = "serviceregister";
    static final String SCOPE_TYPE = "scope";

    private static final String POINT = ".";
    private static final String SERVICE = "unitoposervice";

    private ExceptionUtil() {
    }

    /**
     * StringUtils.join with varargs concatenates without a separator, so the dots come from POINT:
     * ("db", "error") yields "unitoposervice.db.error". A null argument becomes an empty segment.
     */
    public static String getErrorCode(String resourceType, String error) {
        return StringUtils.join(SERVICE, POINT, resourceType, POINT, error);
    }
}
