// Stand-in for the platform's distributed lock: a lock is the Redis key "lock:<name>" set with
// SET NX EX to a value of this lock object; unlocking deletes the key only while it holds that value.
package com.huawei.netmatrix.unicbb.distributedlock;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;
import com.huawei.netmatrix.unicbb.distributedlock.exception.FailedToLockResourceException;

import java.util.Collections;
import java.util.UUID;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisException;
import redis.clients.jedis.params.SetParams;

/**
 * One object holds at most one lock at a time: the last one it took, until {@link #unLock()}.
 */
public class PessimisticLock {
    /** A held lock expires after this many seconds, so a crashed holder frees it. */
    static final int EXPIRE_SECONDS = 600;

    private static final long RETRY_MILLIS = 100;

    private static final String UNLOCK_SCRIPT =
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";

    private String heldKey;

    private String heldValue;

    /**
     * Tries to take the lock, retrying for up to waitSeconds (0: one attempt).
     *
     * @return whether the lock is now held by this object
     * @throws ServiceException when Redis cannot be reached
     */
    public boolean tryLock(String name, int waitSeconds) throws ServiceException {
        String key = key(name);
        String value = UUID.randomUUID().toString();
        long deadline = System.currentTimeMillis() + waitSeconds * 1000L;
        while (true) {
            try (Jedis jedis = jedis()) {
                if ("OK".equals(jedis.set(key, value, SetParams.setParams().nx().ex(EXPIRE_SECONDS)))) {
                    heldKey = key;
                    heldValue = value;
                    return true;
                }
            } catch (JedisException e) {
                throw new ServiceException("Redis error while locking " + name, e);
            }
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            try {
                Thread.sleep(RETRY_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Waits for the lock up to one expiry period.
     *
     * @throws FailedToLockResourceException when it could not be taken in that time
     */
    public void lock(String name) throws ServiceException {
        if (!tryLock(name, EXPIRE_SECONDS)) {
            throw new FailedToLockResourceException("Failed to lock " + name);
        }
    }

    /**
     * Releases the lock this object holds, if any and if it is still ours.
     */
    public void unLock() throws ServiceException {
        if (heldKey == null) {
            return;
        }
        try (Jedis jedis = jedis()) {
            jedis.eval(UNLOCK_SCRIPT, Collections.singletonList(heldKey), Collections.singletonList(heldValue));
        } catch (JedisException e) {
            throw new ServiceException("Redis error while unlocking", e);
        } finally {
            heldKey = null;
            heldValue = null;
        }
    }

    /**
     * Whether anyone holds the lock of that name.
     */
    public boolean isLocked(String name) throws ServiceException {
        try (Jedis jedis = jedis()) {
            return jedis.exists(key(name));
        } catch (JedisException e) {
            throw new ServiceException("Redis error while checking lock " + name, e);
        }
    }

    private static String key(String name) {
        return "lock:" + name;
    }

    private static Jedis jedis() throws ServiceException {
        Jedis jedis = RedisUtil.getJedis();
        if (jedis == null) {
            throw new ServiceException("Redis unitopordb is not reachable");
        }
        return jedis;
    }
}
