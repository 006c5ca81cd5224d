/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served by any registry): only the members this
 * project calls. Objects register; a posted event reaches, on the main thread, every @Subscriber method
 * whose one parameter accepts it.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        if (!methods.isEmpty()) {
            subscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (final Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
            for (final Method m : entry.getValue()) {
                // Methods match here by parameter type alone, and the tag of @Subscriber is never
                // read, unlike AndroidEventBus, which also delivers an event only to methods whose
                // tag equals the tag it was posted with.
                if (m.getParameterTypes()[0].isInstance(event)) {
                    Runnable call = () -> {
                        try {
                            m.invoke(entry.getKey(), event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new RuntimeException(e);
                        }
                    };
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        call.run();
                    } else {
                        main.post(call);
                    }
                }
            }
        }
    }
}
