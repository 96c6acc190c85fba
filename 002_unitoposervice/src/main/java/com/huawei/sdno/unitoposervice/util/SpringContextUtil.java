/*
 * Keeps the Spring application context in a static field when Spring creates this bean, so code
 * that Spring does not manage can fetch beans through static calls.
 */
package com.huawei.sdno.unitoposervice.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring上下文工具：Spring启动时注入上下文，供非Spring管理的对象取Bean
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {
    /**
     * Null until Spring has created this component; getBean calls before then throw
     * NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        setContext(context);
    }

    private static void setContext(ApplicationContext context) {
        applicationContext = context;
    }

    /**
     * 获取Spring上下文
     *
     * @return 上下文
     */
    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * 按类型获取Bean
     *
     * @param clazz 类型
     * @param <T> 类型
     * @return Bean
     */
    public static <T> T getBean(Class<T> clazz) {
        // Spring throws if no bean of the type exists or if several match.
        return applicationContext.getBean(clazz);
    }

    /**
     * 按名称获取Bean
     *
     * @param name 名称
     * @return Bean
     */
    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }
}
