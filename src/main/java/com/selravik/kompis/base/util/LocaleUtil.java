/*
 * Sets the app's locale and layout direction from the language and retail codes held by
 * AppConfigManager. applyLocaleString builds a Locale, or uses the system locale when either code
 * is missing. applyLocale makes that the JVM default, writes it into the activity's Resources
 * configuration, and picks the direction through isLanguageRTLSupported. The direction change is
 * passed to runOnUiThread, so off the UI thread it runs after updateConfiguration has already
 * applied the configuration. The static currentLocale keeps the last tag recorded by those tasks.
 */
package com.selravik.kompis.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.Language;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class LocaleUtil {

    static final String ENGLISH_LANGUAGE_CODE = "en";
    static final String INDIA_COUNTRY_CODE = "in";
    /**
     * It starts empty, so the first call to setLocaleOnlyIfDifferent stores any non-empty tag.
     */
    private static String currentLocale = "";

    private LocaleUtil() {
        // empty
    }

    /**
     * Finds the configured language code among the configured languages by case-insensitive value
     * and returns that entry's RTL flag, so code "AR" matches value "ar". If no entry matches, it
     * returns false, and entries with a null value are logged and skipped. When the code or list
     * is missing or empty, it uses the direction of the JVM default locale, which applyLocale has
     * just set.
     */
    public static boolean isLanguageRTLSupported() {
        boolean isRTL = false;
        String languageCode = AppConfigManager.getInstance().getLanguageCode();
        List<Language> languageList = AppConfigManager.getInstance().getLanguages();

        if (languageCode == null || languageList == null || languageList.isEmpty()) {
            isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        } else {
            for (Language loanguage : languageList) {
                String value = loanguage.getValue();

                if (value == null) {
                    Timber.e("The value of the language was null: %s", loanguage.toString());
                } else if (value.equalsIgnoreCase(languageCode)) {
                    isRTL = loanguage.isRTL();
                    break;
                }
            }
        }
        return isRTL;
    }

    /**
     * Only the language is used, with no country. The locale goes into a copy of the
     * configuration, and the returned Context carries it while the given context keeps its own
     * resources.
     */
    public static Context updateBaseContextLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        // Update the config
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    public static void applyLocaleString(Activity activity) {
        final String language = AppConfigManager.getInstance().getLanguageCode();
        final String countryOrRegionCode = AppConfigManager.getInstance().getRetailCode();

        Timber.d("Apply locale string: language: %s, countryOrRegionCode: %s", language, countryOrRegionCode);

        Locale locale;
        if (language == null || countryOrRegionCode == null) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            locale = new Locale(language, countryOrRegionCode);
        }
        applyLocale(activity, locale);
    }

    private static void applyLocale(Activity activity, final Locale locale) {
        Timber.d("Apply locale: %s", locale);

        Locale.setDefault(locale);

        Resources resources = activity.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // The configuration returned by getResources is edited in place, and the same object is
        // later passed to updateConfiguration.
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);

        if (isLanguageRTLSupported()) {
            enableRTL(activity, config);
        } else {
            disableRTL(activity, config);
        }
        resources.updateConfiguration(config, displayMetrics);
    }

    /**
     * The lambda captures config, so the screenLayout edit changes the same object applyLocale
     * passes to updateConfiguration.
     */
    private static void enableRTL(Activity activity, Configuration config){
        activity.runOnUiThread(() -> {
            try {
                activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // This assignment replaces only the layout direction bits of screenLayout.
                config.screenLayout = (config.screenLayout & ~Configuration.SCREENLAYOUT_LAYOUTDIR_MASK)
                        | Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
                // The same tag is recorded for every right-to-left language. The Locale itself is
                // not changed here.
                setLocaleOnlyIfDifferent("ar-AE");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    private static void disableRTL(Activity activity, Configuration config){
        activity.runOnUiThread(() -> {
            try {
                activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                config.screenLayout = (config.screenLayout & ~Configuration.SCREENLAYOUT_LAYOUTDIR_MASK)
                        | Configuration.SCREENLAYOUT_LAYOUTDIR_LTR;
                setLocaleOnlyIfDifferent("en-AE");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only updates the stored tag and has no other effect. The parameter shadows the field, so the
     * field is reached as LocaleUtil.currentLocale.
     */
    public static void setLocaleOnlyIfDifferent(String currentLocale) {
        if (LocaleUtil.currentLocale.equalsIgnoreCase(currentLocale)) {
            return;
        }
        LocaleUtil.currentLocale = currentLocale;
    }

}
