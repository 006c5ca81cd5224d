/*
 * Adds a UI-less platform fragment to the activity, launches the intent from that fragment, and
 * lets it forward the matching result to the callback and then remove itself.
 */
package com.android.thinkive.viewlibrary.imageselector.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.viewlibrary.imageselector.IRequestCallback;

/**
 * Starts an activity for a result without the caller overriding onActivityResult (a headless
 * fragment receives it), and gives the main looper.
 */
public class TKHelper {

    private static final String TAG = "TKHelper.ResultFragment";
    /**
     * Created at class load on the main looper, so posts through it run on the main thread from
     * any caller.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The headless fragment that passes the result on. */
    public static class ResultFragment extends Fragment {
        /**
         * Set directly rather than through arguments, so a fragment re-created by the system has
         * no callback and its result is dropped.
         */
        private IRequestCallback callback;
        private int requestCode;

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            super.onActivityResult(code, resultCode, data);
            if (code == requestCode && callback != null) {
                callback.onActivityResult(code, resultCode, data);
            }
            // Removed after any result, matching or not, so each fragment serves one request.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public static void startActivityForResult(Activity activity, final Intent intent, final int requestCode,
                                              IRequestCallback callback) {
        FragmentManager manager = activity.getFragmentManager();
        final ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        fragment.requestCode = requestCode;
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        // Attaches the fragment at once, since a fragment not yet attached to an activity cannot
        // start one for a result.
        manager.executePendingTransactions();
        fragment.startActivityForResult(intent, requestCode);
    }

    public static boolean isMainlooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** A handler of the main looper. */
    public static Handler getManilooper() {
        return MAIN;
    }
}
