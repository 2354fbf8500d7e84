/*
 * Serves pages of zoomable images, each a ZoomableImageView tagged with VIEW_TAG plus its position
 * so it can be found later. The zoom scale of each page is kept in an array indexed by position;
 * updateZoomScale writes it, and instantiateItem reapplies it when the page is rebuilt.
 * getSavedScale and setSavedScale let a caller carry that array across recreation. Video pages
 * show a play overlay and open fullscreen playback on tap. mPrevPosition holds the last created
 * position, which decides the direction passed to redrawZoom.
 */
package com.selravik.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.products.model.RetailItemMedia;
import com.selravik.kompis.base.products.model.RetailMedia;
import com.selravik.kompis.base.ui.FullscreenPlaybackActivity;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.product.R;
import com.selravik.product.view.ZoomableImageView;
import com.selravik.product.view.ZoomableImageView.ImageTranslationCallback;

import java.util.ArrayList;

public class ZoomableViewPagerAdapter extends BasePagerAdapter {
    private float[] mSavedScale;
    private final ArrayList<RetailMedia> mRetailMediaItems;
    private int mPrevPosition;
    private ImageTranslationCallback mImageTranslationCallback;

    private final static String VIEW_TAG = "VIEW_TAG";

    public ZoomableViewPagerAdapter(ArrayList<RetailMedia> retailMediaItem, ImageTranslationCallback callback) {
        this.mRetailMediaItems = retailMediaItem;
        // Sized once from the media count; every scale starts at 0, which the check in
        // instantiateItem treats as not zoomed.
        mSavedScale = new float[this.mRetailMediaItems.size()];
        mPrevPosition = -1;
        mImageTranslationCallback = callback;
    }

    @Override
    public int getCount() {
        return mRetailMediaItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        ZoomableImageView imageView = new ZoomableImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // For position 3 the tag is "VIEW_TAG3".
        imageView.setTag(VIEW_TAG + position);
        RetailMedia media = mRetailMediaItems.get(position);
        String imageUrl = media.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImageAsync(context, imageView, imageUrl);
        } else {
            // Media with no image URL shows a placeholder drawable instead of loading.
            imageView.setImageDrawable(context.getDrawable(R.drawable.no_image_med));
        }
        if (media instanceof RetailItemMedia && ((RetailItemMedia) media).isVideo()) {
            imageView.init(position, R.drawable.play_button, mImageTranslationCallback);
            imageView.setOnClickListener(view -> {
                // Playback uses the media URL, while the page itself shows the image URL as a
                // thumbnail.
                String url = ((RetailItemMedia) media).getMediaUrl();
                context.startActivity(FullscreenPlaybackActivity.getStartIntent(context,
                        new FullscreenPlaybackActivity.Builder(url)
                                .setShouldAutoPlay(true)
                                .setFitToWidth(true)));
            });
        } else {
            imageView.init(position, mImageTranslationCallback);
        }

        float scale = mSavedScale[position];
        // Only a saved scale above 1 restores zoom; 0 or 1 leaves the default fit.
        if (scale > 1) {
            // The direction code is 0 for the first page created, 1 when the previous position is
            // lower (coming from page 2 to page 3) and 2 otherwise.
            int pos = 2;//forwardScroll
            if (mPrevPosition < 0) {
                pos = 0;//No scroll
            } else if (mPrevPosition < position) {
                pos = 1;//backward
            }
            imageView.redrawZoom(scale, pos);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Updated for every page created, including off-screen neighbours the pager builds, so it
        // is the last page created rather than the one on screen.
        mPrevPosition = position;
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void updateZoomScale(final int viewPagerPosition, float scale) {
        // The position must be below the item count, since the array is sized once in the
        // constructor.
        mSavedScale[viewPagerPosition] = scale;
    }

    public float[] getSavedScale() {
        return mSavedScale;
    }

    public void setSavedScale(float[] savedScale) {
        // A replacement array must cover every position, because instantiateItem indexes it
        // directly.
        this.mSavedScale = savedScale;
    }

    @Override
    public String getImageURI(int position) {
        return mRetailMediaItems.get(position).getImageUrl();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void clearCallBack() {
        mImageTranslationCallback = null;
    }
}
