/*
 * Stand-in for com.raizlabs.android.dbflow.annotation.Database of DBFlow 4.x (JitPack only): marks
 * a database class with its name and version. No annotation processor reads it here; the
 * database definition is written by hand (see DatabaseDefinition).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Database {
    String name() default "";

    int version();
}
