package com.selravik.product.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.selravik.kompis.base.products.ProductPresentationUtil
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformation
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.infalteViewUsingDatabinding
import com.selravik.kompis.base.util.inflate
import com.selravik.product.R
import com.selravik.product.databinding.FragmentTitleDespProductBinding
import com.selravik.product.databinding.ListItemProductInfoBinding
import com.selravik.product.model.MoreDetailVM
import com.selravik.product.model.ProductSizeAndDetailVM
import timber.log.Timber

/*Binding method for displaying regular pricing*/
@BindingAdapter("plpRegularPriceUnit", "plpRegularPriceValidTime", "plpRegularPrice")
fun bindPlpRegularPrice(tvRegularPrice: TextView, tvRegularPriceUnit: TextView, tvRegularPriceValidTime: TextView, item: RetailItemCommunication?) {
    item?.let {
        // The rest of this function reads displayPriceInfo with !!, so it is filled here first
        // when the item does not carry it yet.
        if (item!!.displayPriceInfo == null) BasePriceUtil.updateDisplayPriceInfo(item)
        /*Reset the tv regular price to default value*/
        tvRegularPrice.setPadding(0, 0, 0, 0)
        // Views can be rebound with another item, so padding, margins and background from an
        // earlier BTI item are cleared before styling. The cast requires the parent to be a
        // RelativeLayout.
        var params = tvRegularPrice.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        tvRegularPrice.layoutParams = params
        tvRegularPrice.setBackgroundResource(0)

        //Adding margin to tv of regular price
        if (item.displayPriceInfo!!.isDisplayBTICommunication) {
            tvRegularPrice.setBackgroundResource(R.drawable.bti_bg_drawable)
            val res = tvRegularPrice.context.resources
            val bti_price_top_margin = res.getDimension(R.dimen.bti_price_top_margin).toInt()
            val bti_price_left_padding = res.getDimension(R.dimen.bti_price_left_padding).toInt()
            val bti_price_right_padding = res.getDimension(R.dimen.bti_price_right_padding).toInt()
            val bti_price_bottom_padding = res.getDimension(R.dimen.bti_price_bottom_padding).toInt()
            tvRegularPrice.setPadding(bti_price_left_padding, 0, bti_price_right_padding, bti_price_bottom_padding)
            // Only BTI items get the top margin and side and bottom padding. Non-BTI items keep
            // the zeroed values set above.
            params = tvRegularPrice.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, bti_price_top_margin, 0, 0)
            tvRegularPrice.layoutParams = params
        }
        // When a family offer exists, this view is hidden here and the regular price is shown by
        // bindPlpFamilyPrice instead.
        if (item.displayPriceInfo!!.isDisplayRegPrice && item.ikeaFamilyOffer == null) {
            tvRegularPrice.visibility = View.VISIBLE
            val regularPrice = item.displayPriceInfo!!.regPrice
            ProductPresentationUtil.displayPrice(tvRegularPrice.context, tvRegularPrice, tvRegularPriceUnit, tvRegularPriceValidTime, false, item.displayPriceInfo!!, item.displayPriceInfo!!.isDisplayNLPTimeFrame, regularPrice)
            if (item.displayPriceInfo!!.isDisplayTroDisclaimer) {
                // When the TRO disclaimer is shown, BTI items keep the dark text on their
                // background and all others use the TRO colour.
                if (item.displayPriceInfo!!.isDisplayBTICommunication) {
                    tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.color_111111))
                } else {
                    tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.tro_color))
                }
                val from = regularPrice.validFromDateTime
                val to = regularPrice.validToDateTime
                // The validity line appears only when both bounds are non-null and non-empty. A
                // missing bound on either side hides it.
                if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
                    tvRegularPriceValidTime.text = ProductPresentationUtil.getValidDateText(tvRegularPrice.context, regularPrice.validFromDateTime, regularPrice.validToDateTime)
                    tvRegularPriceValidTime.visibility = View.VISIBLE
                } else {
                    tvRegularPriceValidTime.visibility = View.GONE
                }
            } else {
                tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.color_111111))
            }
        } else {
            tvRegularPrice.visibility = View.GONE
        }
    }
}

