/*
 * Each topology view maps to its Redis names: the need-sync flag field and the sync-id field
 * inside the NETWORK_RELATION_INIT hash, and the hash that holds the view's paths. Only NETWORK
 * and PREPARE_NETWORK map to a value.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.netrelation;

import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;

/**
 * 描述：网络上下级关系使用的redis键常量
 */
public final class NetRelationConstant {

    private NetRelationConstant() {
    }

    /**
     * Prefix of every computed path; NetRelationBusiness strips "/root/" when splitting a path.
     */
    public static final String ROOT_PATH_PREFIX = "/root";

    /**
     * Hash holding both views' need-sync flags and sync ids.
     */
    public static final String NETWORK_RELATION_INIT = "NetworkRelationInit";

    public static final String NEED_SYNC_NETWORK_RELATION = "NeedSyncNetwork";

    public static final String NETWORK_NET_PATH_KEY = "AllNetworkNetPath";

    public static final String NETWORK_RELATION_SYNCID = "NetworkSyncId";

    public static final String NEED_SYNC_PREPARE_NETWORK_RELATION = "NeedSyncPrepareNetwork";

    public static final String PREPARE_NETWORK_RELATION_SYNCID = "PrepareNetworkSyncId";

    public static final String PREPARE_NETWORK_NET_PATH_KEY = "AllPrepareNetworkNetPath";

    public static String getSyncIdKey(TopoViewEnum topoViewEnum) {
        return getByViewType(topoViewEnum, NETWORK_RELATION_SYNCID, PREPARE_NETWORK_RELATION_SYNCID);
    }

    public static String getPathKey(TopoViewEnum topoViewEnum) {
        return getByViewType(topoViewEnum, NETWORK_NET_PATH_KEY, PREPARE_NETWORK_NET_PATH_KEY);
    }

    public static String getNeedSyncKey(TopoViewEnum topoViewEnum) {
        return getByViewType(topoViewEnum, NEED_SYNC_NETWORK_RELATION, NEED_SYNC_PREPARE_NETWORK_RELATION);
    }

    private static String getByViewType(TopoViewEnum topoViewEnum, String networkValue, String prepareNetworkValue) {
        if (TopoViewEnum.NETWORK.equals(topoViewEnum)) {
            return networkValue;
        } else if (TopoViewEnum.PREPARE_NETWORK.equals(topoViewEnum)) {
            return prepareNetworkValue;
        } else {
            // Any other view throws here; a null view reaches getName and throws
            // NullPointerException instead.
            throw new IllegalArgumentException("Invalid view type:" + topoViewEnum.getName());
        }
    }

}
