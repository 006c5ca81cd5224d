/*
 * Root of all push services; keeps the options given to its constructor for subclasses to read.
 */
package com.jalvirex.im.push.code.data.service;

import com.jalvirex.im.push.TKPushSupportOptions;

public abstract class AbstractPushService {
    protected TKPushSupportOptions options;

    public AbstractPushService(TKPushSupportOptions options) {
        this.options = options;
    }
}
