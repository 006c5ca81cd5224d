/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.velbedex.harden_decode.mvp.model.entity;

public class HdBarChar {
}
