/*
 * A TextView that shows HTML text with its anchors and bare web URLs turned into clickable,
 * underlined spans, and reports taps to an OnUrlClickListener. setUrlText drives the flow.
 * linkifyText parses the HTML, records each anchor and each regex match outside an anchor as a
 * pair of entries in urlInfos and urlIndexInfos, and sorts both lists. assembleLinkedText then
 * joins the plain text between those ranges around URLClick spans. Both lists are shared fields
 * cleared at the start of every linkifyText call, so each call replaces the previous call's
 * entries.
 */
package jalvirex.com.push_ui_lib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.im.push.code.utils.LogUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalvirex.com.push_ui_lib.core.utils.WebUrlPattern;

public class ClickableTextView extends TextView {
    Matcher matcher;
    private static final String TAG = "ClickableTextView";
    Pattern urlPattern = WebUrlPattern.WEB_URL_PATTERN;
    int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    private OnUrlClickListener urlClickListener;
    /**
     * When false, setUrlText shows the text as given, with no HTML parsing and no links.
     */
    private boolean needToRegionUrl = true; //是否需要获取url
    /**
     * Parallel lists: entry i in urlInfos holds what to show and where a tap goes, and entry i in
     * urlIndexInfos holds the start and end of that same link in the parsed text.
     */
    LinkedList<UrlInfo> urlInfos = new LinkedList<>();
    LinkedList<UrlIndexInfo> urlIndexInfos = new LinkedList<>();

