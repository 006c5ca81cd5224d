package com.drateto.core.parser;

/**
 * Base of the parsers of the F10, news and app-configuration JSON replies.
 */
public class BaseParser2 {
}
