package com.jalvirex.framework.support.share.interfaces;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Result of a share made through ShareAppUtil: completed, failed or cancelled, per platform.
 */
public interface ShareCallback extends PlatformActionListener {
}
