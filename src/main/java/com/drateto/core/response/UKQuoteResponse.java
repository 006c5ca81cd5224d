package com.drateto.core.response;

import com.drateto.core.bean.UKQuoteItem;
import java.util.*;

/**
 * Reply of the London (GDR) quote request.
 */
public class UKQuoteResponse extends Response {
    public ArrayList<UKQuoteItem> ukQuoteItems;
}
