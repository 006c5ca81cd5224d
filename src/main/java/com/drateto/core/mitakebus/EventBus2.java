/*
 * Delivers posted objects synchronously to registered subscribers. The subscriber list is kept in
 * one shared singleton, which getDefault and getInstance both return. post walks each subscriber's
 * class hierarchy by reflection and invokes every method marked with Subscribe2 whose single
 * parameter type accepts the event. An optional target class narrows delivery to subscribers of
 * that type, which is how the registration flow sends steps to one controller.
 */
package com.drateto.core.mitakebus;

import com.drateto.core.disklrucache.L;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's small event bus: registered objects receive, on the posting thread, every posted
 * object whose type matches the argument of one of their {@link Subscribe2} methods. A post with
 * a target class reaches only registered instances of that class.
 */
public class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus2 getDefault() {
        return INSTANCE;
    }

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    /**
     * Null is ignored and a subscriber already present is not added twice, so repeated register
     * calls still deliver each event once per method.
     */
    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        post(event, null);
    }

    public void postTo(Object event, Class<?> target) {
        post(event, target);
    }

    /**
     * A null event returns at once. A null target means every registered subscriber is considered.
     */
    public void post(Object event, Class<?> target) {
        if (event == null) {
            return;
        }
        // Iterates over a copy, so a subscriber that registers or unregisters from inside its
        // handler does not change the set being delivered to for this post.
        for (Object subscriber : new ArrayList<>(subscribers)) {
            if (target != null && !target.isInstance(subscriber)) {
                continue;
            }
            // Walks up to, but not including, Object. Annotated methods declared in superclasses
            // receive events too, even private ones, because getDeclaredMethods returns them.
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    // Matching uses isInstance on the parameter type, so a method taking Object or
                    // a supertype receives every event of that kind.
                    if (types.length != 1 || !method.isAnnotationPresent(Subscribe2.class)
                            || !types[0].isInstance(event)) {
                        continue;
                    }
                    // Each invocation is caught and logged on its own, so a failing handler does
                    // not stop delivery to later methods or subscribers.
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                }
            }
        }
    }
}
