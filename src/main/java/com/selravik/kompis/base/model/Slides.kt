/*
 * Holds a Gson-mapped slide record whose localized accessors choose the English or Arabic image,
 * landing image, title, content or category name, reading the language code from AppConfigManager
 * again on each access.
 */
package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.AppConfigManager

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null.
 */
data class Slides (

	@SerializedName("id") var id : Int? = null,
	@SerializedName("status") var status : String? = null,
	@SerializedName("owner") var owner : Int? = null,
	@SerializedName("created_on") var createdOn : String? = null,
	@SerializedName("market") var market : String? = null,
	@SerializedName("image_url") var imageUrl : String? = null,
	@SerializedName("link") var link : String? = null,
	@SerializedName("en_category_name") var enCategoryName : String? = null,
	@SerializedName("ar_category_name") var arCategoryName : String? = null,
	@SerializedName("en_slide_title") var enSlideTitle : String? = null,
	@SerializedName("ar_slide_title") var arSlideTitle : String? = null,
	@SerializedName("en_slide_content") var enSlideContent : String? = null,
	@SerializedName("ar_slide_content") var arSlideContent : String? = null,
	@SerializedName("carousel") var carousel : Int? = null,
	@SerializedName("slide_name") var slideName : String? = null,
	@SerializedName("ar_image_url") var arImageUrl : String? = null,
	@SerializedName("landingpage_image_url") var landingPageImageUrl : String? = null,
	@SerializedName("ar_landingpage_image_url") var arLandingPageImageUrl : String? = null,
	@SerializedName("filter") var filter : String? = null,
	@SerializedName("sort") var sort : String? = null
){
	fun getLocalizedImageUrl(): String? {
		// The code "en" is matched case-insensitively, so "EN" also picks English; any other code,
		// such as "fr", gets the Arabic field even when that field is null.
		return if (AppConfigManager.getInstance().languageCode.equals("en", true)) imageUrl else arImageUrl
	}

	/**
	 * This getter is recomputed on each read, so it follows later language changes.
	 */
	val localizedLandlingPageImageUrl: String? get() {
		return if (AppConfigManager.getInstance().languageCode.equals("en", true)) landingPageImageUrl else arLandingPageImageUrl
	}

	val localizedTitle: String? get() {
		return if (AppConfigManager.getInstance().languageCode.equals("en", true)) enSlideTitle else arSlideTitle
	}

	fun getLocalizedContent(): String? {
		return if (AppConfigManager.getInstance().languageCode.equals("en", true)) enSlideContent else arSlideContent
	}


	/**
	 * Unlike the other accessors, this never returns null: a missing name in the chosen language
	 * becomes "".
	 */
	val localizedCategoryName: String get() {
		return if (AppConfigManager.getInstance().languageCode.equals("en", true)) enCategoryName?:"" else arCategoryName?:""
	}
}
