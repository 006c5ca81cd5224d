/*
 * Stand-in for MPermissions (com.zhy.m.permission, not served by any registry): only the members this
 * project calls. It asks Android for the permissions and hands the answer to the generated
 * NAME$$PermissionProxy of the caller, as the annotation processor of the library would have it.
 */
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);
}
