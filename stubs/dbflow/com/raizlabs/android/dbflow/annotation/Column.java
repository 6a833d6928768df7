/*
 * Stand-in for com.raizlabs.android.dbflow.annotation.Column of DBFlow 4.x (JitPack only): names the
 * column a field is stored in. The hand-written *_Table adapters carry the mapping.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";
}
