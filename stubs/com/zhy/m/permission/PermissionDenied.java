/*
 * Stand-in for MPermissions (com.zhy.m.permission, not served by any registry): only the members this
 * project calls. It asks Android for the permissions and hands the answer to the generated
 * NAME$$PermissionProxy of the caller, as the annotation processor of the library would have it.
 */
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionDenied {
    int value();
}
