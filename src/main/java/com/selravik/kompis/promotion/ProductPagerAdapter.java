/*
 * Shows a capped list of product cards as ViewPager pages, plus marker pages for "see all" and for
 * an empty result. setProductList rebuilds the page list, picks the page width and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then recreates
 * every page through instantiateItem. That method picks a layout by the entry's runtime type and
 * tags the view with its entry. The shared click listener reads that tag and forwards a product
 * click or a see-all click to the ProductClickListener.
 */
package com.selravik.kompis.promotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.PagerAdapter;

import com.selravik.kompis.base.products.ProductListViewHolder;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.util.ListUtil;

import io.dorrevia.ui.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ProductPagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Pages in display order, rebuilt as a whole by setProductList and read by getCount,
     * instantiateItem and showingEmptyState.
     */
    private final List<RetailItemCommunication> mRetailItemCommunicationList =
            new ArrayList<>();
    /**
     * Read from the same integer resource that PromotionProductsManager uses as the size of its
     * first download.
     */
    private final int mMaxNoOfProducts;
    private final ProductClickListener mProductClickListener;
    private final float mOriginalPageWidth; // Page width when multiple items are displayed
    private final int mEmptyListTextRes;
    /**
     * Fraction of the pager width that each page takes; getPageWidth returns this one value for
     * every position.
     */
    private float mPageWidth;
    /**
     * The tag set in instantiateItem decides the action: the two marker types are checked first,
     * and any other tag is treated as a real product.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof SeeAllObject) {
                mProductClickListener.onSeeAllClick();
            } else if (v.getTag() instanceof EmptyListObject) {
                Timber.d("Clicked on the empty list object, no op");
            } else {
                RetailItemCommunication item = (RetailItemCommunication) v.getTag();
                mProductClickListener.onClick(item);
            }
        }
    };

    public ProductPagerAdapter(final Context context, final ProductClickListener productClickListener,
                               final int emptyListTextRes) {
        super();
        mContext = context;
        mProductClickListener = productClickListener;
        mMaxNoOfProducts = context.getResources().getInteger(R.integer.carousel_max_no_of_products);
        TypedValue outValue = new TypedValue();
        // The dimen is read as a plain float with getFloat rather than converted to pixels,
        // because ViewPager page widths are fractions of the pager width.
        context.getResources().getValue(R.dimen.carousel_products_page_width, outValue, true);
        mOriginalPageWidth = outValue.getFloat();
        mPageWidth = mOriginalPageWidth;
        mEmptyListTextRes = emptyListTextRes;
    }

    public void setProductList(@NonNull final List<RetailItemCommunication> productList) {
        // The size is taken before truncation, so the empty state appears only when the caller's
        // own list is empty.
        int productListSize = productList.size();
        // ListUtil gets the limit and a SeeAllObject marker; this is the only place such a marker
        // enters the page list.
        List<RetailItemCommunication> trimmedProductList =
                ListUtil.getTruncatedList(productList, mMaxNoOfProducts, new SeeAllObject());
        mRetailItemCommunicationList.clear();
        if (productListSize <= 0) {
            mRetailItemCommunicationList.add(new EmptyListObject());
            // A width of 1 makes the single placeholder page fill the whole pager instead of the
            // narrower multi-item width.
            mPageWidth = 1;
        } else {
            mPageWidth = mOriginalPageWidth;
            mRetailItemCommunicationList.addAll(trimmedProductList);
        }
        // Combined with POSITION_NONE from getItemPosition, this rebuilds every page, including
        // any whose marker type changed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRetailItemCommunicationList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        // instantiateItem returns the page View itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup collection, final int position) {
        RetailItemCommunication retailItemCommunication = mRetailItemCommunicationList.get(position);
        View layout;
        // The two marker types share one placeholder layout and differ only in text and icon;
        // everything else is a product card.
        if (retailItemCommunication instanceof SeeAllObject) {
            layout = LayoutInflater.from(mContext).inflate(
                    com.selravik.alfuttaim.store.R.layout.carousel_placeholder_layout, collection, false);
            TextView carouselTextView = layout.findViewById(com.selravik.alfuttaim.store.R.id.carousel_placeholder_text);
            carouselTextView.setText(UiUtil.capitalizeFirstLetter(mContext.getString(
                    R.string.see_all)));
            carouselTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.list_view_item_text));
            Drawable seeAllDrawable;
            // RTL languages get the mirrored arrow so that it points in the reading direction.
            if (LocaleUtil.isLanguageRTLSupported()) {
                seeAllDrawable = AppCompatResources.getDrawable(mContext,
                        com.selravik.alfuttaim.store.R.drawable.ic_header_carousel_see_all_mirror);
            } else {
                seeAllDrawable = AppCompatResources.getDrawable(mContext,
                    R.drawable.ic_header_carousel_see_all);
            }
            carouselTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, seeAllDrawable, null, null
            );
        } else if (retailItemCommunication instanceof EmptyListObject) {
            layout = LayoutInflater.from(mContext).inflate(
                    com.selravik.alfuttaim.store.R.layout.carousel_placeholder_layout, collection, false);
            TextView carouselTextView = layout.findViewById(com.selravik.alfuttaim.store.R.id.carousel_placeholder_text);
            // The text is the string resource id passed to the constructor by the hosting
            // fragment.
            carouselTextView.setText(mEmptyListTextRes);
            carouselTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.il_empty_state_armchair, 0, 0);
        } else {
            layout = LayoutInflater.from(mContext).inflate(
                    R.layout.offer_welcome_item, collection, false);
            // One ProductListViewHolder is kept in the pager's tag and rebound to each new card by
            // initProductCardView before its values are filled in.
            ProductListViewHolder productListViewHolder = (ProductListViewHolder) collection.getTag();
            if (productListViewHolder == null) {
                productListViewHolder = new ProductListViewHolder(layout, false);
                collection.setTag(productListViewHolder);
            }
            productListViewHolder.initProductCardView(layout);
            productListViewHolder.initProductCardValue(
                    retailItemCommunication, mContext, true, false);
        }
        // The click listener reads this tag, so every page type must set it before the listener is
        // attached.
        layout.setTag(retailItemCommunication);
        layout.setOnClickListener(mOnClickListener);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // The object is the View returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(final int position) {
        return mPageWidth;
    }

    public boolean showingEmptyState() {
        // Call only after setProductList, which always leaves at least one entry; before that the
        // list is empty and get(0) throws.
        return mRetailItemCommunicationList.get(0) instanceof EmptyListObject;
    }

    // Forces the pager to recreate all pages on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull final Object object) {
        return POSITION_NONE;
    }

    /**
     * Created only inside setProductList, where it is passed to ListUtil.
     */
    private static class SeeAllObject extends RetailItemCommunication {
        // Void see all object to differentiate from a normal product
    }

    private static class EmptyListObject extends RetailItemCommunication {
        // Void empty list object to differentiate from a normal product
    }

    /**
     * Implemented by the hosting fragment; onClick receives the tagged product and onSeeAllClick
     * is used for the marker page.
     */
    public interface ProductClickListener {
        void onClick(RetailItemCommunication retailItemComm);
        void onSeeAllClick();
    }
}
