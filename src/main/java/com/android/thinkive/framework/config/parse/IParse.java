package com.android.thinkive.framework.config.parse;

/**
 * A parser of one config XML under res/xml.
 */
public interface IParse {

    void parseXml(String configName);

    void release();
}
