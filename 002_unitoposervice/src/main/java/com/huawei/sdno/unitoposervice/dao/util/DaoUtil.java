/*
 * Static helpers for the data layer: the current time in whole seconds, random ids, lenient
 * parsing of a double, and the rules that read a deletion time. A deletion time arrives as any
 * object and is judged by its string form. "0" means not deleted, and "-1" means no update is
 * wanted. covertToCreateTime builds on isDeleted, and buildDeleteTime turns a deletion time in
 * milliseconds into seconds.
 */
package com.huawei.sdno.unitoposervice.dao.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;

/**
 * dao层公共方法
 */
public final class DaoUtil {
    /**
     * 一秒钟的毫秒数 1000L
     */
    public static final long ONE_SECOND = 1000L;

    /**
     * 0L
     */
    private static final long DELETED_LONG = 0L;

    private DaoUtil() {

    }

    /**
     * 获取当前时间戳后10位（秒）
     *
     * @return 时间戳后10位（秒）
     */
    public static long getCurrentTime() {
        // Integer division drops the milliseconds, e.g. 12345 ms gives 12.
        return System.currentTimeMillis() / ONE_SECOND;
    }

    /**
     * 生成uuid
     *
     * @return uuid
     */
    public static String randomId() {
        return UUIDUtils.createUuid();
    }

    /**
     * String转Double
     *
     * @param value 待转换的双精度字符串
     * @return double
     * @throws ServiceException 通用异常
     */
    public static Double toDouble(String value) throws ServiceException {
        try {
            // Null or "" give 0.0 instead of failing; text such as "abc" becomes a
            // ServiceException.
            return StringUtils.isEmpty(value) ? 0.0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ServiceException(e);
        }
    }

    /**
     * dtLastUpdated对象转换为createTime
     *
     * @param deleteTime dtLastUpdated
     * @return Object类型的被转换后值
     */
    public static Long covertToCreateTime(Object deleteTime) {
        if (isDeleted(deleteTime)) {
            // A deleted object gets 0 as its creation time; any other object gets the current time
            // in seconds.
            return DELETED_LONG;
        }
        return getCurrentTime();
    }

    /**
     * 判断要编入拓扑的信息是否被删除，删除原则：有删除时间则视为删除，删除时间为0的视为未删除。
     *
     * @param deleteTime 删除时间
     * @return 是否被删除的结果
     */
    public static boolean isDeleted(Object deleteTime) {
        if (Objects.isNull(deleteTime)) {
            return false;
        }
        // Compares string forms, so Integer 0, Long 0L and "0" all count as not deleted, while
        // "-1" and "0.0" count as deleted.
        return !"0".equals(String.valueOf(deleteTime));
    }

    /**
     * 判断要编入的拓扑的删除时间是否需要更新，删除时间不为空也不为-1表时需要更新删除时间。
     *
     * @param deleteTime 删除时间
     * @return 是否需要更新的判断
     */
    public static boolean isDeleteTimeUpdate(Object deleteTime) {
        return Objects.nonNull(deleteTime) && !"-1".equals(String.valueOf(deleteTime));
    }

    /**
     * 获取删除时间，如果采集对象没有删除时间则返回0。
     *
     * @param rmObjDeleteTime 删除时间
     * @return 删除时间
     */
    public static int buildDeleteTime(Long rmObjDeleteTime) {
        // Null or -1 give 0; otherwise milliseconds become seconds, e.g. 5999 gives 5.
        return rmObjDeleteTime == null || rmObjDeleteTime == -1 ? 0 : (int) (rmObjDeleteTime / ONE_SECOND);
    }
}
