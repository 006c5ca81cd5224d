/*
 * Holds a fixed, ordered list of numeric field codes kept as strings.
 */
package com.drateto.core.parser;

public class RequestFieldCodes {

	public static final String[] fieldCodes = {
		"1",
		"2",
		"5",
		"6",
		"7",
		"11",
		"16",
		"17",
		"19",
		"33",
		"34",
		"35",
		"36",
		"400",
		"401",
		"402"
	};
}
