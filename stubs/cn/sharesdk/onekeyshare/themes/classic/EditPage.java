/*
 * Stand-in for ShareSDK OnekeyShare (MobTech, not on Maven Central): the page that edits a share
 * before it goes to one platform. The stand-in shares the given fields as they are.
 */
package cn.sharesdk.onekeyshare.themes.classic;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class EditPage {

    private final ClassicTheme theme;
    private Platform platform;
    private Platform.ShareParams shareParams;

    public EditPage(ClassicTheme theme) {
        this.theme = theme;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setShareParams(Platform.ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    public void show(Context context, Intent intent) {
        if (platform != null && shareParams != null) {
            platform.share(shareParams);
        }
    }
}
