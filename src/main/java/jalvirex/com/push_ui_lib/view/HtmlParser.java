package jalvirex.com.push_ui_lib.view;

import android.text.Html;
import android.text.Spanned;

/**
 * 把消息中的HTML文本转成富文本
 */
public class HtmlParser {

    public static Spanned buildSpannedText(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Html.fromHtml(html == null ? "" : html, imageGetter, tagHandler);
    }
}
