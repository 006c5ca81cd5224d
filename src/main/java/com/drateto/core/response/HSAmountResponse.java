/*
 * Response wrapping a single HSAmountItem as its only field.
 */
package com.drateto.core.response;

import com.drateto.core.bean.HSAmountItem;

public class HSAmountResponse extends Response {

    /**
     * 沪深成交额
     */
    public HSAmountItem amountItem;

}
