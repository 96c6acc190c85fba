/*
 * Initialises the topology database cache by delegating to a GroupCacheHelper for the unitopodb
 * database, and passes its integer result back to the caller.
 */
package com.huawei.sdno.unitoposervice.sync.full;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.invdomaincache.external.ICacheHelper;
import com.huawei.netmatrix.unicbb.proxy.invdomaincache.external.impl.GroupCacheHelper;

import org.springframework.stereotype.Component;

/**
 * 基于GroupCacheHelper初始化拓扑数据库缓存
 */
@Component
public class InvCacheHelper {
    private final ICacheHelper cacheHelper = new GroupCacheHelper();

    public int initDBCache() throws ServiceException {
        return cacheHelper.initDBCache("unitopodb");
    }
}
