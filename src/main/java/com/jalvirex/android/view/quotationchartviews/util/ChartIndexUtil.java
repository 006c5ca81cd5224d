/*
 * Loads chart index definitions from an XML resource into one process-wide list and serves
 * filtered views of it. On first use, the resource chart_index_cfg is parsed into one bean per
 * item element. The list is then sorted by each bean's index attribute, and each bean's show flag
 * is replaced by a stored preference keyed by its spKey. Package-level getters return the beans,
 * or "eName cName" labels, that are both addable and shown. Setters change show flags in memory,
 * either by list position or by spKey.
 */
package com.jalvirex.android.view.quotationchartviews.util;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.view.quotationchartviews.bean.ChartIndexBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 指标解析和数据维护类
 *
 */

public class ChartIndexUtil {
    /**
     * Created in cfgInit before any parsing, so it is non-null after construction. It stays empty
     * if the resource is missing or contains no items.
     */
    private ArrayList< ChartIndexBean > mChartIndexList;

    /**
     * Created lazily by getInstance, with no locking.
     */
    private static ChartIndexUtil     indexUtil;
    /**
     * Static, and held only while parsing. The finally block closes and clears it, so a later
     * cfgInit fetches the resource again.
     */
    private static XmlResourceParser  xmlParser;

    public static ChartIndexUtil getInstance( ) {
        if ( indexUtil == null ) {
            indexUtil = new ChartIndexUtil();
        }
        return indexUtil;
    }

    private ChartIndexUtil( ) {
        cfgInit();
    }

