package jalvirex.com.push_ui_lib.core.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * 文本中网址的匹配规则
 */
public class WebUrlPattern {

    public static final Pattern WEB_URL_PATTERN = Patterns.WEB_URL;
}
