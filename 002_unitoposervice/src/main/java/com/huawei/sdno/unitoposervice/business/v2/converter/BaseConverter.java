package com.huawei.sdno.unitoposervice.business.v2.converter;

import java.util.List;

/**
 * 转换器类父类
 *
 * @param <S> 入参类型
 * @param <T> 返回参数类型
 */
public interface BaseConverter<S, T> {
    /**
     * Converts one source object into one target object.
     */
    T convert(S source);

    /**
     * Converts a list of source objects; each converter decides whether order and parallelism are
     * kept.
     */
    List<T> batchConvert(List<S> sourceList);
}
