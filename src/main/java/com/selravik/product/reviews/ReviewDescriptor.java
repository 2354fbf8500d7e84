/*
 * Holds one reviews query as plain fields. The product string is fixed at construction, while
 * limit, rating, language and sort can be set afterwards and read back through getters.
 */
package com.selravik.product.reviews;

import androidx.annotation.NonNull;

import com.selravik.product.ratings.model.ProductWithType;

import java.util.Locale;

/**
 * One reviews request: the product ("type,number") with paging, rating and language filters and
 * the sort. Unset parameters stay null and are left out of the request.
 */
public class ReviewDescriptor {

    private final String mProduct;
    private Integer mOffset;
    private Integer mLimit;
    private String mRating;
    private String mContentLocale;
    private String mSort;

    public ReviewDescriptor(@NonNull final ProductWithType productWithType) {
        // Type comes first, then number: type "ART" with number "123" gives "ART,123". Locale.US
        // keeps the formatting the same whatever the device language.
        mProduct = String.format(Locale.US, "%s,%s", productWithType.getProductType(), productWithType.getProductId());
    }

    public String getProduct() {
        return mProduct;
    }

    public Integer getOffset() {
        return mOffset;
    }

    public Integer getLimit() {
        return mLimit;
    }

    public void setLimit(final Integer limit) {
        mLimit = limit;
    }

    public String getRating() {
        return mRating;
    }

    public void setRating(final String rating) {
        mRating = rating;
    }

    public String getContentLocale() {
        return mContentLocale;
    }

    public void setContentLocale(final String contentLocale) {
        mContentLocale = contentLocale;
    }

    public String getSort() {
        return mSort;
    }

    public void setSort(final String sort) {
        mSort = sort;
    }

    @NonNull
    @Override
    public String toString() {
        // Null parameters print as "null", e.g. "ART,123 offset=null limit=10 rating=null
        // locale=null sort=null".
        return String.format(Locale.US, "%s offset=%s limit=%s rating=%s locale=%s sort=%s",
                mProduct, mOffset, mLimit, mRating, mContentLocale, mSort);
    }
}
