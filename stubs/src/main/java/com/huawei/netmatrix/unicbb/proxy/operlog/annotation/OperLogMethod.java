// Stand-in for the common library's operation log mark: the operation log aspect logs each call of a marked method.
package com.huawei.netmatrix.unicbb.proxy.operlog.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperLogMethod {
    /**
     * The class of the argument (or of the list elements) whose text becomes the log detail.
     */
    Class<?> sourceClass();
}
