/*
 * A runtime-retained field annotation that also holds string constants, which are implicitly
 * public, static and final.
 */
package com.mpaas.demo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Constas {

    String MYTOLOGIN = "TOLOGIN";
    String CCB = "CCB";
    String ABC = "ABC";
    String DATA = "data";
    String JSTYPE = "JS_TYPE";
}
