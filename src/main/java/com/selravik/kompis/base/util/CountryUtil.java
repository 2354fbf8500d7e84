package com.selravik.kompis.base.util;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.Country;
import com.selravik.kompis.base.config.model.Language;

import java.util.List;
import java.util.Locale;

/**
 * Which of a country's languages the app can take from the device or from the choice made.
 */
public final class CountryUtil {

    private CountryUtil() {
    }

    public static Locale getDeviceLanguage() {
        return Locale.getDefault();
    }

    /**
     * Whether one of the languages is the device's language (by its code, any case).
     */
    public static boolean isDeviceLocaleSupported(List<Language> languages) {
        return isSupported(languages, getDeviceLanguage().getLanguage());
    }

    /**
     * Whether the country offers the language the app has chosen.
     */
    public static boolean isSelectedLanguageSupported(Country country) {
        return country != null && country.getLanguages() != null
                && isSupported(country.getLanguages().getLanguage(), AppConfigManager.getInstance().getLanguageCode());
    }

    private static boolean isSupported(List<Language> languages, String languageCode) {
        if (languages == null || languageCode == null) {
            return false;
        }
        for (Language language : languages) {
            if (language != null && languageCode.equalsIgnoreCase(language.getValue())) {
                return true;
            }
        }
        return false;
    }
}
