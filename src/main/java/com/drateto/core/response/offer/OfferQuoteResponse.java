package com.drateto.core.response.offer;

import com.drateto.core.bean.offer.*;
import java.util.*;

/**
 * Reply of the offer quote request.
 */
public class OfferQuoteResponse extends com.drateto.core.response.Response {
    public List<OfferQuoteBean> quoteList;
}
