/*
 * Html calls handleTag for each tag it doesn't know, once at the opening and once at the closing.
 * For the one tag name given to the constructor, the opening records where its text starts along
 * with its color and size attributes. The closing turns those into spans over the text added in
 * between. Two parallel stacks let these tags nest, with each closing paired with the innermost
 * open tag.
 */
package com.jalvirex.zhyt.android.views;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.TagHandler for one custom tag (e.g. myfont) carrying color and size attributes: the text
 * inside gets that colour and that size in dip.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private final String tagName;
    private final Deque<int[]> starts = new ArrayDeque<>();
    private final Deque<String[]> attrs = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // start is the current output length, which is where the tag's text will begin. Both
            // stacks are pushed together so they always stay the same depth.
            starts.push(new int[]{output.length()});
            attrs.push(new String[]{attribute(xmlReader, "color"), attribute(xmlReader, "size")});
        } else if (!starts.isEmpty()) {
            int start = starts.pop()[0];
            String[] tagAttrs = attrs.pop();
            // For an opening at length 5 with the text "ab" inside, end is 7, so the spans cover
            // characters 5 and 6.
            int end = output.length();
            if (tagAttrs[0] != null && !tagAttrs[0].isEmpty()) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(tagAttrs[0])), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (tagAttrs[1] != null && !tagAttrs[1].isEmpty()) {
                // "36px" is in pixels, a bare number in dip
                String size = tagAttrs[1].trim();
                boolean px = size.endsWith("px");
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(px ? size.substring(0, size.length() - 2) : size), !px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Html hands the tag's attributes only through the parser's current element, so they are read
     * from its attribute list.
     */
    private static String attribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);
            for (int i = 0; i < len; i++) {
                // Each attribute takes five slots of data, laid out as in SAX AttributesImpl. Slot
                // 1 is the local name matched here, and slot 4 is the value returned.
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
