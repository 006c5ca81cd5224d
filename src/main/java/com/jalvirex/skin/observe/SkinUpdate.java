package com.jalvirex.skin.observe;

/**
 * Told after each skin change (register with SkinCompatManager.getUpdateSkinObservable()).
 */
public interface SkinUpdate {

  void updateSkin();
}
