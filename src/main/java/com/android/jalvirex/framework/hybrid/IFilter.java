package com.android.jalvirex.framework.hybrid;

/**
 * Checks a url that a web view asks for; answers the local path to serve, or null to let it load.
 */
public interface IFilter {

    String filter(String url);
}
