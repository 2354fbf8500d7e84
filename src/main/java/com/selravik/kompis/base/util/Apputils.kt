/*
 * Utility functions for product screens and general UI chores. The image helpers scan a product's
 * image list and pick images by size, type and sort number, then order them with a shared
 * comparator. removeDuplicateColourOptions changes the item reference lists inside the criteria it
 * is given, so callers see the result in their own objects. Other helpers show snackbars, convert
 * dp to pixels, run rotate animations, format UTC timestamps, pick English or Arabic strings from
 * JSON, and open system settings pages.
 */
package com.selravik.kompis.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation

import com.google.android.material.snackbar.Snackbar
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.R
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue
import com.selravik.kompis.base.products.model.ItemRefList
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemImage
import com.selravik.kompis.base.products.model.RetailItemImageList

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

object Apputils {
    /**
     * Together with PRODUCT_OPTION_SORT_NO, this is the size and sort-number pair that
     * getThumbnailImageURL matches, ignoring case.
     */
    const val PRODUCT_OPTION_IMAGE_SIZE = "S3"
    const val PRODUCT_OPTION_SORT_NO = "1"

    @JvmStatic
    fun getThumbnailImageURL(mItem: RetailItemCommunication?): String {
        // Stays empty when the item, its image list or its image array is null, or when no image
        // matches.
        var mImageUrl = ""
        if (mItem?.retailItemImageList != null
            && mItem.retailItemImageList?.retailItemImage != null) {
            // When more than one image matches size "S3" and sort number "1", the later one in the
            // list overwrites the earlier one, so the last match is returned.
            for (mImageItem in mItem.retailItemImageList?.retailItemImage!!) {
                if (mImageItem.imageSize.equals(PRODUCT_OPTION_IMAGE_SIZE, true)
                    && mImageItem.sortNo.equals(PRODUCT_OPTION_SORT_NO, true)
                ) {
                    // A matching image with a null imageUrl throws here instead of being skipped.
                    mImageUrl = mImageItem.imageUrl!!
                }
            }
        }
        return mImageUrl
    }

