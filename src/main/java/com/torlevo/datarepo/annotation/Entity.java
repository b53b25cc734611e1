/*
 * Runtime-visible class annotation whose name defaults to empty; because it is @Inherited,
 * subclasses of an annotated class also report it.
 */
package com.torlevo.datarepo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Inherited
public @interface Entity {

	String name() default "";

}
