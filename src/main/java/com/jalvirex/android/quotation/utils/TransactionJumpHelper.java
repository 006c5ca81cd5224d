/*
 * Holds one lazily created helper that carries the external interaction and external call objects.
 * The constructor wires a default implementation for each, wrapping a fresh handler. The setters
 * replace them on that single instance, so every later getter returns the replacement.
 */
package com.jalvirex.android.quotation.utils;

import com.jalvirex.android.quotation.utils.handler.ExternalCall;
import com.jalvirex.android.quotation.utils.handler.ExternalCallHandler;
import com.jalvirex.android.quotation.utils.handler.ExternalCallImpl;
import com.jalvirex.android.quotation.utils.handler.ExternalInteraction;
import com.jalvirex.android.quotation.utils.handler.ExternalInteractionHandler;
import com.jalvirex.android.quotation.utils.handler.ExternalInteractionImpl;

public class TransactionJumpHelper {
    private static TransactionJumpHelper mTransactionJumpHelper;

    private ExternalInteraction mExternalInteraction;

    private ExternalCall mExternalCall;

    private TransactionJumpHelper() {
        mExternalInteraction = new ExternalInteractionImpl(new ExternalInteractionHandler());
        mExternalCall = new ExternalCallImpl(new ExternalCallHandler());
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so the default
     * handlers are built once.
     */
    public static TransactionJumpHelper getInstance() {
        if (mTransactionJumpHelper == null) {
            mTransactionJumpHelper = new TransactionJumpHelper();
        }

        return mTransactionJumpHelper;
    }

    public ExternalInteraction getExternalInteraction() {
        return mExternalInteraction;
    }

    public ExternalCall getExternalCall() {
        return mExternalCall;
    }

    public void setExternalInteraction(ExternalInteraction externalInteraction) {
        this.mExternalInteraction = externalInteraction;
    }

    public void setExternalCall(ExternalCall externalCall) {
        this.mExternalCall = externalCall;
    }

}
