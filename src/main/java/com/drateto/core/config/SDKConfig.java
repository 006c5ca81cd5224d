/*
 * Holds one process-wide switch, on by default and writable from anywhere.
 */
package com.drateto.core.config;

public class SDKConfig {
    public static boolean enabled = true;
}
