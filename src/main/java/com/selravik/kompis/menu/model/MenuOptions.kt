/*
 * Holds one menu entry as parsed by Gson, with English and Arabic variants of its image name,
 * action and title, plus display fields. The three localized getters re-read the app language on
 * every access. They pick the English field only for the code "en", in any case, and the Arabic
 * field otherwise, so a language change takes effect without reparsing.
 */
package com.selravik.kompis.menu.model

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.AppConfigManager

data class MenuOptions(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("imageName_en") var imageNameEn: String? = null,
    @SerializedName("imageName_ar") var imageNameAr: String? = null,
    @SerializedName("sortId") var sortId: Int? = null,
    @SerializedName("isActive") var isActive: Int? = null,
    @SerializedName("action_en") var actionEn: String? = null,
    @SerializedName("action_ar") var actionAr: String? = null,
    @SerializedName("action_title_en") var actionTitleEn: String? = null,
    @SerializedName("action_title_ar") var actionTitleAr: String? = null,
    @SerializedName("textColor") var textColor: String = "#111111",
    @SerializedName("fontSize") var fontSize: Int = 16,
    @SerializedName("isTitleBold") var isTitleBold: Boolean = false,
) {
    /**
     * Any code other than "en", such as "fr", returns the Arabic value, which may be null.
     */
    val localizedImageName: String?
        get() = if (AppConfigManager.getInstance().languageCode.equals("en", ignoreCase = true)) {
            imageNameEn
        } else {
            imageNameAr
    }
    val localizedAction: String?
        get() = if (AppConfigManager.getInstance().languageCode.equals("en", ignoreCase = true)) {
            actionEn
        } else {
            actionAr
    }

    val localizedActionTitle: String?
        get() = if (AppConfigManager.getInstance().languageCode.equals("en", ignoreCase = true)) {
            actionTitleEn
        } else {
            actionTitleAr
    }
}
