// Stand-in for the inventory domain cache's helper interface: fills a database's cache of inventory data.
package com.huawei.netmatrix.unicbb.proxy.invdomaincache.external;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public interface ICacheHelper {
    /**
     * @param dbName the data source whose cache to fill
     * @return the count the cache reports
     */
    int initDBCache(String dbName) throws ServiceException;
}
