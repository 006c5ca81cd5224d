package jalvirex.com.push_ui_lib.view;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Html 未支持的标签: del/s/strike 显示为删除线
 */
public class HTMLTagHandler implements Html.TagHandler {

    private int strikeStart = -1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"del".equalsIgnoreCase(tag) && !"s".equalsIgnoreCase(tag) && !"strike".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            strikeStart = output.length();
        } else if (strikeStart >= 0 && strikeStart < output.length()) {
            output.setSpan(new StrikethroughSpan(), strikeStart, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strikeStart = -1;
        }
    }
}
