// Stand-in for the common library's model copier: copies same-named bean properties into a new object (Spring BeanUtils).
package com.huawei.netmatrix.unicbb.model.util.copier;

import org.springframework.beans.BeanUtils;

public final class CopierUtil {
    private CopierUtil() {
    }

    /**
     * A new instance of the target class (no-arg constructor) holding the source's readable
     * properties that the target can write under the same name; null gives null.
     */
    public static <T> T copy(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
