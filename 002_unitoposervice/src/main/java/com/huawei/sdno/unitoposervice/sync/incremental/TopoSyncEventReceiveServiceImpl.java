/*
 * Event receiver for topology sync that runs on the inherited non-blocking event service and stops
 * taking events while a full sync holds its distributed mutex.
 */
package com.huawei.sdno.unitoposervice.sync.incremental;

import com.huawei.netmatrix.unicbb.nonblockservice.event.EventReceiveServiceImpl;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

public class TopoSyncEventReceiveServiceImpl extends EventReceiveServiceImpl {

    private static final int MAX_QUEUE_CAPACITY = 1000;
    private static final int MAX_PARALLEL_NUM = 10;

    public TopoSyncEventReceiveServiceImpl() {
        // Passes the service name, a parallel count of 10 and a queue capacity of 1000 to the
        // superclass.
        super("TopoSyncEventReceiveService", MAX_PARALLEL_NUM, MAX_QUEUE_CAPACITY);
    }

    @Override
    public boolean isAllowReceiveEvent() {
        return super.isAllowReceiveEvent() && !DistributedMutex.SYNC_FULL.isLocked();
    }
}
