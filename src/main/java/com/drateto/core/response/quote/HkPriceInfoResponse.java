package com.drateto.core.response.quote;

import com.drateto.core.bean.quote.*;
import java.util.*;

/**
 * Reply of the Hong Kong price information request.
 */
public class HkPriceInfoResponse extends com.drateto.core.response.Response {
    public HashMap<String,List<HkPriceInfoItem>> items;
}
