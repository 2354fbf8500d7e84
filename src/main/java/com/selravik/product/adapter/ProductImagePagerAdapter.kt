/*
 * Feeds a ViewPager with product photos, one inflated data-bound page per image URI. The
 * constructor filters the incoming images and turns them into a URI list. That list alone drives
 * the page count, each page's image and getImageURI. Pages are keyed by their root view, and
 * getItemPosition returns POSITION_NONE, so any data-set change makes the pager drop and re-create
 * every page.
 */
package com.selravik.product.adapter

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.selravik.kompis.base.products.model.RetailItemImage
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.UiUtil
import com.selravik.product.ProductDetailClickListener
import com.selravik.product.R
import com.selravik.product.databinding.ListItemProductImageBinding

class ProductImagePagerAdapter(private val mContext: Context?,
                               private var retailItemImageList: List<RetailItemImage>?, private val clickListener: ProductDetailClickListener.FragmentTransitionListener?) : BasePagerAdapter() {

    private var mImageUriList: ArrayList<String> = ArrayList()

    /**
     * Orders images by sort number, reversed for RTL languages.
     */
    private val mImageSortComparator = Comparator<RetailItemImage> { retailItemImage, otherRetailItemImage ->
        if (!TextUtils.isEmpty(retailItemImage.sortNo) && !TextUtils.isEmpty(otherRetailItemImage.sortNo)) {
            // Sort numbers compare as strings, so "10" sorts before "9". If either number is
            // empty, the pair counts as equal.
            if (UiUtil.isLanguageRTLSupported())
                otherRetailItemImage.sortNo.compareTo(retailItemImage.sortNo)
            else
                retailItemImage.sortNo.compareTo(otherRetailItemImage.sortNo)
        } else 0
    }

    init {
        // A null or empty list leaves mImageUriList empty, which gives a pager with zero pages.
        if (retailItemImageList != null && !retailItemImageList!!.isEmpty()) {
            retailItemImageList = Apputils.getFilteredImages(retailItemImageList!!)
            mImageUriList = Apputils.getImageUriList(retailItemImageList!!)
        }
    }

    override fun getCount(): Int {
        return mImageUriList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(mContext)
        val listItemProductImageBinding = DataBindingUtil.inflate<ListItemProductImageBinding>(layoutInflater, R.layout.list_item_product_image, container, false)
        listItemProductImageBinding.clickListener = clickListener
        // The position and listener are handed to the layout together with this page's URI.
        listItemProductImageBinding.position = position
        listItemProductImageBinding.imageUri = mImageUriList[position]
        // The page adds itself to the container. The same root view is returned as the key that
        // isViewFromObject compares by identity.
        container.addView(listItemProductImageBinding.root)
        return listItemProductImageBinding.root
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(view: View, position: Int, `object`: Any) {
        (view as ViewPager).removeView(`object` as View)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        container.removeView(`object` as View)
    }

    /**
     * Returning null gives the pager nothing of this adapter's own to restore.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getImageURI(index: Int): String {
        // index must lie within the URI list, the same range as the pages counted by getCount.
        return mImageUriList[index]
    }
}
