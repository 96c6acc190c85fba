// Stand-in for the common library's Spring context holder: a bean (springContextHelper in the Spring XML) that keeps the context for static lookups.
package com.huawei.netmatrix.unicbb.util.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringContextHelper implements ApplicationContextAware {
    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static ApplicationContext getApplicationContext() {
        return context;
    }

    /**
     * The bean of the given type from the context.
     */
    public static <T> T getBean(Class<T> type) {
        return getApplicationContext().getBean(type);
    }

    /**
     * The bean of the given name from the context, cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        return (T) getApplicationContext().getBean(name);
    }
}
