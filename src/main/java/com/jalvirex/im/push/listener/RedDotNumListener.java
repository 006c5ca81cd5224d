/*
 * Receives red-dot count changes and only logs the new number.
 */
package com.jalvirex.im.push.listener;

import com.jalvirex.im.push.code.utils.LogUtils;

public class RedDotNumListener{

    public void onRedDotNumChanged(int redDotNum) {
        LogUtils.d("devtag","RedDotNumListener onRedDotNumChanged" + redDotNum);
    }
}
