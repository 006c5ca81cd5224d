/*
 * Three integer type codes, numbered consecutively from zero.
 */
package com.drateto.core.request;

public interface PointAddType {
    int TYPE_ONE = 0;

    int TYPE_TWO = 1;

    int TYPE_THREE = 2;
}
