/*
 * A background loop checks Redis for pending hierarchy rebuilds and sleeps five seconds between
 * rounds. Each round skips work while the full-sync or net-relation distributed lock is held.
 * Otherwise it takes the net-relation lock, rebuilds each enabled view whose need-sync flag is set
 * or whose sync id was never written, and unlocks in finally. Errors are logged and the loop goes
 * on.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.netrelation;

import com.huawei.bsp.redis.oper.MapOper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述：轮询redis中的同步标记，需要时同步网络上下级关系数据
 */
@Component
class NetRelationListenerTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetRelationListenerTask.class);
    /**
     * Seconds to wait between rounds.
     */
    private static final int WAIT_TIME = 5;

    private final MapOper<String> redisMapOper = new MapOper<>("NetPath", "unitopordb");

    @Autowired
    private NetRelationCacheBusiness netRelationCacheBusiness;

    @Override
    public void run() {
        while (true) {
            try {
                // Avoids rebuilding while a full sync is running or the net-relation lock is
                // already held.
                if (DistributedMutex.SYNC_FULL.isLocked() || DistributedMutex.NET_RELATION_INSTANCE.isLocked()) {
                    sleep();
                    continue;
                }
                DistributedMutex.NET_RELATION_INSTANCE.tryLock();
                initCacheData();
                sleep();
            } catch (ServiceException | RuntimeException ex) {
                LOGGER.error("Error, sync net relation catch an exception:", ex);
                sleep();
            } finally {
                DistributedMutex.NET_RELATION_INSTANCE.unlock();
            }
        }
    }

    private void initCacheData() throws ServiceException {
        if (isNeedSyncNetwork() && netRelationCacheBusiness.isHasNetworkView()) {
            LOGGER.warn("Start init network relation cache.");
            // The flag is removed before the rebuild, so a flag set while the rebuild runs causes
            // another rebuild in a later round.
            redisMapOper.remove(NetRelationConstant.NETWORK_RELATION_INIT, NetRelationConstant.NEED_SYNC_NETWORK_RELATION);
            netRelationCacheBusiness.initNetRelationData(TopoViewEnum.NETWORK);
        }
        if (isNeedSyncPrepareNetwork() && netRelationCacheBusiness.isHasPrepareNetworkView()) {
            LOGGER.warn("Start init prepare network relation cache.");
            redisMapOper.remove(NetRelationConstant.NETWORK_RELATION_INIT, NetRelationConstant.NEED_SYNC_PREPARE_NETWORK_RELATION);
            netRelationCacheBusiness.initNetRelationData(TopoViewEnum.PREPARE_NETWORK);
        }
    }

    private boolean isNeedSyncNetwork() {
        return isNeedSync(NetRelationConstant.NEED_SYNC_NETWORK_RELATION, NetRelationConstant.NETWORK_RELATION_SYNCID);
    }

    private boolean isNeedSyncPrepareNetwork() {
        return isNeedSync(NetRelationConstant.NEED_SYNC_PREPARE_NETWORK_RELATION, NetRelationConstant.PREPARE_NETWORK_RELATION_SYNCID);
    }

    private boolean isNeedSync(String relationKey, String syncIdKey) {
        if (redisMapOper.exists(NetRelationConstant.NETWORK_RELATION_INIT, relationKey)) {
            return true;
        }
        // A view that never finished a sync has no sync id, so the first round after deployment
        // rebuilds it.
        return !redisMapOper.exists(NetRelationConstant.NETWORK_RELATION_INIT, syncIdKey);
    }

    private void sleep() {
        try {
            TimeUnit.SECONDS.sleep(WAIT_TIME);
        } catch (InterruptedException e) {
            // An interruption is logged and the loop keeps running.
            LOGGER.error("Error, sleep catch an exception:", e);
        }
    }
}
