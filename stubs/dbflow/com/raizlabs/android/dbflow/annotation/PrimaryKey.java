/*
 * Stand-in for com.raizlabs.android.dbflow.annotation.PrimaryKey of DBFlow 4.x (JitPack only): marks
 * the key field. The hand-written *_Table adapters carry the key.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    boolean autoincrement() default false;
}
