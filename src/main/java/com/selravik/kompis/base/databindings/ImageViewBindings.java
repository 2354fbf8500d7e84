/*
 * Supplies static data binding adapters that the generated binding code calls when layouts bind
 * android:src, android:background or imageUrl attributes. The image URL adapter hands the actual
 * loading to ImageLoader.
 */
package com.selravik.kompis.base.databindings;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.util.ImageLoader;

import timber.log.Timber;

public class ImageViewBindings {

    private ImageViewBindings() {
        // No instance
    }

    /**
     * Chosen when android:src is bound to an int expression, so the value must be a drawable
     * resource id.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    @BindingAdapter("android:background")
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Loads the image through {@link ImageLoader#loadImageAsync}, falling back to a placeholder when the url is empty.
     */
    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView imageView, String imageUrl) {
        Timber.d("imageUrl triggered for %s", imageUrl);
        // TextUtils.isEmpty is true for both null and "", so either case loads the no_image_med
        // drawable; a whitespace-only URL is passed through as a URL.
        if (TextUtils.isEmpty(imageUrl)) {
            Timber.d("imageUrl is empty");
            ImageLoader.loadImageAsync(imageView.getContext(), imageView, R.drawable.no_image_med);
        } else {
            ImageLoader.loadImageAsync(imageView.getContext(), imageView, imageUrl);
        }
    }

}