@BindingAdapter("plpRegularPriceLabel", "plpRegularPriceUnit", "plpRegularPriceValidTime", "plpFamilyPrice", "plpFamilyRegularPrice")
fun bindPlpFamilyPrice(tvRegularPrice: TextView, tvRegularPriceLabel: TextView, tvRegularPriceUnit: TextView, tvRegularPriceValidTime: TextView, tvFamilyPrice: TextView, item: RetailItemCommunication?) {
    item?.let {
        // Any exception here is only logged, and views keep whatever state was set before it.
        // displayPriceInfo is not filled in this function, so a null value fails at the !! below.
        try {
            val ikeaFamilyOffer = item!!.ikeaFamilyOffer
            if (ikeaFamilyOffer != null) {
                tvFamilyPrice.visibility = View.VISIBLE
                tvRegularPrice.visibility = View.VISIBLE
                tvRegularPriceLabel.visibility = View.VISIBLE
                tvRegularPriceLabel.text = tvRegularPriceLabel.context.getString(R.string.regular_price_level)
                tvFamilyPrice.text = ikeaFamilyOffer.getmMainText()
                if (item.displayPriceInfo!!.isDisplayRegPrice) {
                    tvRegularPrice.visibility = View.VISIBLE
                    val regularPrice = item.displayPriceInfo!!.regPrice
                    ProductPresentationUtil.displayPrice(tvRegularPrice.context, tvRegularPrice, tvRegularPriceUnit, tvRegularPriceValidTime, false, item.displayPriceInfo!!, item.displayPriceInfo!!.isDisplayNLPTimeFrame, regularPrice)
                    if (item.displayPriceInfo!!.isDisplayTroDisclaimer) {
                        tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.tro_color))
                        val from = regularPrice.validFromDateTime
                        val to = regularPrice.validToDateTime
                        if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
                            tvRegularPriceValidTime.visibility = View.VISIBLE
                            tvRegularPriceValidTime.text = ProductPresentationUtil.getValidDateText(tvRegularPrice.context, regularPrice.validFromDateTime, regularPrice.validToDateTime)
                        } else {
                            tvRegularPriceValidTime.visibility = View.GONE
                        }
                    } else {
                        // Without a TRO disclaimer the regular price is drawn in mid gray, not the
                        // dark colour used in bindPlpRegularPrice.
                        tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.mid_dark_gray))
                    }
                }
            } else {
                tvFamilyPrice.visibility = View.GONE
                tvRegularPrice.visibility = View.GONE
                tvRegularPriceLabel.visibility = View.GONE

            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

//pdp binding
@BindingAdapter("setTitleDespBenifits")
fun setBenifitListTitleDesp(linearLayout: LinearLayout, mRetailItemCommunication: RetailItemCommunication?) {
    if (mRetailItemCommunication != null) {
        // Long benefits take precedence. The technical information branch runs only when the long
        // benefit list is null or empty. Rows are appended without clearing the layout, so every
        // call adds more rows.
        if (mRetailItemCommunication.retailItemLongBenefitList != null && (mRetailItemCommunication.retailItemLongBenefitList!!.retailItemLongBenefit != null && !mRetailItemCommunication.retailItemLongBenefitList!!.retailItemLongBenefit.isEmpty())) {
            val retailItemLongBenefits = mRetailItemCommunication.retailItemLongBenefitList!!.retailItemLongBenefit
            for (i in retailItemLongBenefits.indices) {
                retailItemLongBenefits[i].longBenefitSubject?.let {
                    // A benefit with a null or empty subject adds no row. Any other subject adds a
                    // row, but its text is filled only for the three subjects matched below,
                    // ignoring case.
                    if (it.isNotEmpty()) {
                        val binding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.fragment_title_desp_product)
                        if (retailItemLongBenefits[i].longBenefitSubject.equals("Designer thoughts", ignoreCase = true)) {
                            val titleDespBinding = binding as FragmentTitleDespProductBinding
                            titleDespBinding.tvTitle.text = retailItemLongBenefits[i].longBenefitText
                            titleDespBinding.tvDescription.text = retailItemLongBenefits[i].longBenefitText
                        } else if (retailItemLongBenefits[i].longBenefitSubject.equals("Function solution", ignoreCase = true)) {
                            val titleDespBinding = binding as FragmentTitleDespProductBinding
                            titleDespBinding.tvTitle.text = retailItemLongBenefits[i].longBenefitText
                            titleDespBinding.tvDescription.text = retailItemLongBenefits[i].longBenefitText
                        } else if (retailItemLongBenefits[i].longBenefitSubject.equals("Energy and resources", ignoreCase = true)) {
                            val titleDespBinding = binding as FragmentTitleDespProductBinding
                            titleDespBinding.tvTitle.text = retailItemLongBenefits[i].longBenefitText
                            titleDespBinding.tvDescription.text = retailItemLongBenefits[i].longBenefitText
                        }
                        linearLayout.addView(binding.root)
                    }
                }

            }
        } else if (mRetailItemCommunication.retailItemTechnicalInformationGroupList != null && (mRetailItemCommunication.retailItemTechnicalInformationGroupList!!.retailItemTechnicalInformationGroup != null && !mRetailItemCommunication.retailItemTechnicalInformationGroupList!!.retailItemTechnicalInformationGroup.isEmpty())) {
            // In this fallback case the row shows the product name and product type name.
            val binding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.fragment_title_desp_product) as FragmentTitleDespProductBinding
            binding.tvTitle.text = mRetailItemCommunication.productName
            binding.tvDescription.text = mRetailItemCommunication.productTypeName
            linearLayout.addView(binding.root)
        }

    }
}

