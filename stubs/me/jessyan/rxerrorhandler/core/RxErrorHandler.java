/*
 * Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler, not served by any registry): only the members
 * this project calls, written from its callers.
 */
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Where the subscribers send the errors of their streams: logged and shown. */
public final class RxErrorHandler {
    private final Context context;

    private RxErrorHandler(Context context) {
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void handleError(Throwable t) {
        Log.w("RxErrorHandler", "request failed", t);
        if (context != null && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            Toast.makeText(context, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    public static final class Builder {
        private Context context;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public RxErrorHandler build() {
            return new RxErrorHandler(context);
        }
    }
}
