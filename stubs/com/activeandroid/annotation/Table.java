/*
 * Stand-in for the ActiveAndroid library (not served by any registry here): a small replacement of the
 * members the launcher's tables and DAOs use, on the platform's SQLite.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the SQLite table a {@link com.activeandroid.Model} subclass is stored in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
