/*
 * Stand-in for ShareSDK OnekeyShare (MobTech, not on Maven Central): the edit page in landscape.
 */
package cn.sharesdk.onekeyshare.themes.classic.land;

import cn.sharesdk.onekeyshare.themes.classic.ClassicTheme;
import cn.sharesdk.onekeyshare.themes.classic.EditPage;

public class EditPageLand extends EditPage {

    public EditPageLand(ClassicTheme theme) {
        super(theme);
    }
}
