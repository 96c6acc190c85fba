// Stand-in for the platform's result cache helper: per Redis name, one SimpleOper<Object> whose
// values keep their class (Jackson default typing), so that objects such as exceptions come back
// as what was stored.
package com.huawei.netmatrix.unicbb.cache.resultcachehelper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.huawei.bsp.redis.oper.SimpleOper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResultSimpleCache {
    private static final String DOMAIN = "ResultCache";

    private static final ObjectMapper TYPED_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.NON_FINAL);

    private static final Map<String, ResultSimpleCache> INSTANCES = new ConcurrentHashMap<>();

    private final SimpleOper<Object> oper;

    private ResultSimpleCache(String dbName) {
        this.oper = new TypedOper(dbName);
    }

    public static ResultSimpleCache getInstance(String dbName) {
        return INSTANCES.computeIfAbsent(dbName, ResultSimpleCache::new);
    }

    public SimpleOper<Object> get() {
        return oper;
    }

    private static final class TypedOper extends SimpleOper<Object> {
        TypedOper(String dbName) {
            super(DOMAIN, dbName, TYPED_MAPPER);
        }
    }
}
