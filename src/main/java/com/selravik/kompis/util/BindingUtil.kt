/*
 * Supplies data-binding adapters that layouts call through custom XML attributes to fill views
 * from banner, category, instant-search, filter and product-price models. Each adapter is a static
 * function that reads its model and sets text, images, fonts, visibility, margins or colors on the
 * bound view. Several price adapters first compute an item's display price info through
 * BasePriceUtil when it is still null, and only then read its flags. The adapters for one product
 * card divide the work between them: an article-label check, whether a family offer exists and the
 * flags on the display price info decide which price, logo and title views are visible. The only
 * shared state is a weak map of running bounce animators, keyed by image view.
 */
package com.selravik.kompis.util

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import com.selravik.alfuttaim.store.databinding.ListRowCategoryLabelBinding
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.browse.model.CatalogElementList
import com.selravik.kompis.base.model.Filter
import com.selravik.kompis.base.model.Value
import com.selravik.kompis.base.products.ProductPresentationUtil
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.category.adapter.CategoryAdapter
import com.selravik.kompis.flashbanner.BannerData
import com.selravik.kompis.siksearch.adapter.InstantSearchAdapter
import com.selravik.kompis.lanleza.ui.search.InstantSearchData

import io.dorrevia.ui.R

import java.util.Locale
import java.util.WeakHashMap

import timber.log.Timber

object BindingUtil {
    /**
     * Maps each image view to its currently registered bounce animator, so a later bind can cancel
     * it. The keys are weak, so an entry can disappear once its image view is no longer referenced
     * anywhere else.
     */
    private val bounceAnimators = WeakHashMap<ImageView, ObjectAnimator>()

    /**
     * Loads the banner image into the image view.
     */
    @BindingAdapter("progressBar", "bannerImage")
    @JvmStatic
    fun loadImage(
        view: ImageView, progressBar: ProgressBar?,
        bannerData: BannerData,
    ) {
        // Any language code other than "en", compared ignoring case, selects imageURL_ar, so only
        // these two image URLs are ever used for a banner.
        if (AppConfigManager.getInstance().getLanguageCode().equals("en", ignoreCase = true)) {
            ImageLoader.loadBanner(view.context, view, bannerData.imageURL_en)
        } else {
            ImageLoader.loadBanner(view.context, view, bannerData.imageURL_ar)
        }
    }

    /**
     * Sets the banner text styles.
     */
    @BindingAdapter("setTextStyle")
    @JvmStatic
    fun bannerText(view: TextView, bannerData: BannerData) {
        val fontSize = bannerData.fontSize
        // The size is converted to an Int and back to a Float before the call. This setTextSize
        // overload treats the value as scaled pixels.
        view.setTextSize(fontSize!!.toInt().toFloat())
        var bgColor: Int
        // Color.parseColor throws for a missing or unparsable string. The catch turns any such
        // exception into the black fallback, so the banner still gets a background.
        bgColor = try {
            Color.parseColor(bannerData.bgColor)
        } catch (exception: Exception) {
            ContextCompat.getColor(view.context, R.color.black)
        }
        view.setBackgroundColor(bgColor)
        var textColor: Int
        // The text color uses the same fallback pattern: an unparsable text color becomes white.
        textColor = try {
            Color.parseColor(bannerData.textColor)
        } catch (exception: Exception) {
            ContextCompat.getColor(view.context, R.color.white)
        }
        view.setTextColor(textColor)
    }

    /**
     * Displays category header and list of sub categories
     *
     * @param view               Category layout
     * @param catalogElementList current category selected
     * @param listener           for click action
     */
    @BindingAdapter("subCategoryList", "listener")
    @JvmStatic
    fun showSubCategoryList(
        view: LinearLayout,
        catalogElementList: CatalogElementList,
        listener: CategoryAdapter.CategoryItemListener,
    ) {
        // Rows are rebuilt from scratch on every bind. Both branches clear the container first, so
        // a deselected category or a rebind never leaves old sub-category rows behind.
        if (catalogElementList.isCategorySelected) {
            view.removeAllViews()
            for (catalog in catalogElementList.subCategories) {
                val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Each sub category gets its own row binding, inflated with no parent and appended
                // in list order. Every row is given the same listener instance.
                val itemLabelBinding: ListRowCategoryLabelBinding =
                    ListRowCategoryLabelBinding.inflate(inflater)
                itemLabelBinding.setCatalogElement(catalog)
                itemLabelBinding.setListener(listener)
                view.addView(itemLabelBinding.getRoot())
            }
        } else {
            view.removeAllViews()
        }
    }

    /**
     * Method to change the font for the selected category label
     *
     * @param view    TextView
     * @param catalog CatalogElementList
     */
    @JvmStatic
    @BindingAdapter("categoryFont")
    fun bindCategoryFont(view: TextView, catalog: CatalogElementList) {
        // The font is bold only when the category is selected and actually has sub categories. A
        // selected category whose list is null or empty keeps the regular font, and so does any
        // unselected category.
        if ((catalog.isCategorySelected && catalog.subCategories != null
                    ) && !catalog.subCategories.isEmpty()) {
            view.setTypeface(ResourcesCompat.getFont(view.context, R.font.noto_bold))
        } else {
            view.setTypeface(ResourcesCompat.getFont(view.context, R.font.noto))
        }
    }

    /**
     * Method to set instantSearch image.
     *
     * @param view     image view
     * @param imageUrl Image URL
     */
    @BindingAdapter("instantSearchProductImage")
    @JvmStatic
    fun instantSearchImage(view: ImageView, imageUrl: String?) {
        try {
            var imageURL = imageUrl
            // A null or blank URL is replaced by a fixed placeholder string rather than skipped,
            // so ImageLoader is still called for this view.
            if (imageURL == null || imageURL.isBlank()) {
                imageURL = "NoImageUrl"
            }
            ImageLoader.loadImageAsync(view.context, view, imageURL)
        } catch (exception: Exception) {
            // Loader exceptions are only logged, and the view keeps whatever image it had.
            Timber.e(exception)
        }
    }

