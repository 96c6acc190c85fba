// Stand-in for the common library's cast helper: unchecked casts of event payloads.
package com.huawei.netmatrix.unicbb.util.typecast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CastUtil {
    private CastUtil() {
    }

    /**
     * The object cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T> T castModel(Object object) {
        return (T) object;
    }

    /**
     * The elements of a collection that are of the class, as a new list; anything that is not a
     * collection gives an empty list.
     */
    public static <T> List<T> castList(Object object, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (object instanceof Collection) {
            for (Object element : (Collection<?>) object) {
                if (clazz.isInstance(element)) {
                    list.add(clazz.cast(element));
                }
            }
        }
        return list;
    }
}
