package com.selravik.kompis.category.model

import com.selravik.kompis.base.AppConfigManager

/**
 * One entry of the remote-config list of customised categories. type "gena" opens the product
 * group named by phrase, type "category" the category categoryId; entries are shown by sortId
 * while isActive is 1.
 */
data class CustomisedCategory(
    val categoryId: String?,
    val type: String?,
    val phrase: String?,
    val title: String?,
    val titleAr: String?,
    val inspirationImage: String?,
    val sortId: Int,
    val isActive: Int
) {
    /** The title in the app's language: English for "en", Arabic otherwise. */
    val localizedTitle: String?
        get() = if (AppConfigManager.getInstance().languageCode.equals("en", ignoreCase = true)) title else titleAr
}
