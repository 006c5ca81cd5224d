/*
 * Gives names to the int values 0 through 63, each FIELD_k holding exactly k, plus FIELD_MINUS_1
 * holding -1; implementing or importing the interface brings them into scope, and any implementer
 * also inherits SseSerializable.
 */
package com.drateto.core.keys.quote;

import com.drateto.core.util.SseSerializable;

/**
 * Fields in an interface are implicitly public, static and final, and these are compile-time
 * constants, so javac copies their values into calling classes; a changed number here reaches
 * callers only after they are recompiled.
 */
public interface AddValueCustomField extends SseSerializable{

	/**
	 * Because the number in each name equals its value, a raw value v in 0..63 maps back to
	 * FIELD_v with no lookup table; e.g. 17 is FIELD_17.
	 */
	public static final int FIELD_0 = 0;

	public static final int FIELD_1 = 1;

	public static final int FIELD_2 = 2;

	public static final int FIELD_3 = 3;

	public static final int FIELD_4 = 4;

	public static final int FIELD_5 = 5;

	public static final int FIELD_6 = 6;

	public static final int FIELD_7 = 7;

	public static final int FIELD_8 = 8;

	public static final int FIELD_9 = 9;

	public static final int FIELD_10 = 10;

	public static final int FIELD_11 = 11;

	public static final int FIELD_12 = 12;

	public static final int FIELD_13 = 13;

	public static final int FIELD_14 = 14;

	public static final int FIELD_15 = 15;

	public static final int FIELD_16 = 16;

	public static final int FIELD_17 = 17;

	public static final int FIELD_18 = 18;

	public static final int FIELD_19 = 19;

	public static final int FIELD_20 = 20;

	public static final int FIELD_21 = 21;

	public static final int FIELD_22 = 22;

	public static final int FIELD_23 = 23;

	public static final int FIELD_24 = 24;

	public static final int FIELD_25 = 25;

	public static final int FIELD_26 = 26;

	public static final int FIELD_27 = 27;

	public static final int FIELD_28 = 28;

	public static final int FIELD_29 = 29;

	public static final int FIELD_30 = 30;

	public static final int FIELD_31 = 31;

	public static final int FIELD_32 = 32;

	public static final int FIELD_33 = 33;

	public static final int FIELD_34 = 34;

	public static final int FIELD_35 = 35;

	public static final int FIELD_36 = 36;

	public static final int FIELD_37 = 37;

	public static final int FIELD_38 = 38;

	public static final int FIELD_39 = 39;

	public static final int FIELD_40 = 40;

	public static final int FIELD_41 = 41;

	public static final int FIELD_42 = 42;

	public static final int FIELD_43 = 43;

	public static final int FIELD_44 = 44;

	public static final int FIELD_45 = 45;

	public static final int FIELD_46 = 46;

	public static final int FIELD_47 = 47;

	public static final int FIELD_48 = 48;

	public static final int FIELD_49 = 49;

	public static final int FIELD_50 = 50;

	public static final int FIELD_51 = 51;

	public static final int FIELD_52 = 52;//时间

	public static final int FIELD_53 = 53;

	public static final int FIELD_54 = 54;

	public static final int FIELD_55 = 55;

	public static final int FIELD_56 = 56;

	public static final int FIELD_57 = 57;

	public static final int FIELD_58 = 58;

	public static final int FIELD_59 = 59;

	public static final int FIELD_60 = 60;

	public static final int FIELD_61 = 61;

	public static final int FIELD_62 = 62;

	public static final int FIELD_63 = 63;

	/**
	 * The only negative value and the only one outside 0..63, so it never equals an indexed field;
	 * a check such as v >= 0 separates it from the rest.
	 */
	public static final int FIELD_MINUS_1 = -1;
	
	
}
