// Stand-in for the inventory service client bound to one resource class: queries that class through RSSProxy.
package com.huawei.netmatrix.unicbb.proxy.rmservice;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.QueryParam;

/**
 * The inventory class is the model class's simple name without its "NceDO" or "DO" ending, e.g.
 * NetworkDataPlaneNceDO -> NetworkDataPlane.
 */
public class RSSProxyBean {
    private String className;

    /**
     * Binds this proxy to the inventory class of a model class.
     */
    public RSSProxyBean resource(Class<?> modelClass) {
        String name = modelClass.getSimpleName();
        if (name.endsWith("NceDO")) {
            name = name.substring(0, name.length() - "NceDO".length());
        } else if (name.endsWith("DO")) {
            name = name.substring(0, name.length() - "DO".length());
        }
        this.className = name;
        return this;
    }

    public RestfulResponse getResource(QueryParam param) throws ServiceException {
        return RSSProxy.getResources(className, param);
    }
}
