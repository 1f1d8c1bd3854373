/*
 * Stand-in for an event bus (shrunk name), a small reflective one: a(o) registers an object,
 * b(o) unregisters it, c(event) calls, on the calling thread, every @h method of the registered
 * objects whose one parameter takes the event. Several handlers may take one event type.
 */
package com.c.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b_2 {
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void a(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void b(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void c(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.isAnnotationPresent(h.class) && parameters.length == 1 && parameters[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
