/*
 * Provides one process-wide event bus built on a PublishProcessor. Subscribers receive only events
 * posted after they subscribe, and toFlowable can filter them by type. For sticky events, a map
 * from event class to the first event posted with postStick is kept, and toFlowableStick merges
 * that stored event into the live stream for a new subscriber. Stored entries stay until
 * removeStickEvent, destroyStick or removeAllStickEvent drops them.
 */
package com.jalvirex.android.rxandmvplib.event;

import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * RxBus
 *
 */

public class RxBus {

  private ConcurrentHashMap<Class, Object> stickyEvents = new ConcurrentHashMap<>();

  private final FlowableProcessor<Object> bus;

  private RxBus() {
    // toSerialized lets post be called from several threads at once while keeping the processor's
    // one-at-a-time signal rule.
    bus = PublishProcessor.create().toSerialized();
  }

  /**
   * 单例RxBus
   *
   */
  public static RxBus get() {
    return Holder.instance;
  }

  public void post(Object event) {
    bus.onNext(event);
  }

  public <T> Flowable<T> toFlowable(Class<T> eventType) {
    // ofType filters and casts, so instances of subclasses of eventType also pass.
    return bus.ofType(eventType);
  }

  public Flowable<Object> toFlowable() {
    return bus;
  }

  public boolean hasSubscribers() {
    return bus.hasSubscribers();
  }

  public void postStick(Object event) {
    Class clazz = event.getClass();
    // Only the first sticky event of each exact runtime class is stored; later ones are still
    // posted live but do not replace it until the entry is removed.
    if (stickyEvents.get(clazz) == null) {
      stickyEvents.put(clazz, event);
    }
    post(event);
  }

  public <T> Flowable<T> toFlowableStick(Class<T> eventType) {
    // The stored event is read when the Flowable is built, not at subscription, and lookup uses
    // the exact class, so a stored subclass event is not found for its supertype.
    final Object stickEvent = stickyEvents.get(eventType);
    if (stickEvent != null) {
      // The created source emits the stored event once and never completes, so the merged stream
      // ends only through the bus or through cancellation.
      return bus.ofType(eventType).mergeWith(Flowable.create(new FlowableOnSubscribe<T>() {
        @Override
        public void subscribe(FlowableEmitter<T> emitter) throws Exception {
          emitter.onNext((T) stickEvent);
        }
      }, BackpressureStrategy.BUFFER));
    } else {
      return bus.ofType(eventType);
    }
  }

  public <T> void destroyStick(Class<T> clazz) {
    removeStickEvent(clazz);
  }

  public <T> void removeStickEvent(Class<T> clazz) {
    stickyEvents.remove(clazz);
  }

  public void removeAllStickEvent() {
    stickyEvents.clear();
  }

  /**
   * Joins the parts as prefix:suffix, or returns the prefix alone when the suffix is null or
   * empty; for example, a and b give a:b.
   */
  private String buildKey(String prefix, String suffix) {
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    if (!TextUtils.isEmpty(suffix)) {
      sb.append(":").append(suffix);
    }
    return sb.toString();
  }

  private static class Holder {

    private static final RxBus instance = new RxBus();
  }
}