@BindingAdapter("setSizeTitle")
fun isSizeTitleShown(textView: TextView, vm: ProductSizeAndDetailVM) {
    if (vm.mIsProductSizingInfoAvailable.get()) {
        // A value of 0 shows the title and any other value hides it. When sizing info is
        // unavailable, visibility is left as it was.
        if (vm.mIsDetailSizeViewShown.get() == 0) {
            textView.visibility = View.VISIBLE
        } else if (vm.mIsDetailSizeViewShown.get() == 1) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.GONE
        }
    }
}

/*Displaying all product info data*/
@BindingAdapter("setProductInfoList")
fun setProductInfoList(linearLayout: LinearLayout, productInfoList: ArrayList<RetailItemTechnicalInformation>?) {
    productInfoList?.let {
        // The layout is cleared first so that rebinding the same list does not duplicate rows. A
        // null list leaves the existing rows in place.
        linearLayout.removeAllViews()
        for (i in productInfoList.indices) {
            val binding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.list_item_product_info) as ListItemProductInfoBinding
            binding.tvHeader.text = productInfoList[i].technicalInformationText
            binding.tvData.text = productInfoList[i].technicalInformationTextMetric
            linearLayout.addView(binding.root)
        }
    }
}

@BindingAdapter("textViewDesp", "vm")
fun setViewMoreLessText(viewMoreTextView: TextView, textViewDesp: TextView, vm: MoreDetailVM) {
    // The toggle state lives only in this call's click listener. Every rebind installs a new
    // listener that starts collapsed, matching the short text set below.
    var isViewMoreClicked = false
    val retailItemCustomerBenefit = vm.mRetailItemCommunication.retailItemCustomerBenefitList?.retailItemCustomerBenefit

    //textview default text
    textViewDesp.text = vm.getProductBenifitsLittleInfo()

    // The toggle is offered only when there are more than two customer benefits. For example, 3
    // benefits show it and 2 hide it.
    if (retailItemCustomerBenefit?.isNotEmpty() == true && retailItemCustomerBenefit.size > 2) {
        viewMoreTextView.text = viewMoreTextView.context.resources.getString(R.string.view_more)
        viewMoreTextView.visibility = (View.VISIBLE)

    } else viewMoreTextView.visibility = (View.GONE)

    viewMoreTextView.setOnClickListener {
        if (!isViewMoreClicked) {
            //update text with long description
            textViewDesp.text = vm.getProductBenifitsInfo()
            viewMoreTextView.text = viewMoreTextView.context.resources.getString(R.string.view_less)
            isViewMoreClicked = true
        } else {
            //update text with short description
            textViewDesp.text = vm.getProductBenifitsLittleInfo()
            viewMoreTextView.text = viewMoreTextView.context.resources.getString(R.string.view_more)
            isViewMoreClicked = false
        }
    }
}

@BindingAdapter("setAssemblyCode", "viewModel")
fun setAssemblyCode(view: TextView, retailItemCommunication: RetailItemCommunication, vm: ProductSizeAndDetailVM) {
    retailItemCommunication.let {
        // A null assemblyCode leaves visibility unchanged. The view is shown only for exactly "Y"
        // (case-sensitive) when sizing info is available.
        if (retailItemCommunication.assemblyCode != null) {
            if ("Y" == retailItemCommunication.assemblyCode) {
                if (vm.mIsProductSizingInfoAvailable.get()) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

}

@BindingAdapter("setDimenTitle")
fun isDimensionTitleShown(textView: TextView, vm: ProductSizeAndDetailVM) {
    // A value of 0 shows the title and any other value hides it. Unlike isSizeTitleShown, missing
    // dimension data also hides the title.
    if (vm.mIsDimenstionDataAvailable.get()) {
        if (vm.mIsDetailSizeViewShown.get() == 0) {
            textView.visibility = View.VISIBLE
        } else if (vm.mIsDetailSizeViewShown.get() == 2) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.GONE
        }
    } else {
        textView.visibility = View.GONE
    }
}