    @JvmStatic
    fun showSnackbar(information: String, view: View, context: Context?) {
        // A null context means nothing is shown.
        if (context != null) {
            val mSnackBar = Snackbar.make(view, information, Snackbar.LENGTH_LONG)
            UiUtil.setIkeaSnackbarStyle(context, mSnackBar)
            // If the activity has a bottom navigation view, the snackbar is anchored to it so it
            // appears above that bar.
            if (context is Activity && context.findViewById<View>(R.id.ll_bottom_navigation) != null) {
                mSnackBar.anchorView = context.findViewById(R.id.ll_bottom_navigation)
            } else {
                // With no anchor, the snackbar's bottom margin is set to zero after its first
                // layout.
                mSnackBar.view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        val params = v.layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin = 0
                        v.layoutParams = params
                        // The listener removes itself, because assigning layoutParams triggers
                        // another layout that would otherwise call it again.
                        v.removeOnLayoutChangeListener(this)
                    }

                })
            }

            mSnackBar.show()
        }
    }

    /**
     * Scales by the screen density and rounds to the nearest pixel. For example, at density 1.5, 3
     * dp gives 4.5, which rounds to 5 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                displayMetrics
            )
        )
    }

    /**
     * Orders images by the text of sortNo, so the comparison is on strings, not numbers. The order
     * is reversed for right-to-left languages. If either sortNo is empty, the pair counts as equal
     * and keeps its existing order, because sortWith is stable.
     */
    private val mImageSortComparator =
        Comparator<RetailItemImage> { obj1, obj2 ->
            if (!TextUtils.isEmpty(obj1.sortNo) && !TextUtils.isEmpty(obj2.sortNo)) {
                if (UiUtil.isLanguageRTLSupported()) {
                    obj2.sortNo!!.compareTo(obj1.sortNo!!)
                } else {
                    obj1.sortNo!!.compareTo(obj2.sortNo!!)
                }
            } else {
                0
            }
        }

    /**
     * Keeps the input order. An image with a null imageUrl throws.
     */
    fun getImageUriList(retailItemImageList: List<RetailItemImage>): ArrayList<String> {
        val mImageUriList = ArrayList<String>()
        for (k in retailItemImageList.indices) {
            mImageUriList.add(retailItemImageList[k].imageUrl!!)
        }
        return mImageUriList
    }

    fun getFilteredImages(
        retailItemImageList: List<RetailItemImage>,
        givePriorityToS5: Boolean = false
    ): List<RetailItemImage> {
        // The returned map is read by index through size/keyAt, and each entry holds a group of
        // images. At most one image is picked per group.
        val imageMap = RetailItemImageList.filterListNew(retailItemImageList)
        val filteredRetailItemImages = ArrayList<RetailItemImage>()
        for (i in 0 until imageMap.size()) {
            val list = imageMap[imageMap.keyAt(i)]!!
            // Empty groups add nothing, so the result can be shorter than the number of groups.
            if (list.isNotEmpty()) {
                var s3Image: RetailItemImage? = null
                var s5Image: RetailItemImage? = null
                var s4Image: RetailItemImage? = null
                // Only "PICTURE SINGLE" images are candidates.
                for (mRetailItemImage in list) {
                    // If a group has several "PICTURE SINGLE" images of the same size, the last
                    // one is kept for that size.
                    if (mRetailItemImage.imageType.equals("PICTURE SINGLE", true)) {
                        if (mRetailItemImage.imageSize.equals(
                                RetailItemImage.Size.S5.toString(),
                                true
                            )
                        ) {
                            s5Image = mRetailItemImage
                        }
                        if (mRetailItemImage.imageSize.equals(
                                RetailItemImage.Size.S4.toString(),
                                true
                            )
                        ) {
                            s4Image = mRetailItemImage
                        }
                        if (mRetailItemImage.imageSize.equals(
                                RetailItemImage.Size.S3.toString(),
                                true
                            )
                        ) {
                            s3Image = mRetailItemImage // Save fallback image
                        }
                    }
                }
                // Preference order is S5, then S4, then S3 when givePriorityToS5 is set, and S4,
                // then S5, then S3 otherwise. For a group with only S3 and S5 images, both modes
                // choose S5.
                if (givePriorityToS5) {
                    if (s5Image != null) {
                        filteredRetailItemImages.add(s5Image)
                    } else if (s4Image != null) {
                        filteredRetailItemImages.add(s4Image)
                    } else if (s3Image != null) {
                        filteredRetailItemImages.add(s3Image)
                    } else {
                        // With no single picture of size S3, S4 or S5, the group's first image is
                        // used whatever its type or size.
                        filteredRetailItemImages.add(list[0])
                    }
                } else {
                        if (s4Image != null) {
                            filteredRetailItemImages.add(s4Image)
                        } else if (s5Image != null) {
                            filteredRetailItemImages.add(s5Image)
                        } else if (s3Image != null) {
                            filteredRetailItemImages.add(s3Image)
                        } else {
                            filteredRetailItemImages.add(list[0]) // Add the first one if no S5, S4 or S3
                        }
                }
            }
        }
        // The final order comes from sortNo, not from group order.
        filteredRetailItemImages.sortWith(mImageSortComparator)
        return filteredRetailItemImages
    }

    /*set max colour option for each product and remove all the duplicate options*/
    fun removeDuplicateColourOptions(gprCommSelectionCriteriaList: List<GPRCommSelectionCriteria>) {
        // Within each criterion, item lists that are larger than another value's list lose the
        // items they share with that smaller list. For example, values with lists {a,b,c} and {a}
        // leave {b,c} and {a}.
        if (gprCommSelectionCriteriaList.isNotEmpty()) {
            for (gprCommSelectionCriteria in gprCommSelectionCriteriaList) {
                if (gprCommSelectionCriteria.gprCommSelectionCriteriaValueList != null) {
                    val mCommSelectionList: ArrayList<ItemRefList> = ArrayList()
                    val gprCommSelectionCriteriaValues: List<GPRCommSelectionCriteriaValue> =
                        gprCommSelectionCriteria.gprCommSelectionCriteriaValueList!!
                            .gprCommSelectionCriteriaValueList
                    if (gprCommSelectionCriteriaValues.isNotEmpty()) {

                        for (gprCommSelectionCriteriaValue in gprCommSelectionCriteriaValues) {
                            // mCommSelectionList holds references to the same ItemRefList objects,
                            // so removals made earlier in the loop change the sizes compared in
                            // later steps. This makes the outcome depend on list order. A value
                            // with a null itemRefList throws here.
                            mCommSelectionList.add(gprCommSelectionCriteriaValue.itemRefList!!)
                        }

                        for (gprCommSelectionCriteriaValue in gprCommSelectionCriteriaValues) {
                            val gprRetailItem = gprCommSelectionCriteriaValue.itemRefList

                            for (fillerRetailItem in mCommSelectionList) {
                                // Kotlin's != uses equals, so lists that compare equal are never
                                // trimmed against each other. Lists of equal size are left alone
                                // too.
                                if (gprRetailItem != fillerRetailItem && gprRetailItem.itemRefList.size > fillerRetailItem.itemRefList.size) {
                                    val itemRefListHashSet = gprRetailItem.itemRefList
                                    itemRefListHashSet.removeAll(fillerRetailItem.itemRefList)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    fun rotate(context: Context, movingUp: Boolean, view: View) {
        // Both animations are loaded on every call even though only one is used. Either resource
        // must be a rotate animation, or the cast throws.
        val openAnim = AnimationUtils.loadAnimation(context, R.anim.anim_view_open_rotate) as RotateAnimation
        val closeAnim = AnimationUtils.loadAnimation(context, R.anim.anim_view_close_rotate) as RotateAnimation
        val anim = if (movingUp) {
            openAnim
        } else {
            closeAnim
        }
        // Each call overrides the XML timing: the rotation waits 300 ms, then runs for 250 ms.
        anim.duration = 250
        anim.startOffset = 300
        view.startAnimation(anim)
    }

    fun getFormattedDateAndTimeDate(date: String): String? {
        return try {
            // Input must be a UTC timestamp with milliseconds and a literal trailing Z.
            val outputDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            outputDate.timeZone = TimeZone.getTimeZone("UTC")
            val date = outputDate.parse(date)
            // The output is day, abbreviated month with a comma, then year, like "d MMM, yyyy".
            // These formatters use the device time zone, so the day can differ from the UTC day in
            // the input. Any parse failure returns the fixed fallback text below.
            val dateFormat = SimpleDateFormat("d", Locale.US)
            val monthFormat = SimpleDateFormat("MMM,", Locale.getDefault())
            val yearFormat = SimpleDateFormat("yyyy", Locale.US)
            var formattedDate: String? = null
            if (date != null) {
                formattedDate =
                    dateFormat.format(date) + " " + monthFormat.format(date) + " " + yearFormat.format(
                        date
                    )
            }
            formattedDate
        } catch (e: Exception) {
            "00-00-0000 00:00"
        }
    }

    /**
     * Parses the same UTC timestamp pattern and returns the local 12-hour time with a leading
     * space and an AM/PM marker, like " h:mm aa". On failure it returns the same fallback text as
     * the date formatter.
     */
    fun getFormattedTime(date: String): String? {
        return try {
            val outputDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            outputDate.timeZone = TimeZone.getTimeZone("UTC")
            val date = outputDate.parse(date)
            val twelveHourFormat = SimpleDateFormat("h:mm", Locale.US)
            val am_pm = SimpleDateFormat("aa", Locale.getDefault())
            var formattedDate: String? = null
            if (date != null) {
                formattedDate = " " + twelveHourFormat.format(date) + " " + am_pm.format(date)
            }
            formattedDate
        } catch (e: Exception) {
            "00-00-0000 00:00"
        }
    }

    /**
     * Method to check if galdalio is enabled or not
     *
     * @return true / false
     */
    @JvmStatic
    val isGaldalioEnabled: Boolean
        get() = AppRemoteConfig.getInstance() != null && AppRemoteConfig.getInstance().isGaldalioEnabled

    @Throws(JSONException::class)
    @JvmStatic
    fun getLocalizedVoiceMessageTitle(response: JSONObject): String {
        // Both the English and the Arabic titles must be present and non-empty. Otherwise it
        // returns "" even when the current language's title exists.
        if (response.has("message_title_en") && response.getString("message_title_en") != null
            && "" != response.getString("message_title_en") && response.has("message_title_ar")
            && response.getString("message_title_ar") != null
            && "" != response.getString("message_title_ar")
        ) {
            // Any language code other than "en" (ignoring case) gets the Arabic text.
            return if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
                response.getString("message_title_en")
            } else {
                response.getString("message_title_ar")
            }

        }
        return ""
    }

    @Throws(JSONException::class)
    @JvmStatic
    fun getLocalizedVoiceMessageSubTitle(response: JSONObject): String {
        // Uses the same rule as the title: both subtitles must be non-empty, and "en" picks
        // English while any other code picks Arabic.
        if (response.has("message_subtitle_en") && response.getString("message_subtitle_en") != null
            &&  "" != response.getString("message_subtitle_en") && response.has("message_subtitle_ar")
            && response.getString("message_subtitle_ar") != null
            &&  "" != response.getString("message_subtitle_ar")
        ) {
            return if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
                response.getString("message_subtitle_en")
            } else {
                response.getString("message_subtitle_ar")
            }

        }
        return ""
    }

    @Throws(ParseException::class)
    @JvmStatic
    private fun isCurrentTimeWithinRange(agentStartTime: String, agentEndTime: String): Boolean {
        // Both times are parsed as "HH:mm" only, and the current time is formatted and re-parsed
        // the same way. This drops the date part so that only time of day is compared.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val open = sdf.parse(agentStartTime)!!
        val close = sdf.parse(agentEndTime)!!
        val now = sdf.parse(sdf.format(Calendar.getInstance().time))!!
        // Both bounds are strict. With 09:00–17:00, a current time of exactly 09:00 gives false. A
        // range whose end is earlier than its start, such as 22:00–02:00, can never be true.
        return now.after(open) && now.before(close)
    }

    @JvmStatic
    private fun isValidTimeFormat(time: String): Boolean {
        // Accepts 24-hour "HH:mm" with two-digit hours: "23:59" passes, while "24:00" and "9:00"
        // fail.
        val timePattern: String = "^(?:[01]\\d|2[0-3]):[0-5]\\d$"
        return Regex(timePattern).matches(time)
    }

    @JvmStatic
    fun navigateToAppSetting(context: Context) {
        val intent = Intent()
        // The app's own package is passed as a "package:" URI, which opens its app details screen.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = uri
        context.startActivity(intent)
    }

    @JvmStatic
    fun navigateToNotificationSetting(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // The package name goes in an extra here, not in the intent data.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    /**
     * formatType = 1
     * yyyy-MM-dd'T'HH:mm:ss'Z'
     * else yyyy-MM-dd HH:mm:ss
     */
    @JvmStatic
    fun getCurrentTime(formatType: Int): String {
            // formatType 1 adds a literal 'T' and 'Z'. Any other value gives a space-separated
            // form. Both patterns use US digits.
            var sdf = if (formatType == 1) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            } else {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            }
            // The current time is always formatted in GMT, whatever the device time zone.
            sdf.timeZone = TimeZone.getTimeZone("GMT")
        return sdf.format(Date())
    }

}
