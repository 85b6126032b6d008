// Stand-in for the Titanium runtime's annotations, which its build reads to bind modules to JavaScript.
package org.appcelerator.kroll.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only a few of Titanium's Kroll annotations and module attributes are declared in this stub.
 */
public @interface Kroll
{
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	@interface module
	{
		String name() default "";
		String id() default "";
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface method {}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface getProperty {}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface setProperty {}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface onAppCreate {}
}
