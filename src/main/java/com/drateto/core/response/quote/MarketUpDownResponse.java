package com.drateto.core.response.quote;

import com.drateto.core.bean.quote.*;

/**
 * Reply of the market rise/fall distribution request.
 */
public class MarketUpDownResponse extends com.drateto.core.response.Response {
    public MarketUpDownItem item;
}
