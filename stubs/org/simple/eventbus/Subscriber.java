/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served by any registry): only the members this
 * project calls. Objects register; a posted event reaches, on the main thread, every @Subscriber method
 * whose one parameter accepts it.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscriber {
    String tag() default "";
}
