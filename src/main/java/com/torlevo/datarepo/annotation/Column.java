/*
 * Runtime-visible field annotation with a required name, read by reflection; @Inherited has no
 * effect on annotations placed on fields.
 */
package com.torlevo.datarepo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
@Inherited
public @interface Column {

	String name();

}
