/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): only the members this
 * project calls. It keeps the design size and units; the layouts of the project use no subunits.
 */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
