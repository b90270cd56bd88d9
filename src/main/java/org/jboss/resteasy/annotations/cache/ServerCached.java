package org.jboss.resteasy.annotations.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Server side cache.  Marks a JAX-RS resource method that will be cached on the server.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServerCached
{
   // Both members have defaults, so a bare @ServerCached is valid, with maxAge set to -1.
   int maxAge() default -1;

   boolean revalidationOnly() default false;
}
