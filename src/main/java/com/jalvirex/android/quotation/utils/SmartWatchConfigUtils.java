/*
 * Loads OptionalBean entries from the XML resource smart_watch_index_change_cfg and caches them in
 * a static list. getSmartWatchIndexChangeBean loads the list on first use with the context held by
 * JalvirexInitializer, and later calls return the same list. The parser is closed and cleared
 * after each load attempt. A list that is still empty after loading makes the next call try again.
 */
package com.jalvirex.android.quotation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.StockTypeUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class SmartWatchConfigUtils {
    /**
     * Opened on each load attempt and set back to null in finally, so each attempt gets a fresh
     * parser.
     */
    private static XmlResourceParser xmlParser;
    private static final String ITEM_TAG = "item";
    /**
     * Filled in document order, one entry per item end tag. An empty list is the signal that a
     * load is needed.
     */
    private static List<OptionalBean> mSmartWatchIndexChangeBean = new ArrayList<>();

    public static void loadSmartWatchConfig(Context context) {

        // A non-empty list skips the parse, so once any item has been read the XML is not parsed
        // again.
        if (mSmartWatchIndexChangeBean.size() == 0) {
            if (xmlParser == null) {
                try {
                    // The resource is looked up by name. A NotFoundException leaves the parser
                    // null, and the method logs and returns.
                    xmlParser = context.getResources().getXml(
                            ResourceUtil.getResourceID(context, "xml", "smart_watch_index_change_cfg"));
                } catch (Resources.NotFoundException e) {
                    xmlParser = null;
                }
            }

            if (xmlParser == null) {
                Log.d("没有发现配置文件 --- smart_watch_index_change_cfg --- ");
                return;
            }

            try {
                OptionalBean smartWatchBean = null;
                // Advances before reading, so the first event handled is the one after
                // START_DOCUMENT. The loop ends once END_DOCUMENT is reached.
                do {
                    xmlParser.next();

                    String name = xmlParser.getName();

                    switch (xmlParser.getEventType()) {
                        case XmlPullParser.START_TAG:
                            if (ITEM_TAG.equalsIgnoreCase(name)) {
                                smartWatchBean = new OptionalBean();
                                String market = xmlParser.getAttributeValue(null, "market");
                                smartWatchBean.setMarket(market);

                                String code = xmlParser.getAttributeValue(null, "code");
                                // Every lowercase a is removed, so a code attribute of a600000
                                // becomes 600000, and a missing code becomes an empty string.
                                smartWatchBean.setCode(TextUtils.isEmpty(code) ? "" : code.replace("a", ""));

                                String stockName = xmlParser.getAttributeValue(null, "name");
                                smartWatchBean.setName(stockName);

                                String type = xmlParser.getAttributeValue(null, "type");
                                smartWatchBean.setType(StockTypeUtils.type2int(type));
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if (ITEM_TAG.equalsIgnoreCase(name)) {
                                // The bean built at the matching item start tag is added here, at
                                // its end tag.
                                mSmartWatchIndexChangeBean.add(smartWatchBean);
                            }
                            break;
                        default:
                            break;
                    }
                } while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT);
            } catch (Exception e) {
                // A parse error stops the loop; items read before it stay in the list.
                e.printStackTrace();
            } finally {
                if (xmlParser != null) {
                    xmlParser.close();
                    xmlParser = null;
                }
            }
        }
    }

    public static List<OptionalBean> getSmartWatchIndexChangeBean(){
        // The list starts non-null, so normally only the emptiness check below decides whether to
        // load.
        if (mSmartWatchIndexChangeBean == null) {
            mSmartWatchIndexChangeBean = new ArrayList<>();
        }

        if (mSmartWatchIndexChangeBean.isEmpty()) {
            loadSmartWatchConfig(JalvirexInitializer.getInstance().getContext());
        }
        return mSmartWatchIndexChangeBean;
    }
}
