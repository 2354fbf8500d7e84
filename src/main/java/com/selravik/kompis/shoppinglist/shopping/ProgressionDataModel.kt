/*
 * Holds one tier of a cart progression, read by Gson from snake_case JSON keys. It has English and
 * Arabic titles for three levels and an offer, plus initial, mid and target amounts. Each getter
 * returns the English text when the app language code is "en" in any letter case, and the Arabic
 * text for every other language code.
 */
package com.selravik.kompis.shoppinglist.shopping

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.AppConfigManager

data class ProgressionDataModel(
    @SerializedName("initial_level_title_en") val initialLevelTitleEn: String,
    @SerializedName("initial_level_title_ar") val initialLevelTitleAr: String,
    @SerializedName("mid_level_title_en") val midLevelTitleEn: String,
    @SerializedName("mid_level_title_ar") val midLevelTitleAr: String,
    @SerializedName("final_level_title_en") val finalLevelTitleEn: String,
    @SerializedName("final_level_title_ar") val finalLevelTitleAr: String,
    @SerializedName("initial_amount") val initialAmount: Int,
    @SerializedName("mid_amount") val midAmount: Int,
    @SerializedName("targeted_amount") val targetAmount: Int,
    @SerializedName("offer_title_en") val offerTitleEn: String,
    @SerializedName("offer_title_ar") val offerTitleAr: String,
) {
    /**
     * The language code is read from AppConfigManager on every call, not stored in the model. A
     * language change therefore shows on the next call without parsing the model again. For
     * example, "EN" still selects English because equals ignores case here.
     */
    fun getInitialTitle() = if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
        initialLevelTitleEn
    } else {
        initialLevelTitleAr
    }

    fun getMidTitle() = if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
        midLevelTitleEn
    } else {
        midLevelTitleAr
    }

    fun getFinalTitle() = if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
        finalLevelTitleEn
    } else {
        finalLevelTitleAr
    }

    fun getOfferTitle() = if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
        offerTitleEn
    } else {
        offerTitleAr
    }
}
