/*
 * Returns a mapper for the requested interface by asking the injected mapper manager for that
 * class under the fixed name "unitopodb".
 */
package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.bsp.mybatis.session.MapperManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 构造Mapper的工厂类
 *
 */
@Component
public class MapperFactory {

    @Autowired
    @Qualifier("mapperManager")
    private MapperManager mapperMgr;

    public <T> T createMapper(Class<T> mapperClass) {
        // The cast to T is unchecked, so a wrong type fails only where the caller uses the result.
        return (T) mapperMgr.getMapper(mapperClass,
                "unitopodb");
    }
}
