/*
 * Named cluster-wide locks, one per enum constant, built on PessimisticLock with the lock name
 * "UniTopoService_" plus the constant name. Callers acquire with tryLock or lock, which stores the
 * lock object in the constant's lockObj field, and release it afterwards with unlock. checkRedis
 * is a standalone probe that takes and releases a throwaway lock to see whether the lock backend
 * answers.
 */
package com.huawei.sdno.unitoposervice.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.distributedlock.PessimisticLock;
import com.huawei.netmatrix.unicbb.distributedlock.exception.FailedToLockResourceException;
import com.huawei.netmatrix.unicbb.exception.ExceptionMgr;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;

import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:分布式互斥锁
 */
public enum DistributedMutex {

    // 网络同步锁
    SYNC_FULL(0),
    // 状态更新
    STATE_UPDATE(0),

    // 域间堆数据重新计算
    BOUNDARY_NODE_CALC(90),
    // 子网密度重新计算
    SUBNET_DENSITY_CALC(10),
    // 网间关联关系更新
    RELATION_UPDATE(90),

    // 大容量批量导入站点
    IMPORT_SITE(90),

    // 大容量批量导出站点
    EXPORT_SITE(30),

    // 网间对象坐标自动纠偏
    COORDINATE_MAPPING(30),

    // 维护拓扑网元关联关系实例数据
    NET_RELATION_INSTANCE(10);

    /**
     * 默认等待时间
     */
    private static final int DEFAULT_WAIT_TIME = 30;

    private static final Logger LOGGER = LoggerFactory.getLogger(DistributedMutex.class);

    /**
     * Passed to PessimisticLock.tryLock only by tryLock; lock() does not use it.
     */
    private final int waitTime;

    /**
     * There is one field per enum constant, so it holds only the lock object most recently
     * acquired through that constant. A later acquire replaces it, and unlock releases it and
     * resets it to null.
     */
    private PessimisticLock lockObj;

    DistributedMutex(int time) {
        this.waitTime = time;
    }

    /**
     * Description: 检查 redis 和 unitopordb 链接情况是否正常, 不正常时抛出异常.
     *
     * @throws ServiceException 远程调用结果相关异常
     */
    public static void checkRedis() throws ServiceException {
        PessimisticLock lock = new PessimisticLock();
        // A random UUID name cannot match any real lock name, so success only shows that the
        // backend is reachable.
        if (lock.tryLock(UUID.randomUUID().toString(), DEFAULT_WAIT_TIME)) {
            lock.unLock();
            return;
        }
        LOGGER.warn("Error, cannot get lock, maybe redis or DBProxyService is not ready.");
        BadReqExceptionParam param =
                new BadReqExceptionParam(ExceptionErrorCode.REDIS_NOT_READY,
                        "Error, unitopordb redis is not ready.", null, null);
        try {
            // The finally releases the probe lock object whether or not the bad-request exception
            // is thrown.
            ExceptionMgr.throwBadRequestException(LOGGER, param);
        } finally {
            lock.unLock();
        }
    }

    /**
     * 尝试锁定，很快返回锁定结果。若不需要快速返回锁定失败结果，建议使用{@code lock()} 方法。
     *
     * @throws ServiceException 远程调用结果相关异常
     */
    public void tryLock() throws ServiceException {
        PessimisticLock lock = new PessimisticLock();
        // Checking isLocked first fails fast with FailedToLockResourceException when the name is
        // already held. This is separate from the ServiceException thrown when tryLock itself
        // returns false.
        if (lock.isLocked(getLockName())) {
            LOGGER.warn("Already locked: {}", getLockName());
            throw new FailedToLockResourceException();
        } else if (lock.tryLock(getLockName(), waitTime)) {
            this.lockObj = lock;
            LOGGER.info("Succeed to lock: {}", getLockName());
        } else {
            LOGGER.warn("Failed to lock: {}", getLockName());
            throw new ServiceException("Failed to lock: " + getLockName());
        }
    }

    /**
     * 锁定，在超时时间内一直等待并尝试锁定
     *
     * @throws ServiceException ServiceException
     */
    public void lock() throws ServiceException {
        PessimisticLock lock = new PessimisticLock();
        // Unlike tryLock, no wait time is passed here; waiting is left to PessimisticLock.lock.
        lock.lock(this.getLockName());
        this.lockObj = lock;
        LOGGER.info("Succeed to lock: {}", getLockName());
    }

    public void unlock() {
        // Calling unlock with no stored lock does nothing. A failed release is logged and the
        // field is still cleared, so a later unlock will not try it again.
        if (Objects.nonNull(this.lockObj)) {
            try {
                this.lockObj.unLock();
                LOGGER.info("Succeed to unlock: {}", this.getLockName());
            } catch (ServiceException e) {
                LOGGER.warn("Redis is faults, Failed to unlock: {}", this.getLockName());
            }
            this.lockObj = null;
        }
    }

    /**
     * 查询是否已被锁定，查询失败时视为已锁定
     *
     * @return 是否已锁定
     */
    public boolean isLocked() {
        PessimisticLock lock = new PessimisticLock();

        try {
            return lock.isLocked(this.getLockName());
        } catch (ServiceException e) {
            LOGGER.warn("Redis is faults.");
            return true;
        }
    }

    private String getLockName() {
        // Example: IMPORT_SITE maps to UniTopoService_IMPORT_SITE.
        return "UniTopoService_" + this.name();
    }
}
