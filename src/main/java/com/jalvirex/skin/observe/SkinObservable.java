package com.jalvirex.skin.observe;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of skin changes; each is told once per change, in registration order.
 */
public class SkinObservable {

  private final List<SkinUpdate> observers = new ArrayList<>();

  public synchronized void registerObserver(SkinUpdate observer) {
    if (observer != null && !observers.contains(observer)) {
      observers.add(observer);
    }
  }

  public synchronized void unregisterObserver(SkinUpdate observer) {
    observers.remove(observer);
  }

  public void notifyUpdateSkin() {
    SkinUpdate[] copy;
    synchronized (this) {
      copy = observers.toArray(new SkinUpdate[0]);
    }
    for (SkinUpdate observer : copy) {
      observer.updateSkin();
    }
  }
}
