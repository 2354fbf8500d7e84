/*
 * Gson-mapped home title settings: English and Arabic text, colour, action URL, font size and a
 * bold flag.
 */
package com.selravik.kompis.util

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.AppConfigManager

data class HomeTitle(
        @SerializedName("title_en")
        var title_en: String? = null,
        @SerializedName("title_ar")
        var title_ar: String? = null,
        @SerializedName("textColor")
        var textColor: String? = null,
        @SerializedName("action_url")
        var action_url: String? = null,
        @SerializedName("fontSize")
        var fontSize: String? = null,
        @SerializedName("isTitleBold")
        var isTitleBold: Boolean = false
) {

    val localizedTitle: String? get() {
        // Language code "en" in any letter case picks title_en; every other code, null title_en
        // included, falls through to title_ar.
        if (AppConfigManager.getInstance().getLanguageCode().equals("en", true)) {
            return title_en
        }
        return title_ar
    }
}
