/*
 * Binds product-list variant thumbnails. loadVariantImage builds the list of a product's other
 * variants and hands it to a four-column grid adapter. setProductImage draws each thumbnail. A
 * trailing entry with an empty image URL links the two: setProductImage shows it as the plus icon
 * instead of loading an image.
 */
package com.selravik.kompis.plp.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.base.model.PlpVariantThumbnail
import com.selravik.kompis.base.model.Product
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.plp.adapter.MoreVariantImagesAdapter
import com.selravik.kompis.plp.adapter.ProductAdapter

/**
 * Shows the product's other variants in a four-column grid. It clears the grid when the item is null,
 * availableInMoreOptions is false or gprDescription is null.
 */
@BindingAdapter("GPRDescription", "click")
fun loadVariantImage(
    recyclerView: RecyclerView,
    mItem: Product?,
click:ProductAdapter.ProductListener
) {
    var variantsList: MutableList<PlpVariantThumbnail> = ArrayList()
    // Cleared first so that a recycled view does not keep an earlier product's variants when an
    // early return leaves the grid empty.
    recyclerView.adapter = null
    if (mItem != null) {
        if(mItem.availableInMoreOptions){
            val gprDescription = mItem.gprDescription

            if (gprDescription!=null) {
            if (gprDescription.variants != null && gprDescription.variants.isNotEmpty()) {
                for (variant in gprDescription.variants) {
                    // Skips the product itself, ignoring case: an itemNo of "ab1" drops a variant
                    // whose itemNo is "AB1".
                    if (!mItem.itemNo.equals(variant.itemNo, ignoreCase = true)) {
                        variantsList.add(variant)
                    }
                }
            }

            //put plus at end
            if (gprDescription.numberOfVariants > 6) {
                // The empty image URL marks this as the plus cell, so when numberOfVariants is 7
                // the list ends with it.
                variantsList.add(PlpVariantThumbnail("",mItem.itemNo,mItem.itemType))
            }
            // Drops repeated entries by equals while keeping the order in which they were first
            // seen.
            variantsList = LinkedHashSet(variantsList).toMutableList()
            val gridLayoutManager = GridLayoutManager(recyclerView.context, 4)
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = gridLayoutManager
            val moreVariantImagesAdapter = MoreVariantImagesAdapter(variantsList,click)
            recyclerView.adapter = moreVariantImagesAdapter
        }}
    }
}


@BindingAdapter("ThumbNail")
fun setProductImage(imageView: ImageView?, mItemRef:PlpVariantThumbnail?) {
    if (mItemRef != null) {
        // A null URL leaves the view untouched.
        mItemRef.imageUrl?.let { variantImage ->
            if (variantImage.isNotEmpty()) {
                val imageUrl: String = variantImage.replace("_s5", "_s2")
                ImageLoader.loadImageAsync(imageView?.context, imageView, imageUrl)
            } else {
                imageView?.setPadding(5, 5, 5, 5)
                imageView?.setBackgroundResource(R.drawable.ic_plus)
            }
        }


    }
}
