/*
 * Holds one profile card's English and Arabic text plus colour strings, filled from JSON keys by
 * Gson, and picks the title or description for the app's current language code.
 */
package com.selravik.kompis.menu.model

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.AppConfigManager

data class ProfileCardModel(
    @SerializedName("title_en") var titleEn: String = "000",
    @SerializedName("title_ar") var titleAr: String = "Title",
    @SerializedName("description_en") var descriptionEn: String = "Dummy message",
    @SerializedName("description_ar") var descriptionAr: String = "Dummy message",
    @SerializedName("action_url") var actionUrl: String = "Dummy message",
    @SerializedName("bg_color") var bgColor: String = "Dummy message",
    @SerializedName("text_color") var textColor: String = "#111111",
    @SerializedName("subtitle_text_color") var sutitleTextColor: String = "#111111",
    @SerializedName("border_color") var borderColor: String = "#F5F5F5"
) {
    fun getLocalizedDesc(): String {
        val langCode = AppConfigManager.getInstance().getLanguageCode()
        // Only "en" (in any case, so "EN" too) gives the English text; any other code, such as
        // "fr", returns the Arabic description.
        return if (langCode.equals("en", ignoreCase = true)) this.descriptionEn else this.descriptionAr
    }

    fun getLocalizedTitle(): String {
        // The language is read on every call, so the result follows the current setting, not one
        // captured when the card was built.
        val langCode = AppConfigManager.getInstance().getLanguageCode()
        return if (langCode.equals("en", ignoreCase = true)) this.titleEn else this.titleAr
    }
}
