/*
 * Static wrapper around the default greenrobot EventBus instance, so every post, register and
 * unregister in the app goes through the same bus.
 */
package com.selravik.kompis.base.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus.
 */
public final class BusHelper {

    private BusHelper() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Checks registration first because EventBus throws when the same subscriber registers twice.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
