package com.selravik.product.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.product.R
import com.selravik.product.model.OtherRecommendationsData
import java.util.Locale
import timber.log.Timber

@BindingAdapter("setRecommendationLabel")
fun bindRecommendationLabel(view: TextView,otherData:OtherRecommendationsData?) {
    when {
        // otherData must not be null. Checks run in order, so a name containing several keys gets
        // the first matching label.
        otherData!!.recommendationName.contains("goes-well-with") -> {
            view.text =  view.context.getString(R.string.goes_well_with)
        }
        otherData.recommendationName.contains("others-also-viewed") -> {
            view.text = view.context.getString(R.string.others_also_viewed)
        }
        otherData.recommendationName.contains("from-series") -> {
            view.text = view.context.getString(R.string.more_from_the_series)
        }
        else -> {
            // Text is left as it was.
            Timber.e("No recommendation matching")
        }
    }
}

@BindingAdapter("discountBadge")
fun bindDiscountBadge(view: TextView, retailItemCommunication: RetailItemCommunication?) {
    // When the badge is disabled or the item is null, visibility is not touched.
    if(AppRemoteConfig.getInstance().isDiscountBadgeEnabled) {
        if (retailItemCommunication != null) {
            val discountBadge =
                BasePriceUtil.calculateDiscountBadge(retailItemCommunication!!).toFloat()
            if (discountBadge > 0) {
                view.visibility = View.VISIBLE
                // Arabic shows the percent sign before the value
                if (Locale.getDefault().language.equals("ar")) {
                    // A badge of 24.6 rounds to 25, giving "%-25" here and "-25%" below.
                    view.text = "%-" + Math.round(discountBadge)
                } else
                    view.text = "-" + Math.round(discountBadge) + "%"
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