    /**
     * Method to set instantSearch texts.
     *
     * @param view              textView
     * @param instantSearchData text to be displayed
     */
    @BindingAdapter("instantSearchText", "searchText")
    @JvmStatic
    fun instantSearchText(view: TextView, instantSearchData: InstantSearchData, searchText: String) {
        try {
            // A completion with non-empty text takes precedence. The category branch is tried only
            // when the completion, or its text, is null or empty.
            if (instantSearchData.completion != null && instantSearchData.completion
                    .text != null && !instantSearchData.completion.text.isEmpty()
            ) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(com.selravik.alfuttaim.store.R.drawable.ic_search_text, 0, 0, 0)
                val text = instantSearchData.completion.text
                // When the suggestion is shorter than what was typed, no prefix can be cut from
                // it. The text is then left as it was, although the search icon has already been
                // set above.
                if (text.length >= searchText.length) {
                    // typedPrefix.length always equals searchText.length here, so the bold span
                    // covers the part of the suggestion after the typed characters. Example: text
                    // "sofa bed" with searchText "so" gives a span from 2 to 8, which bolds "fa
                    // bed".
                    val typedPrefix = text.substring(0, searchText.length)
                    val sb = SpannableStringBuilder(UiUtil.capitalizeFirstLetter(text))
                    val colors = intArrayOf(
                        Color.BLACK
                    )
                    val states = arrayOf(
                        IntArray(0)
                    )
                    // A ColorStateList with one empty state array matches every view state, so the
                    // bolded part stays black whether the view is pressed, focused or neither.
                    val myList = ColorStateList(states, colors)
                    sb.setSpan(
                        TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null),
                        typedPrefix.length,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    view.setText(sb, TextView.BufferType.SPANNABLE)
                }
            } else if (instantSearchData.category != null) {
                // A category with a null or empty name leaves the view's text and icon untouched.
                if (!instantSearchData.category.name.isNullOrEmpty()) {
                    val category = instantSearchData.category.name
                    view.text = UiUtil.capitalizeFirstLetter(category)
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.selravik.alfuttaim.store.R.drawable.ic_search_category,
                        0,
                        0,
                        0
                    )
                }
            }
        } catch (exception: Exception) {
            // Any exception during formatting is logged, and the view keeps whatever had been
            // applied before the exception.
            Timber.e(exception)
        }
    }

    /**
     * Method to set instantSearch Product name.
     *
     * @param view              TextView
     * @param instantSearchData to be displayed
     */
    @BindingAdapter("instantProductName")
    @JvmStatic
    fun instantProductName(view: TextView, instantSearchData: InstantSearchData) {
        try {
            // A missing product makes the non-null assertion throw. The catch logs it, and the
            // view keeps its previous text.
            view.text = UiUtil.capitalizeFirstLetter(instantSearchData.product!!.name)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    /**
     * Method to set instantSearch Product description.
     *
     * @param view              TextView
     * @param instantSearchData text to be displayed
     */
    @BindingAdapter("instantProductDesc")
    @JvmStatic
    fun instantProductDesc(view: TextView, instantSearchData: InstantSearchData) {
        // Picks one of four layouts depending on whether measure text and colors are present, and
        // uses only the first color. Example: type "chair", first color "white" and measure "45x50
        // cm" give the type name passed through capitalizeFirstLetter, then ", white", a newline
        // and "45x50 cm".
        if (!instantSearchData.product?.itemMeasureReferenceText.isNullOrEmpty()) {
            if (!instantSearchData.product?.colors.isNullOrEmpty()) {
                view.text = String.format(
                    "%s, %s\n%s",
                    UiUtil.capitalizeFirstLetter(instantSearchData.product?.typeName),
                    instantSearchData.product?.colors?.get(0)?.name,
                    instantSearchData.product?.itemMeasureReferenceText
                )
            } else {
                view.text = String.format(
                    "%s, %s",
                    UiUtil.capitalizeFirstLetter(instantSearchData.product?.typeName),
                    instantSearchData.product?.itemMeasureReferenceText
                )
            }
        } else {
            // Without measure text the output stays on one line: the type name and first color, or
            // the type name alone.
            if (!instantSearchData.product?.colors.isNullOrEmpty()) {
                view.text = String.format(
                    "%s, %s",
                    UiUtil.capitalizeFirstLetter(instantSearchData.product?.typeName),
                    instantSearchData.product
                        ?.colors?.get(0)?.name
                )
            } else {
                view.text = String.format(
                    "%s",
                    UiUtil.capitalizeFirstLetter(instantSearchData.product?.typeName)
                )
            }
        }
    }

    /**
     * A null or empty URL loads the bundled no_image_med drawable. The catch makes the same call,
     * so an exception while starting a URL load still ends with an attempt to show the
     * placeholder.
     */
    @BindingAdapter("bindImage")
    @JvmStatic
    fun bindImage(view: ImageView, imageUrl: String?) {
        try {
            if (imageUrl != null && imageUrl.isNotEmpty()) {
                ImageLoader.loadImageAsync(view.context, view, imageUrl)
            } else {
                ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
            }
        } catch (e: Exception) {
            ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
        }
    }

    /**
     * Joins the type name and measure text with a bare comma and no space, for example
     * "Chair,45x50 cm". With null or empty measure text, only the type name is shown.
     */
    @BindingAdapter("plpProductDescription")
    @JvmStatic
    fun bindPlpProductDescription(view: TextView, product: com.selravik.kompis.base.model.Product) {
        if (product.itemMeasureReferenceText != null && product.itemMeasureReferenceText.length != 0) {
            view.text = String.format(
                "%s,%s", product.getTypeName(),
                product.itemMeasureReferenceText
            )
        } else {
            view.text = product.getTypeName()
        }
    }

    /**
     * Data binding passes the bound view first and then the attributes in declared order. So
     * tvRegularPrice is the bound view, tvRegularPriceUnit and tvRegularPriceValidTime come from
     * the first two attributes, and the item comes from plpRegularPrice. A null item leaves all
     * three views as they are.
     */
    @BindingAdapter("plpRegularPriceUnit", "plpRegularPriceValidTime", "plpRegularPrice")
    @JvmStatic
    fun bindPlpRegularPrice(
        tvRegularPrice: TextView,
        tvRegularPriceUnit: TextView,
        tvRegularPriceValidTime: TextView,
        item: RetailItemCommunication?,
    ) {
        if (item == null
        ) {
            return
        }
        // Display price info is computed through BasePriceUtil when the item does not carry it
        // yet. Every getDisplayPriceInfo() read below runs after this step.
        if (item.getDisplayPriceInfo() == null) {
            BasePriceUtil.updateDisplayPriceInfo(item)
        }
        // Padding, margins and background are reset first, so BTI styling from an earlier bind of
        // the same view does not linger when the new item has no BTI communication.
        tvRegularPrice.setPadding(0, 0, 0, 0)
        var params: ViewGroup.MarginLayoutParams? = null
        // The cast depends on the parent. Only ConstraintLayout and RelativeLayout parents are
        // handled; with any other layout params type the cast throws, and nothing here catches it.
        params = if (tvRegularPrice.getParent() is ConstraintLayout) {
            tvRegularPrice.getLayoutParams() as ConstraintLayout.LayoutParams
        } else {
            tvRegularPrice.getLayoutParams() as RelativeLayout.LayoutParams
        }
        params.setMargins(0, 0, 0, 0)
        tvRegularPrice.setLayoutParams(params)
        tvRegularPrice.setBackgroundResource(0)
        // BTI styling adds the background drawable, padding from dimension resources and a top
        // margin. getDimension returns pixels as a float, and toInt truncates it.
        if (item.getDisplayPriceInfo().isDisplayBTICommunication()) {
            tvRegularPrice.setBackgroundResource(R.drawable.bti_bg_drawable)
            val resources = tvRegularPrice.context.resources
            val bgTopMargin =
                resources.getDimension(R.dimen.bti_price_top_margin).toInt()
            tvRegularPrice.setPadding(
                resources.getDimension(R.dimen.bti_price_left_padding).toInt(),
                0,
                resources.getDimension(R.dimen.bti_price_right_padding).toInt(),
                resources.getDimension(R.dimen.bti_price_bottom_padding).toInt()
            )
            if (tvRegularPrice.getParent() is ConstraintLayout) {
                params =
                    tvRegularPrice.getLayoutParams() as ConstraintLayout.LayoutParams
            } else {
                params =
                    tvRegularPrice.getLayoutParams() as RelativeLayout.LayoutParams
            }
            params.setMargins(0, bgTopMargin, 0, 0)
            tvRegularPrice.setLayoutParams(params)
        }
        // The regular price is shown only when the price info asks for it and there is no family
        // offer. The family-offer case is handled by bindPlpFamilyPrice.
        if (item.getDisplayPriceInfo().isDisplayRegPrice()
            && item.getIkeaFamilyOffer() == null
        ) {
            tvRegularPrice.setVisibility(View.VISIBLE)
            val price = item.getDisplayPriceInfo().getRegPrice()
            // ProductPresentationUtil.displayPrice fills the price, unit and valid-time views. The
            // fifth argument is false, and the NLP time-frame flag comes from the price info.
            ProductPresentationUtil.displayPrice(
                tvRegularPrice.context,
                tvRegularPrice,
                tvRegularPriceUnit,
                tvRegularPriceValidTime,
                false,
                item.getDisplayPriceInfo(),
                item.getDisplayPriceInfo().isDisplayNLPTimeFrame(),
                price
            )
            // The block after this one runs last and decides the final color under a TRO
            // disclaimer: color_111111 when there is BTI communication, Color.RED when there is
            // not.
            if (item.getDisplayPriceInfo().isDisplayTroDisclaimer()) {
                if (item.getDisplayPriceInfo().isDisplayBTICommunication()) {
                    tvRegularPrice.setTextColor(
                        ContextCompat.getColor(
                            tvRegularPrice.context,
                            R.color.color_111111
                        )
                    )
                } else {
                    tvRegularPrice.setTextColor(
                        ContextCompat.getColor(
                            tvRegularPrice.context,
                            R.color.tro_color
                        )
                    )
                }
                if (item.getDisplayPriceInfo().isDisplayBTICommunication()) {
                    tvRegularPrice.setTextColor(
                        ContextCompat.getColor(
                            tvRegularPrice.context,
                            R.color.color_111111
                        )
                    )
                } else {
                    tvRegularPrice.setTextColor(Color.RED)
                }
                // The validity line appears only when both the from and to date strings are
                // non-empty. If either one is missing or empty, the line is hidden.
                if (price.getValidFromDateTime() == null || price.getValidFromDateTime().length == 0 || price.getValidToDateTime() == null || price.getValidToDateTime().length == 0) {
                    tvRegularPriceValidTime.setVisibility(View.GONE)
                } else {
                    tvRegularPriceValidTime.setText(
                        ProductPresentationUtil.getValidDateText(
                            tvRegularPrice.context,
                            price.getValidFromDateTime(), price.getValidToDateTime()
                        )
                    )
                    tvRegularPriceValidTime.setVisibility(View.VISIBLE)
                }
            } else {
                // Without a TRO disclaimer the price uses color_111111, and the valid-time view is
                // left as displayPrice set it.
                tvRegularPrice.setTextColor(
                    ContextCompat.getColor(
                        tvRegularPrice.context,
                        R.color.color_111111
                    )
                )
            }
        } else {
            tvRegularPrice.setVisibility(View.GONE)
        }
    }

    /**
     * Shows the previous regular price, struck through when the price info marks a price cut. A
     * null item leaves the view untouched. Any exception is logged, and the view keeps whatever
     * had been applied up to that point.
     */
    @BindingAdapter("plpPreviousPrice") @JvmStatic fun bindPlpPreviousPrice(
        view: TextView,
        item: RetailItemCommunication?,
    ) {
        if (item != null) {
            try {
                if (item.getDisplayPriceInfo() == null) {
                    BasePriceUtil.updateDisplayPriceInfo(item)
                }
                val positiveFormat: String = BasePriceUtil.getPositiveFormat()
                var displayTxt: String
                if (item.getDisplayPriceInfo().isDisplayPreviousRegPrice()) {
                    view.setVisibility(View.VISIBLE)
                    val price = item.getDisplayPriceInfo().getPreviousRegPrice()
                    var priceSuffix: String? = price.getPriceSuffix()
                    var priceUnit: String? = price.getPriceUnit()
                    var priceUnitSuffix: String? = price.getPriceUnitSuffix()
                    var priceValue: String? = price.getPrice()
                    val totalPrice = price.getPriceValue()
                    // Area prices swap the amount and the unit price. Example: value "10", unit
                    // "2", suffix "/AREA" and unit suffix "/m" become value "2", unit "10", suffix
                    // "/m", and a unit suffix of "/" followed by the pk string.
                    if (priceSuffix!!.contains("AREA")) {
                        // Area prices show the unit price first and move the area suffix to the unit line
                        val areaSuffix = priceSuffix.replace(
                            "AREA",
                            view.context.resources.getText(R.string.pk).toString()
                        )
                        val temp = priceValue
                        priceValue = priceUnit!!
                        priceUnit = temp
                        priceSuffix = priceUnitSuffix
                        priceUnitSuffix = areaSuffix
                        // This setter is what lets the unit-line check below pass for area prices,
                        // so the swapped unit appears on the second line.
                        item.getDisplayPriceInfo().setDisplayUnitPrice(true)
                    }
                    // A total price of exactly 0 shows the missing-price string instead of a
                    // formatted amount. The comparison is exact, so any other value, however
                    // small, is formatted.
                    if (totalPrice == 0.0f) {
                        displayTxt = view.context.getString(R.string.missing_price)
                    } else {
                        displayTxt = BasePriceUtil.replaceCurrencySymbolAndPrice(
                            positiveFormat,
                            AppConfigManager.getCurrencySymbol(),
                            priceValue
                        )
                    }
                    // An empty suffix allows the text to wrap over several lines. Otherwise the
                    // suffix is appended directly to the amount, with no separator.
                    if (TextUtils.isEmpty(priceSuffix)) {
                        view.setSingleLine(false)
                    } else {
                        displayTxt += priceSuffix
                    }
                    // The unit line is added only when unit display is on and both the unit and
                    // the unit suffix are non-empty. A null unit or unit suffix makes the
                    // assertion throw, and the catch logs it.
                    if (item.getDisplayPriceInfo().isDisplayUnitPrice()) {
                        if (priceUnit!!.isNotEmpty()) {
                            if (priceUnitSuffix!!.isNotEmpty()) {
                                // The MULTIPACK token in the unit suffix is replaced by the piece
                                // string.
                                if (priceUnitSuffix.contains("MULTIPACK")) {
                                    priceUnitSuffix = priceUnitSuffix.replace(
                                        "MULTIPACK",
                                        view.context.resources.getText(R.string.piece).toString()
                                    )
                                }
                                // Builds the unit line by putting the currency symbol in place of
                                // %s and the unit price in place of %n in the positive format,
                                // then appending the unit suffix. Example: format "%s %n", symbol
                                // "$" and unit "5" give "$ 5" plus the suffix. The two lines are
                                // joined by a comma and the platform line separator.
                                displayTxt = String
                                    .format(
                                        "%s,%s%s%s",
                                        displayTxt,
                                        System.getProperty("line.separator"),
                                        positiveFormat.replace(
                                            "%s",
                                            AppConfigManager.getCurrencySymbol()
                                        )
                                            .replace("%n", priceUnit),
                                        priceUnitSuffix
                                    )
                            }
                        }
                    }
                    view.setText(displayTxt)
                    // The strike-through flag is set or cleared on every bind because paint flags
                    // stay on the view. Clearing it keeps an earlier price-cut item from leaving
                    // its strike-through on a later one.
                    if (item.getDisplayPriceInfo().isPriceCut()) {
                        view.setPaintFlags(view.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                    } else {
                        view.setPaintFlags(view.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                    }
                } else {
                    view.setVisibility(View.GONE)
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    /**
     * Shows the new-lower-price marker only when the item has no labelled tag, the price info asks
     * for the NLP logo and there is no family offer. In every other case the view is hidden. A
     * null item leaves the view untouched.
     */
    @BindingAdapter("plpDisplayNewLowerPrice") @JvmStatic fun bindPlpDisplayNewLowerPrice(
        view: TextView,
        item: RetailItemCommunication?,
    ) {
        if (item != null) {
            try {
                if (item.getDisplayPriceInfo() == null) {
                    BasePriceUtil.updateDisplayPriceInfo(item)
                }
                val mGlobalTagLabel = item.getmGlobalTagLabel()
                val articleLabel = mGlobalTagLabel?.getmArticle_label()
                val articleLabelColor = mGlobalTagLabel?.getmArticle_label_color()
                // An article label whose toString() is non-empty, together with a non-empty label
                // color, hides this view. The family-price, TRO-title and new-logo adapters use
                // the same check, so a labelled item hides all four views.
                if (mGlobalTagLabel != null && articleLabel != null &&
                    articleLabel.toString().length > 0 && articleLabelColor != null && articleLabelColor.toString().length > 0
                ) {
                    view.setVisibility(View.GONE)
                } else {
                    // This view requires no family offer, while bindPlpDisplayFamilyPrice requires
                    // one. So for the same unlabelled item, the two views are never visible
                    // together.
                    if (item.getDisplayPriceInfo().isDisplayNLPLogo()
                        && item.getIkeaFamilyOffer() == null
                    ) {
                        view.setVisibility(View.VISIBLE)
                    } else {
                        view.setVisibility(View.GONE)
                    }
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * @param view to set TextView Value: TextView
     * @param item to set value : RetailItemCommunication
     */
    @BindingAdapter("plpDisplayFamilyPrice") @JvmStatic fun bindPlpDisplayFamilyPrice(
        view: TextView,
        item: RetailItemCommunication?,
    ) {
        if (item != null) {
            try {
                // This adapter never reads the display price info, so it does not compute that
                // info first, unlike the other label-checking adapters.
                val mGlobalTagLabel = item.getmGlobalTagLabel()
                val articleLabel = mGlobalTagLabel?.getmArticle_label()
                val articleLabelColor = mGlobalTagLabel?.getmArticle_label_color()
                if (mGlobalTagLabel != null && articleLabel != null &&
                    articleLabel.toString().length > 0 && articleLabelColor != null && articleLabelColor.toString().length > 0
                ) {
                    view.setVisibility(View.GONE)
                } else {
                    // Apart from the label check, visibility here depends only on whether a family
                    // offer exists.
                    if (item.getIkeaFamilyOffer() != null) {
                        view.setVisibility(View.VISIBLE)
                    } else {
                        view.setVisibility(View.GONE)
                    }
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * The bound view is tvRegularPrice. The five attributes map in order to the label, unit,
     * valid-time and family-price views, and then to the item, which arrives through
     * plpFamilyRegularPrice.
     */
    @BindingAdapter(
        "plpRegularPriceLabel",
        "plpRegularPriceUnit",
        "plpRegularPriceValidTime",
        "plpFamilyPrice",
        "plpFamilyRegularPrice"
    )                            @JvmStatic fun bindPlpFamilyPrice(
        tvRegularPrice: TextView,
        tvRegularPriceLabel: TextView,
        tvRegularPriceUnit: TextView,
        tvRegularPriceValidTime: TextView,
        tvFamilyPrice: TextView,
        item: RetailItemCommunication?,
    ) {
        if (item != null) {
            try {
                // With a family offer, the family price text comes from the offer's main text, and
                // the regular price is shown under a regular-price label. Without an offer, all
                // three views are hidden.
                if (item.getIkeaFamilyOffer() != null) {
                    tvFamilyPrice.setVisibility(View.VISIBLE)
                    tvRegularPrice.setVisibility(View.VISIBLE)
                    tvRegularPriceLabel.setVisibility(View.VISIBLE)
                    tvRegularPriceLabel.setText(tvRegularPriceLabel.context.getString(R.string.regular_price_level))
                    tvFamilyPrice.setText(item.getIkeaFamilyOffer().getmMainText())
                    // The regular amount is refreshed only when the price info allows it. The
                    // display price info is read directly here without being computed first, and a
                    // null value ends in the catch and is logged.
                    if (item.getDisplayPriceInfo().isDisplayRegPrice()) {
                        tvRegularPrice.setVisibility(View.VISIBLE)
                        val price = item.getDisplayPriceInfo().getRegPrice()
                        ProductPresentationUtil.displayPrice(
                            tvRegularPrice.context,
                            tvRegularPrice,
                            tvRegularPriceUnit,
                            tvRegularPriceValidTime,
                            false,
                            item.getDisplayPriceInfo(),
                            item.getDisplayPriceInfo().isDisplayNLPTimeFrame(),
                            price
                        )
                        // Under a TRO disclaimer this adapter always uses tro_color, and the
                        // validity line follows the rule that both dates must be present. Without
                        // a disclaimer, the price is mid_dark_gray.
                        if (item.getDisplayPriceInfo().isDisplayTroDisclaimer()) {
                            tvRegularPrice.setTextColor(
                                ContextCompat.getColor(
                                    tvRegularPrice.context,
                                    R.color.tro_color
                                )
                            )
                            if (price.getValidFromDateTime() == null || price.getValidFromDateTime().length == 0 || price.getValidToDateTime() == null || price.getValidToDateTime().length == 0) {
                                tvRegularPriceValidTime.setVisibility(View.GONE)
                            } else {
                                tvRegularPriceValidTime.setVisibility(View.VISIBLE)
                                tvRegularPriceValidTime.setText(
                                    ProductPresentationUtil.getValidDateText(
                                        tvRegularPrice.context,
                                        price.getValidFromDateTime(), price.getValidToDateTime()
                                    )
                                )
                            }
                        } else {
                            tvRegularPrice.setTextColor(
                                ContextCompat.getColor(
                                    tvRegularPrice.context,
                                    R.color.mid_dark_gray
                                )
                            )
                        }
                    }
                } else {
                    tvFamilyPrice.setVisibility(View.GONE)
                    tvRegularPrice.setVisibility(View.GONE)
                    tvRegularPriceLabel.setVisibility(View.GONE)
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    /**
     * Shares the plpRegularPrice attribute name with bindPlpRegularPrice, but takes the price as a
     * String and only sets the formatted text. The string must parse as a float, such as "12.5";
     * otherwise toFloat throws NumberFormatException, which is not caught here.
     */
    @BindingAdapter("plpRegularPrice") @JvmStatic fun bindPlpVisualSearchRegularPrice(
        tvRegularPrice: TextView,
        price: String,
    ) {
        val salesPrice = price.toFloat()
        tvRegularPrice.setText(
            ProductPresentationUtil.getPriceWithCurrency(
                salesPrice
            )
        )
    }

    /**
     * For unlabelled items with a TRO disclaimer and no family offer, shows the title text taken
     * from remote config. Otherwise the view is hidden, and a null item leaves it untouched.
     */
    @BindingAdapter("plpTroTitle") @JvmStatic fun bindPlpTroTitle(
        view: TextView,
        item: RetailItemCommunication?,
    ) {
        if (item != null
        ) {
            try {
                val mGlobalTagLabel = item.getmGlobalTagLabel()
                val articleLabel = mGlobalTagLabel?.getmArticle_label()
                val articleLabelColor = mGlobalTagLabel?.getmArticle_label_color()
                if (mGlobalTagLabel != null && articleLabel != null &&
                    articleLabel.toString().length > 0 && articleLabelColor != null && articleLabelColor.toString().length > 0
                ) {
                    view.setVisibility(View.GONE)
                } else {
                    if (item.getDisplayPriceInfo().isDisplayTroDisclaimer()
                        && item.getIkeaFamilyOffer() == null
                    ) {
                        view.setVisibility(View.VISIBLE)
                        view.setText(AppRemoteConfig.getInstance().getANDROID_TRO_TITLE())
                    } else {
                        view.setVisibility(View.GONE)
                    }
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    @BindingAdapter("plpDisplayNewLogo") @JvmStatic fun bindPlpDisplayNewLogo(
        view: TextView,
        item: RetailItemCommunication?,
    ) {
        if (item != null) {
            try {
                if (item.getDisplayPriceInfo() == null) {
                    BasePriceUtil.updateDisplayPriceInfo(item)
                }
                val mGlobalTagLabel = item.getmGlobalTagLabel()
                val articleLabel = mGlobalTagLabel?.getmArticle_label()
                val articleLabelColor = mGlobalTagLabel?.getmArticle_label_color()
                if (mGlobalTagLabel != null && articleLabel != null &&
                    articleLabel.toString().length > 0 && articleLabelColor != null && articleLabelColor.toString().length > 0
                ) {
                    view.setVisibility(View.GONE)
                } else {
                    // The view is also hidden under a TRO disclaimer. So for an unlabelled item,
                    // the new logo and the TRO title from bindPlpTroTitle are never shown
                    // together.
                    if (item.getDisplayPriceInfo().isDisplayNewLogo()
                        && item.getIkeaFamilyOffer() == null && !item.getDisplayPriceInfo()
                            .isDisplayTroDisclaimer()
                    ) {
                        view.setVisibility(View.VISIBLE)
                    } else {
                        view.setVisibility(View.GONE)
                    }
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    /**
     * The click handler captures this item, so each rebind replaces it with a handler for the new
     * data. A completion takes priority and sends its text; otherwise a category sends its key and
     * name; with neither, the click does nothing. The try only guards registering the listener,
     * not the code that runs on click.
     */
    @BindingAdapter("instantSearchData", "instantSearchItemClick")
    @JvmStatic
    fun instantSearchItemClick(
        view: LinearLayout, instantSearchData: InstantSearchData,
        listener: InstantSearchAdapter.InstantSearchListener,
    ) {
        try {
            view.setOnClickListener {
                if (instantSearchData.completion != null) {
                    listener.searchLabelClick(instantSearchData.completion.text)
                } else {
                    if (instantSearchData.category != null) {
                        listener.categoryClick(
                            instantSearchData.category.key,
                            instantSearchData.category.name
                        )
                    }
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    @BindingAdapter("filterHexCode")
    @JvmStatic
    fun setFilterColorBackground(imageView: ImageView, value: Value) {
        // Without a hex code, one specific key gets the multicolor icon and every other key gets
        // the assorted icon. Any color filter on the view is then cleared.
        if (value.hexCode == null || value.hexCode.length == 0) {
            if (value.key.equals("10583", ignoreCase = true)) {
                imageView.setImageResource(com.selravik.alfuttaim.store.R.drawable.ic_filter_multicolor)
            } else {
                imageView.setImageResource(com.selravik.alfuttaim.store.R.drawable.ic_filter_assortedcolor)
            }
            imageView.setColorFilter(null)
        } else {
            imageView.setImageResource(com.selravik.alfuttaim.store.R.drawable.filter_color_circle)
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that use the same resource. A "#" is prefixed to the hex code, which
            // must be in a form Color.parseColor accepts, such as "ff0000".
            imageView.getDrawable().mutate().setTint(Color.parseColor("#" + value.hexCode))
        }
    }

    @BindingAdapter("setSelectedCheckColor")
    @JvmStatic
    fun setSelectedCheckColor(imageView: ImageView, key: String) {
        // The listed keys decide the color of the check icon: the first group and any unlisted key
        // get the black check, and the second group gets the white check.
        when (key) {
            "10003", "10006", "10028", "10042", "10064", "10112", "10119", "10152", "10156", "10583" -> imageView.setImageResource(
                com.selravik.alfuttaim.store.R.drawable.ic_filter_color_check_black
            )
            "10019", "10033", "10007", "10124", "10139" -> imageView.setImageResource(
                com.selravik.alfuttaim.store.R.drawable.ic_filter_color_check_white
            )
            else -> imageView.setImageResource(com.selravik.alfuttaim.store.R.drawable.ic_filter_color_check_black)
        }
    }

    @BindingAdapter("isFilterEnabled")
    @JvmStatic
    fun isFilterEnabled(constraintLayout: ConstraintLayout, filter: Filter) {
        // A disabled filter is both disabled and dimmed to 40 percent opacity. Both properties are
        // written on every bind, so enabling restores full opacity.
        if (filter.enable) {
            constraintLayout.isEnabled = true
            constraintLayout.alpha = 1f
        } else {
            constraintLayout.isEnabled = false
            constraintLayout.alpha = 0.4f
        }
    }

    @BindingAdapter("isValueEnabled")
    @JvmStatic
    fun isValueEnabled(constraintLayout: ConstraintLayout, value: Value) {
        // A null count leaves the enabled state and opacity as they were. A count of zero or less
        // disables the row and dims it.
        if (value.count != null) {
            if (value.count > 0) {
                constraintLayout.isEnabled = true
                constraintLayout.alpha = 1f
            } else {
                constraintLayout.isEnabled = false
                constraintLayout.alpha = 0.4f
            }
        }
    }

    /**
     * This method is used to populate the filtered values on the screen
     *
     * @param textview TextView to be populated
     * @param filter   Filter object from the JSON
     */
    @BindingAdapter("filterTitleChips")
    @JvmStatic
    fun filterTitleChips(textview: TextView, filter: Filter) {
        // Example: values A (selected), B, C (selected) and D (selected) give "A + 2". One
        // selected value gives just its label, and none falls back to the filter title.
        var title = ""
        if (filter.values != null && !filter.values
                .isEmpty()
        ) {
            var count = 0
            for (value in filter.values) {
                if (value.selected) {
                    // Only the first selected value supplies the label, using its title when
                    // non-empty and its name otherwise. The second loop counts every selected
                    // value, including that first one, which is why count - 1 is used below.
                    title += if (value.title != null && value.title.length != 0) value.title else value.name
                    break
                }
            }
            for (value in filter.values) {
                if (value.selected) {
                    count++
                }
            }
            if (title.length == 0) {
                textview.text = filter.title
            } else {
                if (count > 1) {
                    textview.text = String.format("%s + %s", title, count - 1)
                } else {
                    textview.text = title
                }
            }
        } else {
            textview.text = filter.title
        }
    }

    /**
     * This method is used to populate the filtered values on the screen
     *
     * @param textview TextView to be populated
     * @param filter   Filter object from the JSON
     */
    @BindingAdapter("filterDescription")
    @JvmStatic
    fun setFilterDescription(textview: TextView, filter: Filter) {
        // Collects the label of every selected value in list order, preferring the title over the
        // name. filter.values is iterated without a null check. Example: selected "Oak" and "Pine"
        // give "Oak,Pine", with no space.
        val valueList: MutableList<String?> = ArrayList()
        for (value in filter.values) {
            if (value.selected) {
                valueList.add(
                    if (value.title == null || value.title
                            .length == 0
                    ) value.name else value.title
                )
            }
        }
        if (valueList.size > 0) {
            textview.text = TextUtils.join(",", valueList)
        } else {
            textview.text = ""
        }
        // The description is shown only when it has non-blank text and the filter is collapsed. An
        // expanded filter hides it.
        if (textview.text.toString().trim().length > 0 && !filter.isExpanded
        ) {
            textview.visibility = View.VISIBLE
        } else {
            textview.visibility = View.GONE
        }
    }

    /**
     * Method to set Product Description for slider.
     *
     * @param view                    view
     * @param retailItemCommunication item
     */
    @BindingAdapter("sliderProductDescription") @JvmStatic fun bindSliderProductDescription(
        view: TextView,
        retailItemCommunication: RetailItemCommunication?,
    ) {
        if (retailItemCommunication != null
        ) {
            // Follows the same pattern as bindPlpProductDescription, but uses the metric measure
            // text and the product type name from the item. A null item leaves the view unchanged.
            if (retailItemCommunication.getmItemMeasureReferenceTextMetric() != null && retailItemCommunication.getmItemMeasureReferenceTextMetric().length != 0) {
                view.text = String.format(
                    "%s,%s", retailItemCommunication.getProductTypeName(),
                    retailItemCommunication.getmItemMeasureReferenceTextMetric()
                )
            } else {
                view.text = retailItemCommunication.getProductTypeName()
            }
        }
    }

    @BindingAdapter("sliderProductPrice") @JvmStatic fun bindSliderProductPrice(
        view: TextView,
        oldPrice: String,
    ) {
        // Places the old price string into the positive price format together with the configured
        // currency symbol.
        val displayTxt: String = BasePriceUtil.getPositiveFormat()
        view.text = BasePriceUtil.replaceCurrencySymbolAndPrice(
            displayTxt,
            AppConfigManager.getCurrencySymbol(),
            oldPrice
        )
    }

    @BindingAdapter("bindMarginForImage") @JvmStatic fun bindMarginForImage(
        view: TextView,
        inspirationalImage: String?,
    ) {
        val params: ConstraintLayout.LayoutParams
        // Both branches keep 28dp side margins and differ only in the top margin: margin_32dp when
        // an inspirational image is present, margin_124dp when it is null or empty. The view must
        // carry ConstraintLayout params, or the cast throws.
        if (inspirationalImage != null && inspirationalImage.length != 0) {
            params = view.getLayoutParams() as ConstraintLayout.LayoutParams
            params.setMargins(
                view.getResources().getDimension(R.dimen.margin_28dp).toInt(),
                view.getResources().getDimension(R.dimen.margin_32dp).toInt(),
                view.getResources().getDimension(R.dimen.margin_28dp).toInt(),
                0
            )
            view.setLayoutParams(params)
        } else {
            params = view.getLayoutParams() as ConstraintLayout.LayoutParams
            params.setMargins(
                view.getResources().getDimension(R.dimen.margin_28dp).toInt(),
                view.getResources().getDimension(R.dimen.margin_124dp).toInt(),
                view.getResources().getDimension(R.dimen.margin_28dp).toInt(),
                0
            )
            view.setLayoutParams(params)
        }
    }

    @BindingAdapter("startStopBounceBallAnimation") @JvmStatic fun bindStartStopBounceBallAnimation(
        ivBall: ImageView, isShowBouncingBallAnimation: Boolean,
    ) {
        // Each start builds a fresh animator that moves the ball 20 pixels down and back over 600
        // ms and repeats without end.
        if (isShowBouncingBallAnimation) {
            val animY =
                ObjectAnimator.ofFloat(ivBall, "translationY", 0f, 20f, 0f)
            animY.setDuration(600)
            animY.setRepeatCount(ObjectAnimator.INFINITE)
            animY.setRepeatMode(ObjectAnimator.RESTART)
            animY.setInterpolator(AccelerateDecelerateInterpolator())
            // Registering the new animator returns the previous one for this view, which is then
            // cancelled, so two animators never drive the same view.
            bounceAnimators.put(ivBall, animY)?.cancel()
            // The start is delayed by 100 ms and happens only if this animator is still the
            // registered one. A stop or another start within that window removes or replaces the
            // entry, so the outdated animator never starts.
            Handler().postDelayed({
                if (bounceAnimators[ivBall] === animY) {
                    animY.start()
                }
            }, 100)
        } else {
            // Stopping cancels the registered animator, resets the offset to 0 and clears any view
            // animation, which leaves the ball at rest.
            bounceAnimators.remove(ivBall)?.cancel()
            ivBall.translationY = 0f
            ivBall.clearAnimation()
        }
    }

    @BindingAdapter("marginEndForBrowseProductView") @JvmStatic fun bindMarginEndForBrowseProductView(
        view: ConstraintLayout,
        languageCode: String?,
    ) {
        val params: RelativeLayout.LayoutParams
        // A null language code compares unequal through Kotlin's nullable equals and takes the
        // non-English branch. The start margin is the same in both branches; only the end margin
        // switches to margin_20dp_minus. The view must carry RelativeLayout params, or the cast
        // throws.
        if (languageCode.equals("en", ignoreCase = true)) {
            params = view.getLayoutParams() as RelativeLayout.LayoutParams
            params.setMarginStart(view.getResources().getDimension(R.dimen.margin_2dp).toInt())
            params.setMarginEnd(view.getResources().getDimension(R.dimen.margin_20dp).toInt())
            view.setLayoutParams(params)
        } else {
            params = view.getLayoutParams() as RelativeLayout.LayoutParams
            params.setMarginStart(view.getResources().getDimension(R.dimen.margin_2dp).toInt())
            params.setMarginEnd(view.getResources().getDimension(R.dimen.margin_20dp_minus).toInt())
            view.setLayoutParams(params)
        }
    }

    @BindingAdapter("addToCartAnimation") @JvmStatic fun bindAddToCartAnimation(
        viewFlipper: ViewFlipper,
        isApiSuccessFailed: Boolean,
    ) {
        // When API gets success/fail, show the animation instead of cart icon
        if (isApiSuccessFailed) {
            // Child 1 is shown immediately, and child 0 returns after 1000 ms. The slide
            // animations are installed after the first switch, so they apply to the return to
            // child 0 and to any later switches. A false value changes nothing.
            viewFlipper.setDisplayedChild(1)
            val slideInAnimation: Animation =
                AnimationUtils.loadAnimation(viewFlipper.getContext(), R.anim.slide_in)
            val slideOutAnimation: Animation =
                AnimationUtils.loadAnimation(viewFlipper.getContext(), R.anim.slide_out)
            viewFlipper.setInAnimation(slideInAnimation)
            viewFlipper.setOutAnimation(slideOutAnimation)
            Handler()
                .postDelayed({ viewFlipper.setDisplayedChild(0) }, 1000)
        }
    }

    @BindingAdapter("discountBadge") @JvmStatic fun bindDiscountBadge(
        view: TextView,
        retailItemCommunication: RetailItemCommunication?,
    ) {
        // The badge is touched only when the remote flag is on and an item exists. Otherwise the
        // view keeps its current visibility and text.
        if (AppRemoteConfig.getInstance().isDiscountBadgeEnabled() && retailItemCommunication != null) {
            val calculateDiscountBadge =
                BasePriceUtil.calculateDiscountBadge(retailItemCommunication)
            // The rounded percentage gets a minus sign and percent sign, in an order set by the
            // default locale: Arabic puts "%-" first. Example: 24.6 becomes "-25%", or "%-25"
            // under Arabic. A value of zero or less hides the badge.
            if (calculateDiscountBadge > 0.0f) {
                view.setVisibility(View.VISIBLE)
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    view.setText("%-" + Math.round(calculateDiscountBadge))
                } else {
                    view.setText("-" + Math.round(calculateDiscountBadge) + "%")
                }
            } else {
                view.setVisibility(View.GONE)
            }
        }
    }
}
