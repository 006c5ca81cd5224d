/*
 * Stand-in for ShareSDK OnekeyShare (MobTech, not on Maven Central): the classic look of the edit
 * page.
 */
package cn.sharesdk.onekeyshare.themes.classic;

public class ClassicTheme {
}
