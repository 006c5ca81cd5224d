/*
 * Callbacks reporting the progress and outcome of a skin load.
 */
package com.jalvirex.skin.utils;

/**
 * Result of SkinCompatManager.loadSkin.
 */
public interface SkinLoaderListener {

  void onStart();

  void onSuccess();

  void onFailed(String errMsg);
}
