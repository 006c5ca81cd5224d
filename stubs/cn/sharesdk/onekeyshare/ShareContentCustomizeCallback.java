/*
 * Stand-in for ShareSDK OnekeyShare (MobTech, not on Maven Central): adjusts the fields per platform
 * just before the share.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
