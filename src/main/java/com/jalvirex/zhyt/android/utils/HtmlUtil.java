/*
 * Builds a two-line Spanned from two text fragments, each wrapped in a custom myfont tag carrying
 * its color and size, which the HtmlTagHandler registered for that tag name applies.
 */
package com.jalvirex.zhyt.android.utils;

import android.text.Html;
import android.text.Spanned;

import com.jalvirex.zhyt.android.views.HtmlTagHandler;

/**
 * html格式化工具类
 */

public class HtmlUtil {
    public static Spanned formatHtml(String content1, String color1, String fontSize1, String content2, String color2, String fontSize2) {
        Spanned spanned = null;
        try {
            spanned = Html.fromHtml("<myfont color='" + color1 + "' size='" + fontSize1 + "'>" +
                            content1 + "</myfont><br/><myfont color='" + color2 + "' size='" + fontSize2 + "'>" + content2 + "</myfont>", null,
                    new HtmlTagHandler("myfont"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when Html.fromHtml throws, so callers must handle a null result.
        return spanned;
    }
}
