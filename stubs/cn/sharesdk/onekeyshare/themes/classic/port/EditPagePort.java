/*
 * Stand-in for ShareSDK OnekeyShare (MobTech, not on Maven Central): the edit page in portrait.
 */
package cn.sharesdk.onekeyshare.themes.classic.port;

import cn.sharesdk.onekeyshare.themes.classic.ClassicTheme;
import cn.sharesdk.onekeyshare.themes.classic.EditPage;

public class EditPagePort extends EditPage {

    public EditPagePort(ClassicTheme theme) {
        super(theme);
    }
}
