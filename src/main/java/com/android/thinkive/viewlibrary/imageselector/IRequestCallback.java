package com.android.thinkive.viewlibrary.imageselector;

import android.content.Intent;

/**
 * Receives the result of an activity started through TKHelper.startActivityForResult.
 */
public interface IRequestCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
