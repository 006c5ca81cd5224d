package jalvirex.com.push_ui_lib.view;

import android.text.SpannableStringBuilder;

/**
 * SpannableStringBuilder, 带 append(text, span, flags) 以便在 Android 5.0 以前的版本上使用
 */
public class SpannableStringBuilderAllVer extends SpannableStringBuilder {

    public SpannableStringBuilderAllVer() {
        super("");
    }

    public SpannableStringBuilderAllVer(CharSequence text) {
        super(text);
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text, Object what, int flags) {
        int start = length();
        append(text);
        setSpan(what, start, length(), flags);
        return this;
    }
}
