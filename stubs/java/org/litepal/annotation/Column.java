package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for LitePal's @Column (org.litepal.annotation): how a model field is stored. ignore
 * keeps the field out of the table; nullable = false makes the column NOT NULL with defaultValue
 * as its default; a non-empty defaultValue is the column's default otherwise.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String defaultValue() default "";

    boolean nullable() default true;

    boolean ignore() default false;
}
