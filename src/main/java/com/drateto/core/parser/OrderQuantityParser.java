/*
 * Builds order-queue lists from two inputs: a queried reply holding bid, ask and trade groups,
 * handed group by group to CateSortingParser, and pushed queue strings of comma-separated Base93
 * volumes, each decoded into a single item.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.response.OrderQuantityResponse;
import com.drateto.core.util.FormatUtility;
import com.drateto.util.Base93;

import java.util.ArrayList;

/**
 * Order queues (Level-2): the orders waiting at the best bid and ask.
 */
public class OrderQuantityParser {

    /**
     * A reply of EOT-separated groups in the order bid, ask and trade; each group is read by
     * CateSortingParser.parseOrderQuantityList.
     */
    public static OrderQuantityResponse parse(String method, String market, String stock) {
        // All three lists exist before any check, so an empty reply still yields empty, non-null
        // lists.
        OrderQuantityResponse response = new OrderQuantityResponse();
        response.bidQuantities = new ArrayList<>();
        response.askQuantities = new ArrayList<>();
        response.tradeQuantities = new ArrayList<>();
        if (TextUtils.isEmpty(method)) {
            return response;
        }
        // Limit -1 keeps empty groups so positions stay fixed: "A<EOT><EOT>C" gives bid A, an
        // empty ask and trade C; any group past the third is ignored.
        String[] groups = method.split(ParserSeparators.SEPARATOR_EOT, -1);
        ArrayList<ArrayList<OrderQuantityItem>> targets = new ArrayList<>();
        targets.add(response.bidQuantities);
        targets.add(response.askQuantities);
        targets.add(response.tradeQuantities);
        for (int i = 0; i < groups.length && i < targets.size(); i++) {
            // An empty group is skipped, leaving its list empty.
            if (!groups[i].isEmpty()) {
                CateSortingParser.parseOrderQuantityList(targets.get(i), groups[i]);
            }
        }
        return response;
    }

    /**
     * Buy and sell queues share one format and one parser; market and subtype only steer how
     * volumes are formatted.
     */
    public static ArrayList<OrderQuantityItem> parseBuyQueue(String value, String market, String subtype) {
        return parseQueue(value, market, subtype);
    }

    public static ArrayList<OrderQuantityItem> parseSellQueue(String value, String market, String subtype) {
        return parseQueue(value, market, subtype);
    }

    /** A pushed queue: comma-separated Base93 order volumes at the best price, as one item. */
    private static ArrayList<OrderQuantityItem> parseQueue(String value, String market, String subtype) {
        ArrayList<OrderQuantityItem> result = new ArrayList<>();
        OrderQuantityItem item = new OrderQuantityItem();
        // ids are queue positions from 0 upward, matched by index with quantities.
        item.ids = new ArrayList<>();
        item.quantities = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            String[] volumes = value.split(",");
            for (int i = 0; i < volumes.length; i++) {
                item.ids.add(String.valueOf(i));
                // Each volume is trimmed, Base93-decoded, then formatted for the market and
                // subtype.
                item.quantities.add(FormatUtility.formatVolumeRowData(Base93.getDecodeNumber(volumes[i].trim()), market, subtype));
            }
        }
        // The list always holds exactly one item; for an empty value its ids and quantities are
        // empty.
        result.add(item);
        return result;
    }
}
