/*
 * Holds context extensions and helpers. One pairs two parallel string-array resources into
 * LivingSituation objects by index. One returns a fixed phone prefix in bold. One builds the
 * terms-and-conditions page address from the country and language codes in AppConfigManager and
 * opens it through ChromeCustomTabsHelper.
 */
package com.selravik.kompis.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.user.ssomodel.LivingSituation
import com.selravik.kompis.base.util.ChromeCustomTabsHelper

import io.dorrevia.ui.R

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object SsoUtil {
    @JvmStatic
    fun Context.livingSituations(): ArrayList<LivingSituation> {
        var livingSituations = ArrayList<LivingSituation>()
        val id = resources.getStringArray(R.array.living_situation_ids)
        val name = resources.getStringArray(R.array.living_situation_array_text)
        // The id array drives the loop, so element i of each array forms one pair, and the two
        // arrays must list their entries in the same order.
        for (i in id.indices) {
            livingSituations.add(LivingSituation(id[i], name[i]))
        }
        return livingSituations
    }

    @JvmStatic
    fun getBoldPhoneCode(): SpannableStringBuilder {
        val spannable = SpannableStringBuilder("+971")
        // The span runs from index 0 to 4, which covers the whole four-character prefix.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            4,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    @JvmStatic
    fun Context.openTermsAndCondition() {
        val url = "https://www.shop.example/" +
                AppConfigManager.getInstance().countryCode + "/" +
                AppConfigManager.getInstance().languageCode + "/customer-service/terms-conditions/"
        ChromeCustomTabsHelper.openUrl(this, url)
    }
}
