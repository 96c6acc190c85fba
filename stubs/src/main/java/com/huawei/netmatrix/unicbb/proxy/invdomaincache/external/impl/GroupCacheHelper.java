// Stand-in for the inventory domain cache's group helper: refuses, as nothing calls it and its meaning is not known.
package com.huawei.netmatrix.unicbb.proxy.invdomaincache.external.impl;

import com.huawei.netmatrix.unicbb.proxy.invdomaincache.external.ICacheHelper;

public class GroupCacheHelper implements ICacheHelper {
    @Override
    public int initDBCache(String dbName) {
        throw new UnsupportedOperationException("The inventory domain cache has no stand-in: nothing calls it");
    }
}
