package com.selravik.kompis.base.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Helpers shared by the screens: the parts of the app's deep links (such as
 * "afgikea://plp?category=st001&filter=colour=red:&sort=PRICE_LOW_TO_HIGH"), article types, store
 * ordering and distances.
 */
public final class Util {

    /**
     * Combination products (several articles sold as one) have numbers starting with "s".
     */
    private static final String ARTICLE_TYPE_SPR = "SPR";
    private static final String ARTICLE_TYPE_ART = "ART";

    /**
     * Nearest store first; stores whose distance is unknown (no location) come last, by name.
     */
    public static final Comparator<StoreRef> STORE_REF_COMPARATOR = (first, second) -> {
        double a = LocationUtil.calculateStoreDistance(first);
        double b = LocationUtil.calculateStoreDistance(second);
        if (a < 0 || b < 0) {
            if (a >= 0) {
                return -1;
            }
            if (b >= 0) {
                return 1;
            }
            return String.valueOf(first.getStoreName()).compareToIgnoreCase(String.valueOf(second.getStoreName()));
        }
        return Double.compare(a, b);
    };

    private Util() {
    }

    /**
     * "SPR" for a combination number (starting with "s", any case), "ART" for any other
     * non-empty number, "" for none.
     */
    public static String getArticleType(String articleId) {
        if (TextUtils.isEmpty(articleId) || articleId.trim().isEmpty()) {
            return "";
        }
        return articleId.trim().toLowerCase(Locale.ROOT).startsWith("s") ? ARTICLE_TYPE_SPR : ARTICLE_TYPE_ART;
    }

    /**
     * The value of a query parameter of a link, up to the next "&" (so it may itself hold "="),
     * or "" when the link has no such parameter.
     */
    public static String getStringFromUrlString(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        int query = url.indexOf('?');
        String[] parts = (query >= 0 ? url.substring(query + 1) : url).split("&");
        for (String part : parts) {
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1);
            }
        }
        return "";
    }

    public static String getCategory(String url) {
        return getStringFromUrlString(url, "category");
    }

    public static String getFilterFromAction(String url) {
        return getStringFromUrlString(url, "filter");
    }

    public static String getSortFromAction(String url) {
        return getStringFromUrlString(url, "sort");
    }

    public static String getGenaGroupName(String url) {
        return getStringFromUrlString(url, "group_name");
    }

    /**
     * The extras of a push message as event parameters.
     */
    public static Map<String, Object> getEventData(Map<String, ?> extras) {
        Map<String, Object> eventData = new HashMap<>();
        if (extras != null) {
            eventData.putAll(extras);
        }
        return eventData;
    }

    /**
     * The name a screen is reported under: the class name without its "Fragment" or "Activity"
     * ending, e.g. "HomeFragment" gives "Home". Blank gives "".
     */
    public static String getScreenName(String className) {
        if (className == null || className.trim().isEmpty()) {
            return "";
        }
        return className.trim().replaceAll("(Fragment|Activity)$", "");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Timber.w(e, "No version name");
            return "";
        }
    }

    public static boolean isVisualSearchEnabled(Context context) {
        return context != null && AppConfigManager.getInstance().isVisualSearchEnabled();
    }

    /**
     * A relative path with a leading "/", so it can follow a host.
     */
    public static String formatURL(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    /**
     * The distance with at most one decimal when asked for, else whole, in the app's language.
     */
    public static String getFormatedDistance(double distance, boolean withDecimal) {
        DecimalFormat format = new DecimalFormat(withDecimal ? "#,##0.#" : "#,##0",
                DecimalFormatSymbols.getInstance(Locale.getDefault()));
        return format.format(distance);
    }

    /**
     * The fragment manager of the activity that shows the view, or null.
     */
    public static FragmentManager getFragmentManager(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
