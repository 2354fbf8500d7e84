/*
 * Stand-in for Tealium's Android library (com.tealium:library), which is published only in Tealium's
 * own repository. Tealium is a remote tag-management and collection service: this plain stand-in
 * keeps the named instances with their Config, and writes each tracked event and view to the log
 * (tag "Tealium") instead of sending it.
 */
package com.tealium.library;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Tealium {
    private static final Map<String, Tealium> sInstances = new ConcurrentHashMap<>();
    private final Config mConfig;

    private Tealium(Config config) {
        mConfig = config;
    }

    public static Tealium getInstance(String name) {
        return sInstances.get(name);
    }

    public static Tealium createInstance(String name, Config config) {
        Tealium tealium = new Tealium(config);
        sInstances.put(name, tealium);
        return tealium;
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        dispatch("link", eventName, data);
    }

    public void trackView(String viewName, Map<String, ?> data) {
        dispatch("view", viewName, data);
    }

    private void dispatch(String type, String name, Map<String, ?> data) {
        Map<String, Object> dispatch = new HashMap<>();
        if (data != null) {
            dispatch.putAll(data);
        }
        dispatch.put("tealium_event_type", type);
        if (name != null) {
            dispatch.put("tealium_event", name);
        }
        dispatch.put("tealium_account", mConfig.mAccount);
        dispatch.put("tealium_profile", mConfig.mProfile);
        dispatch.put("tealium_environment", mConfig.mEnvironment);
        Log.i("Tealium", String.valueOf(dispatch));
    }

    public static final class Config {
        final Application mApplication;
        final String mAccount, mProfile, mEnvironment;
        /**
         * Listeners added to this collection are only kept; nothing in this stub calls them.
         * Tealium's library notifies its event listeners.
         */
        private final Collection<Object> mEventListeners = new ArrayList<>();

        private Config(Application application, String account, String profile, String environment) {
            mApplication = application;
            mAccount = account;
            mProfile = profile;
            mEnvironment = environment;
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config(application, account, profile, environment);
        }

        public Collection<Object> getEventListeners() {
            return mEventListeners;
        }
    }
}