    private void cfgInit( ) {
        if ( mChartIndexList == null ) {
            mChartIndexList = new ArrayList<>();
        }

        if ( mChartIndexList.size() == 0 ) {
            if ( xmlParser == null ) {
                try {
                    // A missing resource raises NotFoundException. That leaves the parser null,
                    // and the next check then returns with an empty list.
                    xmlParser = JalvirexInitializer.getInstance().getContext().getResources().
                            getXml( ResourceUtil.getResourceID( JalvirexInitializer.getInstance().getContext(), "xml", "chart_index_cfg"  ) );
                } catch ( Resources.NotFoundException e ) {
                    xmlParser = null;
                }
            }
            if ( xmlParser == null ) { //防止因为没有配置文件而崩溃
                if (QuotationConfigUtils.DEBUG) {
                    Log.d("没有发现配置文件 --- chart_index_cfg --- ");
                }
                return;
            }
            try {
                ChartIndexBean indexBean = null;

                // next() runs before the event is read, so the initial START_DOCUMENT is skipped,
                // and the loop ends after handling END_DOCUMENT. Text events have no tag name, so
                // neither branch matches them.
                do{
                    xmlParser.next();
                    String tagName = xmlParser.getName();
                    switch ( xmlParser.getEventType() ) {
                        case XmlResourceParser.START_TAG:
                            if ( "index".equalsIgnoreCase( tagName ) ) {
                                // 根节点无需解析
                            } else if ( "item".equalsIgnoreCase( tagName ) ) {
                                // A fresh bean is made at each item start tag, but it is added to
                                // the list only at the matching end tag.
                                indexBean = new ChartIndexBean();
                                indexBean.setIndex( NumberUtils.parseInt( xmlParser.getAttributeValue(null, "index") ));
                                indexBean.setcName( xmlParser.getAttributeValue(null, "cname"));
                                indexBean.seteName( xmlParser.getAttributeValue(null, "ename"));
                                indexBean.setNeedAdd( !"false".equalsIgnoreCase( xmlParser.getAttributeValue(null, "isNeedAdd")) );
                                // This starting show flag is overwritten for every bean by the
                                // preference loop after sorting.
                                indexBean.setNeedShow( !"false".equalsIgnoreCase( xmlParser.getAttributeValue(null, "isNeedAdd")) );
                                indexBean.setSpKey( xmlParser.getAttributeValue(null, "spKey"));
                                indexBean.setRule( xmlParser.getAttributeValue(null, "rule"));
                                indexBean.setIntroduction( xmlParser.getAttributeValue(null, "introduction"));
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            if ( "item".equalsIgnoreCase( tagName ) ) {
                                mChartIndexList.add( indexBean );
                            }
                            break;
                    }
                }
                while( xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT );
            } catch ( Exception e ) {
                // A parse error stops the loop but keeps the beans already added.
                e.printStackTrace();
            } finally {
                if ( xmlParser != null ) { //解析xml完成后，要释放资源
                    xmlParser.close();
                    xmlParser = null;
                }
            }
        }

        // Sorts ascending by the index attribute: items with index 3, 1, 2 end up ordered 1, 2, 3.
        // The positions used by getENameByType and setNeedShowByIndexType refer to this sorted
        // order.
        Collections.sort( mChartIndexList, (o1, o2) -> o1.getIndex() - o2.getIndex() );

        for ( ChartIndexBean chartIndexBean : mChartIndexList ) {
            // A bean is shown unless the preference for its spKey was saved as false. An absent
            // key defaults to true.
            chartIndexBean.setNeedShow( getIsNeedShowBySpKey( chartIndexBean.getSpKey() ) );
        }
    }

    private boolean getIsNeedShowBySpKey( String spKey ) {
        return PreferencesUtil.getBoolean( JalvirexInitializer.getInstance().getContext(), spKey, true );
    }

    private ArrayList< ChartIndexBean > getChartIndexList( ) {
        if ( mChartIndexList == null ) {
            cfgInit();
        }
        return mChartIndexList;
    }

    /**
     * A bean is returned only when both isNeedAdd and isNeedShow are true, kept in sorted order.
     * The method returns a new list each time, so removing items from it leaves the shared list
     * unchanged.
     */
    ArrayList<ChartIndexBean> getNeedShowChartIndexList() {
        if ( mChartIndexList == null ) {
            cfgInit();
        }
        ArrayList<ChartIndexBean> beans = new ArrayList<>();
        for ( ChartIndexBean chartIndexBean : mChartIndexList ) {
            if ( chartIndexBean.isNeedAdd() && chartIndexBean.isNeedShow() ) {
                beans.add( chartIndexBean );
            }
        }
        return beans;
    }

    /**
     * type is a list position, not the index attribute. A value outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    String getENameByType( int type ) {
        if ( mChartIndexList == null ) {
            cfgInit();
        }
        return mChartIndexList.get( type ).geteName();
    }

    ArrayList< String > getNeedShowChartIndexStrings() {
        if ( mChartIndexList == null ) {
            cfgInit();
        }
        ArrayList<String> beans = new ArrayList<>();
        for ( ChartIndexBean chartIndexBean : mChartIndexList ) {
            if ( chartIndexBean.isNeedAdd() && chartIndexBean.isNeedShow() ) {
                // Joins eName and cName with a single space, following the same filter and order
                // as getNeedShowChartIndexList.
                beans.add( chartIndexBean.geteName() + " " + chartIndexBean.getcName() );
            }
        }
        return beans;
    }

    /**
     * Positions at or beyond the list size are ignored, but a negative type throws. Only the
     * in-memory flag changes; the preference is not written.
     */
    void setNeedShowByIndexType( int type, boolean isNeedShow ) {
        if ( mChartIndexList == null ) {
            cfgInit();
        }
        if ( type < mChartIndexList.size() ) {
            mChartIndexList.get( type ).setNeedShow( isNeedShow );
        }
    }

    /**
     * An empty spKey is ignored. The match is case-insensitive and stops at the first bean found.
     * As with the setter above, nothing is saved.
     */
    void setNeedShowBySPKey( String spKey, boolean isNeedShow ) {
        if ( VerifyUtils.isEmptyStr( spKey ) ) { return; }
        if ( mChartIndexList == null ) {
            cfgInit();
        }
        for (ChartIndexBean indexBean : mChartIndexList) {
            if ( spKey.equalsIgnoreCase( indexBean.getSpKey() ) ) {
                indexBean.setNeedShow( isNeedShow );
                break;
            }
        }
    }
}
