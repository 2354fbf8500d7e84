/*
 * Wraps the image list parsed from the "RetailItemImage" JSON key and groups images by sort
 * number. filterListNew puts images into buckets of a SparseArray, keyed by the integer part of
 * each sort number, and keeps the input order inside each bucket.
 */
package com.selravik.kompis.base.products.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class RetailItemImageList implements Serializable {

    @SerializedName("RetailItemImage")
    private List<RetailItemImage> mRetailItemImage;

    public List<RetailItemImage> getRetailItemImage() {
        return mRetailItemImage == null ? Collections.<RetailItemImage>emptyList() : mRetailItemImage;
    }

    /**
     * The input list must be non-null. Images with an empty sort number are skipped, and images
     * whose sort number is not numeric are logged and skipped. For sort numbers "1", "1.5" and
     * "2", the result holds key 1 with the first two images and key 2 with the third.
     */
    public static SparseArray<List<RetailItemImage>> filterListNew(List<RetailItemImage> retailItemImageList) {
        SparseArray<List<RetailItemImage>> listOfImages = new SparseArray<>();
        for (RetailItemImage retailItemImage : retailItemImageList) {
            if (!TextUtils.isEmpty(retailItemImage.getSortNo())) {
                try {
                    // The int cast truncates toward zero, so "2.9" lands in bucket 2 and "-0.5" in
                    // bucket 0.
                    if (listOfImages.get((int) Float.parseFloat(retailItemImage.getSortNo())) != null) {
                        listOfImages.get((int) Float.parseFloat(retailItemImage.getSortNo())).add(retailItemImage);
                    } else {
                        List<RetailItemImage> retailItemImageListSorted = new ArrayList<>();
                        retailItemImageListSorted.add(retailItemImage);
                        listOfImages.put((int) Float.parseFloat(retailItemImage.getSortNo()), retailItemImageListSorted);
                    }
                } catch (NumberFormatException nfe) {
                    Timber.e(nfe);
                }
            }
        }
        return listOfImages;
    }

    @Override
    public String toString() {
        return
                "RetailItemImageList [RetailItemImage=" + mRetailItemImage + "]";
    }

    public void setmRetailItemImage(final List<RetailItemImage> mRetailItemImage) {
        this.mRetailItemImage = mRetailItemImage;
    }
}