    public ClickableTextView(Context context) {
        this(context, null);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     *
     * @param text
     * @param linkCount  为0时才生成链接
     */
    public void setUrlText(final CharSequence text, int linkCount) {
        // A linkCount other than 0 still parses the HTML, but assembleLinkedText then appends the
        // text without link spans.
        if(needToRegionUrl){
            //可能判断url异常 不知道什么情况下
            try {
                super.setText(linkifyText(text,linkCount), BufferType.SPANNABLE);
            }catch (Exception e){
                // Any failure while linkifying falls back to the unparsed text, so HTML tags then
                // show as literal characters and nothing is clickable.
                super.setText(text, BufferType.SPANNABLE);
            }
            // LinkMovementMethod routes touches on the text to ClickableSpan.onClick; without it
            // the URLClick spans would draw but never fire.
            setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            super.setText(text,BufferType.SPANNABLE);
        }

    }

    public boolean getIsNeedToRegionUrl() {
        return this.needToRegionUrl;
    }

    public void setOpenRegionUrl(boolean openRegionUrl) {
        this.needToRegionUrl = openRegionUrl;
    }


    //把htmlText转成富文本
    private SpannableStringBuilderAllVer linkifyText(final CharSequence htmlText,int linkCount) {

        // Cleared so that links from a previous text don't carry over into this one.
        urlInfos.clear();
        urlIndexInfos.clear();
        //把html转化的文本字符串
        String text = (String)htmlText;
        // htmlText must be a String here. Any other CharSequence throws, and setUrlText falls back to
        // plain text.
        Spanned spanned = Html.fromHtml(text);
        String resultText= spanned.toString();

        final SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        ClickableSpan[] spans = builder.getSpans(0, text.length(), ClickableSpan.class);

        //如果参数字符串没有标签，直接拼装
        int textStart = 0;
        int textEnd = 0;
        if (spans.length > 0) {
            for (int i = 0; i < spans.length; i++) {

                ClickableSpan span = spans[i];
                // Only a URLSpan carries a target address; other clickable spans are not recorded.
                if (span instanceof URLSpan) {
                    textStart = builder.getSpanStart(spans[i]);
                    textEnd = builder.getSpanEnd(spans[i]);

                    UrlIndexInfo urlIndexInfo = new UrlIndexInfo();
                    urlIndexInfo.start = textStart;
                    urlIndexInfo.end = textEnd;
                    urlIndexInfos.add(urlIndexInfo);

                    UrlInfo urlInfo = new UrlInfo();
                    urlInfo.start = textStart;
                    urlInfo.isTagUrl = true;
                    urlInfo.text = resultText.substring(textStart,textEnd);
                    urlInfo.url = ((URLSpan) span).getURL();
                    urlInfos.add(urlInfo);
                }

                LogUtils.d(TAG, "onCreate: 转化后的文字:" + resultText.substring(textStart,textEnd));
            }
        }
        SpannableStringBuilderAllVer newBuilder = new SpannableStringBuilderAllVer(resultText);
        ClickableSpan[] newSpan = newBuilder.getSpans(0,resultText.length(),ClickableSpan.class);
        CharSequence noTagTxt = null;
        CharSequence tagTxt = null;
        // When spans are found, textStart becomes the start of the first and textEnd the end of
        // the last. The range between them becomes tagTxt, and only the text after textEnd is
        // scanned for URLs. Otherwise the whole display text is scanned and tagTxt stays null.
        if(newSpan.length>0){
            for(int i=0;i<newSpan.length;i++){
                textStart = newBuilder.getSpanStart(newSpan[0]);
                textEnd = newBuilder.getSpanEnd(newSpan[i]);
            }
            noTagTxt = resultText.subSequence(textEnd, resultText.length());
            tagTxt = resultText.subSequence(textStart,textEnd);
        }else {
            noTagTxt = resultText;
        }


        // 没标签的字符串找出符合全匹配的URL
        matcher = urlPattern.matcher(noTagTxt);
        // Each match outside an anchor adds a position entry and an info entry; both its url and
        // its display text are the matched string.
        while (matcher.find()) {
            if (overlapsUrlRange(matcher.start(), matcher.end())) {
                continue;
            }
            UrlIndexInfo urlIndexInfo = new UrlIndexInfo();
            urlIndexInfo.start = matcher.start();
            urlIndexInfo.end = matcher.end();
            urlIndexInfos.add(urlIndexInfo);

            UrlInfo urlInfo = new UrlInfo();
            urlInfo.start = matcher.start();
            urlInfo.isTagUrl = false;
            urlInfo.url = matcher.group();
            urlInfo.text  = matcher.group();
            urlInfos.add(urlInfo);
        }
        // Both lists are sorted with the same key, and each pair was added with equal start
        // values, which keeps entry i of both lists describing one link. Starts are non-negative,
        // so the subtraction cannot overflow.
        Collections.sort(urlInfos, (o1, o2) -> (o1.start - o2.start));
        Collections.sort(urlIndexInfos,(o1, o2) -> (o1.start - o2.start));

        return assembleLinkedText(tagTxt, noTagTxt,linkCount);
    }

    /**
     * Half-open range test: with a recorded range of 5..10, a match at 9..12 overlaps (9 < 10 and
     * 12 > 5) and is skipped, while 10..14 only touches it and is kept.
     */
    private boolean overlapsUrlRange(int start, int end) {
        for (UrlIndexInfo info : urlIndexInfos) {
            if (start < info.end && end > info.start) {
                return true;
            }
        }
        return false;
    }

    /**
     * Output is builderTxt, when not null, followed by text cut at the sorted link ranges. Each
     * gap is copied plain, and each link becomes a URLClick span showing the anchor text for tag
     * links or the URL for matched ones. For "see a.com and b.com" with links at 4..9 and 14..19,
     * the result is "see ", a link, " and ", a link, then the empty tail.
     */
    private SpannableStringBuilderAllVer assembleLinkedText(CharSequence builderTxt,CharSequence text,int linkCount){
        SpannableStringBuilderAllVer linkifiedTxt;
        if(builderTxt!=null){
            linkifiedTxt = new SpannableStringBuilderAllVer(builderTxt);
        }else {
            linkifiedTxt = new SpannableStringBuilderAllVer();
        }
        if(urlInfos.size()>0&& linkCount==0){
            // The single-link branch produces the same shape as the loop: the prefix, the link,
            // then everything after it.
            if (urlInfos.size() == 1) {
                linkifiedTxt.append(text.toString().substring(0, urlIndexInfos.get(0).start));
                UrlInfo info = urlInfos.get(0);
                if (info.isTagUrl) {
                    linkifiedTxt.append(info.text, new URLClick(info.url), spanFlags);
                    linkifiedTxt.append(text.toString().substring(urlIndexInfos.get(0).end));
                } else {
                    linkifiedTxt.append(info.url, new URLClick(info.url), spanFlags);
                    linkifiedTxt.append(text.toString().substring(urlIndexInfos.get(0).end));
                }
            }else {
                for(int i=0;i<urlInfos.size();i++){
                    if(i==0){
                        linkifiedTxt.append(text.toString().substring(0, urlIndexInfos.get(0).start));
                    }
                    if(i==urlInfos.size()-1){
                        UrlInfo info = urlInfos.get(i);
                        if(info.isTagUrl){
                            linkifiedTxt.append(info.text,new URLClick(info.url),spanFlags);
                            linkifiedTxt.append(text.toString().substring(urlIndexInfos.get(i).end));
                        }else{
                            linkifiedTxt.append(info.url,new URLClick(info.url),spanFlags);
                            linkifiedTxt.append(text.toString().substring(urlIndexInfos.get(i).end));
                        }
                    }
                    // For each link before the last, the plain text copied is the gap up to the
                    // next link's start, so the text between two links appears once.
                    if(i!=urlInfos.size()-1){
                        UrlInfo info = urlInfos.get(i);
                        if(info.isTagUrl){
                            linkifiedTxt.append(info.text,new URLClick(info.url),spanFlags);
                            linkifiedTxt.append(text.toString().substring(urlIndexInfos.get(i).end,urlIndexInfos.get(i+1).start));
                        }else {
                            linkifiedTxt.append(info.url,new URLClick(info.url),spanFlags);
                            linkifiedTxt.append(text.toString().substring(urlIndexInfos.get(i).end,urlIndexInfos.get(i+1).start));
                        }

                    }
                }
            }
        }else {
            // With no links, or with a non-zero linkCount, the text is appended unchanged after
            // any builderTxt.
            linkifiedTxt.append(text);
        }
        return linkifiedTxt;

    }



    /**
     * Character range of one link in the parsed text; start is inclusive and end is exclusive.
     */
    class UrlIndexInfo {
        public int start;
        public int end;
    }

    class UrlInfo {
        /**
         * url is what a tap reports and text is what a tag link displays; start is used only for
         * sorting.
         */
        public boolean isTagUrl;     //是否是标签的url
        public String url;
        public String text;
        public int start;
    }

    class URLClick extends ClickableSpan{


        private String url;

        public URLClick(String url){
            super();
            this.url = url;
        }
        @Override
        public void onClick(View widget) {
            // Targets made only of digits go to onNumberClick and all others go to onUrlClick;
            // with no listener set, the tap does nothing.
            if(TextUtils.isDigitsOnly(url)){
                if(urlClickListener!=null){
                    urlClickListener.onNumberClick(url);
                }
            }else{
                if(urlClickListener!=null){
                    urlClickListener.onUrlClick(url);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link color set by super with a fixed color and forces an underline,
            // whatever the TextView's own link color is.
            ds.setColor(Color.parseColor("#FF4081"));
            ds.setUnderlineText(true);
        }
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.urlClickListener = listener;
    }

    /**
     * Receives link taps; which method is called depends on whether the target is all digits.
     */
    public interface OnUrlClickListener{
        void onUrlClick(String url);

        void onNumberClick(String number);
    }


}
