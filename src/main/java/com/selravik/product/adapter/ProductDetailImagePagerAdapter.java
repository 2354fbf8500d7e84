/*
 * Turns a product's raw media list into pager pages. Supported images are grouped by size label,
 * and one group is chosen: S4, then S5, then S3, or else the first group the map yields. That
 * group is sorted by sort number, and the first video found may be spliced in. Each page is a
 * DispatchDrawImageView built in instantiateItem, with a play overlay on video pages; it loads at
 * natural size on tablets and resized elsewhere. Taps pass the whole list and the position to the
 * callback, and setPrimaryItem records the page on screen.
 */
package com.selravik.product.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.products.model.RetailItemMedia;
import com.selravik.kompis.base.products.model.RetailMedia;
import com.selravik.kompis.base.ui.DispatchDrawImageView;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.product.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ProductDetailImagePagerAdapter extends BasePagerAdapter {

    /**
     * Final and refilled in place by updateItemList, so the list handed to mediaSelected is always
     * this same instance.
     */
    private final List<RetailMedia> mRetailItemMedia = new ArrayList<>();
    /**
     * Where the video goes in a left-to-right layout when there is more than one image, making it
     * the second page.
     */
    private static final int VIDEO_AT_INDEX = 1;
    private ProductDetailImageCallBack mCallback;
    private View mCurrentView;

    public ProductDetailImagePagerAdapter(List<RetailMedia> retailMediaList, ProductDetailImageCallBack callback) {
        // The list is filled before the callback is assigned; nothing on the update path reads the
        // callback.
        updateItemList(retailMediaList);
        mCallback = callback;
    }

    /**
     * Returns null when no supported image carries a size label, and leaves the fallback to the
     * caller.
     */
    private List<RetailMedia> getFilterRetailItemMediaList(List<RetailMedia> retailMediaList) {
        List<RetailMedia> image = null;
        Map<String, List<RetailMedia>> imageMap;

        imageMap = getGroupedImageMap(retailMediaList);

        Timber.d("RetailItemImageList, size: %d", imageMap.size());

        if (!imageMap.isEmpty()) {
            if (imageMap.containsKey(RetailMedia.Size.S4.toString())) {
                image = imageMap.get(RetailMedia.Size.S4.toString());
            } else if (imageMap.containsKey(RetailMedia.Size.S5.toString())) {
                image = imageMap.get(RetailMedia.Size.S5.toString());
            } else if (imageMap.containsKey(RetailMedia.Size.S3.toString())) {
                image = imageMap.get(RetailMedia.Size.S3.toString());
            } else {
                Iterator<Map.Entry<String, List<RetailMedia>>> retailItemDataValue = imageMap.entrySet().iterator();
                // HashMap iteration order is unspecified, so when none of S4, S5 or S3 is present,
                // which size group is used is not predictable.
                Map.Entry<String, List<RetailMedia>> entry = retailItemDataValue.next(); //by default take first element match.
                image = entry.getValue();
            }
        } else {
            return null;
        }
        // Sorting changes the list held in the map, which is harmless because the map is built
        // fresh for each call.
        Collections.sort(image, mImageSortComparator);
        RetailMedia media = getConditionalVideo(retailMediaList);
        if (media == null) {
            return image;
        }
        int size = image.size();
        if (size > 1) {
            // For images [a,b,c,d], left-to-right gives [a,v,b,c,d] and right-to-left inserts at
            // size-1, giving [a,b,c,v,d]; with a single image the video is simply appended.
            image.add(LocaleUtil.isLanguageRTLSupported() ? size - 1 : VIDEO_AT_INDEX, media);
        } else {
            image.add(media);
        }
        return image;
    }

    /**
     * @param retailMediaList : list of all the media
     * @return a map that contains the supported images grouped by their size
     */
    private Map<String, List<RetailMedia>> getGroupedImageMap(List<RetailMedia> retailMediaList) {
        // Only supported images with a non-empty size label are kept, so videos never enter the
        // map and are added afterwards by getConditionalVideo.
        Map<String, List<RetailMedia>> imageMap = new HashMap<>();
        for (RetailMedia retailMedia : retailMediaList) {
            if (!retailMedia.isSupported()) {
                continue;
            }
            if (retailMedia instanceof RetailItemImage) {
                RetailItemImage image = (RetailItemImage) retailMedia;
                if (TextUtils.isEmpty(image.getImageSize())) {
                    continue;
                }
                if (imageMap.get(image.getImageSize()) != null) {
                    imageMap.get(image.getImageSize()).add(image);
                } else {
                    List<RetailMedia> images = new ArrayList<>();
                    images.add(image);
                    imageMap.put(image.getImageSize(), images);
                }

            }
        }
        return imageMap;
    }

    private RetailMedia getConditionalVideo(List<RetailMedia> retailMediaList) {
        if (retailMediaList != null && !retailMediaList.isEmpty()) {
            for (RetailMedia media : retailMediaList) {
                // Takes the first video in input order; any later videos are not shown.
                if (media instanceof RetailItemMedia && ((RetailItemMedia) media).isVideo()) {
                    return media;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mRetailItemMedia.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final Context context = container.getContext();
        final DispatchDrawImageView imageView = new DispatchDrawImageView(context);
        // Video pages get a play icon drawn over the image so they stand out from still images.
        if (isItemVideo(position)) {
            imageView.setOptionalDrawable(R.drawable.play_button);
        }
        ViewGroup.LayoutParams vPLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(vPLP);
        imageView.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.mediaSelected(mRetailItemMedia, position, imageView);
            }
        });
        container.addView(imageView, 0, vPLP);

        // Phones load the image resized to the pager's image dimension, while tablets load it
        // without a target size.
        if (UiUtil.isTablet(context)) {
            ImageLoader.loadImageAsync(context, imageView, getImageURI(position));
        } else {
            int imageSize = (int) context.getResources().getDimension(R.dimen.view_pager_image_size);
            ImageLoader.loadImageAsyncWithResize(context, imageView, getImageURI(position), imageSize);
        }
        return imageView;
    }

    public boolean isItemVideo(int position) {
        // A position past the end reports false instead of throwing.
        if (position < mRetailItemMedia.size()) {
            RetailMedia media = mRetailItemMedia.get(position);
            if (media instanceof RetailItemMedia && ((RetailItemMedia) media).isVideo()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public String getImageURI(int position) {
        return mRetailItemMedia.get(position).getImageUrl();
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved; pages are rebuilt from the media list.
        return null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager passes the page it is showing, so getCurrentView returns the last page made
        // primary, or null before the first call.
        mCurrentView = (View) object;
    }

    @Override
    public void clearCallBack() {
        this.mCallback = null;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the pager to recreate every page when the data set changes
        return POSITION_NONE;
    }

    /**
     * Empty sort numbers always sort first. Others are compared as strings, so "10" comes before
     * "2", and in a right-to-left layout the non-empty ones are reversed.
     */
    private final Comparator<RetailMedia> mImageSortComparator = (retailMedia1, retailMedia2) -> {
        if (TextUtils.isEmpty(retailMedia1.getSortNo())) {
            return TextUtils.isEmpty(retailMedia2.getSortNo()) ? 0 : -1;

        }
        if (TextUtils.isEmpty(retailMedia2.getSortNo())) {
            return 1;
        }
        if (LocaleUtil.isLanguageRTLSupported()) {
            return retailMedia2.getSortNo().compareTo(retailMedia1.getSortNo());
        } else {
            return retailMedia1.getSortNo().compareTo(retailMedia2.getSortNo());
        }
    };

    public void updateItemList(List<RetailMedia> retailItemMediaList) {
        List<RetailMedia> list = getFilterRetailItemMediaList(retailItemMediaList);

        mRetailItemMedia.clear();
        // The list is cleared and refilled rather than replaced, keeping the same instance.
        mRetailItemMedia.addAll(JavaUtil.safeValue(list, retailItemMediaList));
        notifyDataSetChanged();
    }

    public interface ProductDetailImageCallBack {
        void mediaSelected(List<RetailMedia> retailItemMediaList, int position, View view);
    }

}
