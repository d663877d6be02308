/*
 * Registers a screen on EventBus when, and only when, its class declares @Subscribe methods
 * (EventBus refuses a subscriber without any), and never twice.
 */
package com.fentavo.commonlibrary.base.mvp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

final class EventBusRegistrar {
    private EventBusRegistrar() {
    }

    static void register(Object subscriber) {
        if (hasSubscriberMethods(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    static boolean hasSubscriberMethods(Class<?> type) {
        for (Class<?> c = type; c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
