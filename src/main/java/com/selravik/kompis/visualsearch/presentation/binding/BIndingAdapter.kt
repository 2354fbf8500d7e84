/*
 * Data binding adapters for product list text views. One joins a product's type name with its
 * measure text. The other shows a price with currency, or the raw text when the price cannot be
 * parsed.
 */
package com.selravik.kompis.visualsearch.presentation.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.selravik.kompis.base.model.Product
import com.selravik.kompis.base.products.ProductPresentationUtil

@BindingAdapter("plpProductDescription")
fun bindPlpProductDescription(view: TextView, product: Product) {
    if (product.itemMeasureReferenceText.isNullOrEmpty()) {
        view.text = product.typeName
    } else {
        // No space follows the comma, so type "Chair" with measure "60 cm" shows as "Chair,60 cm".
        val value = String.format("%s,%s", product.typeName, product.itemMeasureReferenceText)
        view.text = value
    }
}

@BindingAdapter("plpPrice")
fun bindPlpVisualSearchRegularPrice(tvRegularPrice: TextView, price: String?) {
    try {
       var finalPrice = price?.let { ProductPresentationUtil.getPriceWithCurrency(it.toFloat()) }
         tvRegularPrice.text = finalPrice
    } catch (e: Exception) {
        // Reached when toFloat cannot parse the string, such as "12,50", and the unparsed text is
        // then shown as is.
        tvRegularPrice.text = price.toString()
    }
}
