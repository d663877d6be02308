/*
 * Marks a view field that ViewInjector fills with the view of the given id from the layout.
 * Callers write the id either as value (@BindView2(R.id.x)) or as id (@BindView2(id = R.id.x)).
 */
package com.galnotix.cn.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView2 {
    int value() default 0;

    int id() default 0;
}
