/*
 * Process-wide holder for the FirebaseAnalytics instance. initialize(Application) must run before
 * getInstance, which returns null until then. The constructor sets a 20-second session timeout.
 * firebaseTrack logs events, and setUserProperties applies the key/value pairs built by Builder on
 * a background thread. getAnalyticsCustomerId returns a random id that is stored in the default
 * SharedPreferences and cached in memory.
 */
package com.selravik.kompis.base.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseAnalyticsController {
    private static final String ESALES_CUSTOMER_KEY = "ESALES_CUSTOMER_KEY";
    /**
     * Static, and assigned by the constructor; every instance method goes through it.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    public static FirebaseAnalyticsController firebaseAnalyticsController;
    private Context mContext;
    private String mESalesCustomerKeyCache;
    public static final String METHOD = "method";

    /**
     * Each setter ignores null or empty input. Otherwise it adds the value under two keys, except
     * the user id, which gets one; for example, setCountry("X") adds ("country","X") and
     * ("cc","X"). Calling a setter twice adds duplicate pairs, which are applied in order. build
     * returns the builder's own list, so later setter calls also change a list that was already
     * handed out.
     */
    public static final class Builder {
        private static final String USERID = "userId";
        private static final String STORE = "Store";
        private static final String COUNTRY_CODE = "cc";
        private static final String LANGUAGE_CODE = "lc";
        private static final String MARKET_KEY = "country";
        private static final String STORE_KEY = "store";
        private static final String LANGUAGE_KEY = "language";

        private final ArrayList<Pair<String, String>> mUserPropertiesList = new ArrayList<>();

        public Builder() {
        }

        public Builder setCountry(String country) {
            if (!TextUtils.isEmpty(country)) {
                mUserPropertiesList.add(new Pair<String, String>(MARKET_KEY, country));
                mUserPropertiesList.add(new Pair<String, String>(COUNTRY_CODE, country));
            }
            return this;
        }

        public Builder setStore(String store) {
            if (!TextUtils.isEmpty(store)) {
                mUserPropertiesList.add(new Pair<String, String>(STORE_KEY, store));
                mUserPropertiesList.add(new Pair<String, String>(STORE, store));
            }
            return this;
        }

        public Builder setLanguage(String language) {
            if (!TextUtils.isEmpty(language)) {
                mUserPropertiesList.add(new Pair<String, String>(LANGUAGE_KEY, language));
                mUserPropertiesList.add(new Pair<String, String>(LANGUAGE_CODE, language));
            }
            return this;
        }

        public Builder setUserId(String userId) {
            if (!TextUtils.isEmpty(userId)) {
                mUserPropertiesList.add(new Pair<String, String>(USERID, userId));
            }
            return this;
        }

        public List<Pair<String, String>> build() {
            return mUserPropertiesList;
        }

    }

    private FirebaseAnalyticsController(Context context) {
        mContext = context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // 1000 * 20 ms = 20,000 ms, which is 20 seconds.
        firebaseAnalytics.setSessionTimeoutDuration(1000 * 20);
    }

    public static FirebaseAnalyticsController getInstance() {
        return firebaseAnalyticsController;
    }

    /**
     * Only the first call creates the instance. Keeping the application context means no Activity
     * is held.
     */
    public static void initialize(Application context) {
        if (firebaseAnalyticsController == null) {
            firebaseAnalyticsController = new FirebaseAnalyticsController(context.getApplicationContext());
        }
    }

    /**
     * A new random UUID is only the read default. It is written when the key is absent, so the
     * same id comes back on later launches. The in-memory cache then skips the preferences read
     * after the first call.
     */
    public String getAnalyticsCustomerId() {
        if (mESalesCustomerKeyCache == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
            // Generate a random id once and persist it for later sessions
            String customerKey = prefs.getString(ESALES_CUSTOMER_KEY, UUID.randomUUID().toString());
            if (!prefs.contains(ESALES_CUSTOMER_KEY)) {
                prefs.edit().putString(ESALES_CUSTOMER_KEY, customerKey).apply();
            }
            mESalesCustomerKeyCache = customerKey;
        }
        return mESalesCustomerKeyCache;
    }

    /**
     * Synchronized on the instance, so logEvent calls from different threads run one at a time.
     */
    public synchronized void firebaseTrack(String event, Bundle parameters) {
        firebaseAnalytics.logEvent(event, parameters);
    }

    /**
     * Each call creates its own single-thread executor. shutdown lets the submitted task finish
     * before that thread ends, but two separate calls may run in either order.
     */
    public void setUserProperties(final List<Pair<String, String>> userpropList) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            for (Pair<String, String> tmpPair : userpropList) {
                final String key = tmpPair.first;
                final String value = tmpPair.second;
                firebaseAnalytics.setUserProperty(key, value);

            }
        });
        executor.shutdown();
    }
}
