/*
 * Field annotation kept at runtime, so reflection can read a column's i18n key or find the
 * multi-value field.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * excle导出属性注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExportAnnotation {

    String i18n() default "";

    /**
     * When true, the field's name is taken as the multiKey and i18n is not read.
     */
    boolean isMultiValue() default false;
}
