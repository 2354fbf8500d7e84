package com.selravik.kompis.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.selravik.kompis.base.R;

import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class ImageLoader {

  private ImageLoader() {
    // empty
  }

  /**
   * Only the part after the last '/' is escaped. For example, "img/my sofa&x.jpg" becomes
   * "img/my%20sofa%26x.jpg", while a space in a directory name is kept. With no '/', the whole
   * string is treated as the file name. A null uri throws NullPointerException, which is caught,
   * and null is returned.
   */
  private static String formatUri(String uri) {
    String formatedUri = uri;
    try {
      String image = uri.substring(uri.lastIndexOf('/') + 1);
      String imageBase = uri.substring(0, uri.lastIndexOf('/') + 1);

      formatedUri = imageBase + image.replaceAll(" ", "%20").replaceAll("&", "%26");
    } catch (IndexOutOfBoundsException | NullPointerException e) {
      Timber.e(e, "formatUri: %s", uri);
    }
    return formatedUri;
  }

  /**
   * The match is case-sensitive, so only lowercase http or https counts as absolute. A null uri is
   * concatenated as the text null after the base.
   */
  private static String normalizeImageURI(String uri) {
    // Test for relative/absolute image path
    if (uri != null && uri.matches("^(http|https)://.*$")) {
      return uri;
    } else {
      // The base is joined without adding a separator, so a relative path such as "/images/a.jpg"
      // must bring its own leading slash.
      return LibConst.BASE_SECURE_URI + uri;
    }
  }

  public static void loadImageNoPlaceholder(final Context context, ImageView imageview, String uri) {
    loadImageUriToImageView(context, imageview, uri, new RequestOptions().fitCenter());
  }

  public static void loadImageAsync(Context context, ImageView imageview, String uri) {
    loadImageUriToImageView(context, imageview, uri, new RequestOptions()
            .error(R.drawable.no_image_med)
            .placeholder(R.drawable.loading_image_med)
            .fitCenter());
  }

  /**
   * Unlike loadImageAsync, no placeholder is set, so nothing is drawn while the banner loads.
   */
  public static void loadBanner(Context context, ImageView imageview, String uri) {
    loadImageUriToImageView(context, imageview, uri, new RequestOptions()
        .error(R.drawable.no_image_med)
        .fitCenter());
  }


  /**
   * The uri is used exactly as given, with no formatUri or normalizeImageURI, so it must already
   * be absolute and escaped. The ALL strategy caches both the source data and the decoded result
   * on disk.
   */
  public static void preLoadImageBanner(Context context, String uri) {
    Glide.with(context.getApplicationContext())
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .preload();
  }

  public static void loadImageAsyncWithProgress(Context context, ImageView imageview,
      ProgressBar progressBar, String uri) {
    loadImageUriToImageViewWithProgress(context, imageview, progressBar, uri, new RequestOptions()
                .error(R.drawable.no_image_med)
                .placeholder(R.drawable.loading_image_med)
                .fitCenter());
  }



  /**
   * No fitCenter is set, so scaling is left to what Glide derives from the ImageView.
   */
  public static void loadImageNoFitAsync(Context context, ImageView imageview, String uri) {
    loadImageUriToImageView(context, imageview, uri, new RequestOptions()
                .error(R.drawable.no_image_med)
                .placeholder(R.drawable.loading_image_med));
  }

  /**
   * override(size, size) is a valid override, so loadImageUriToImageView keeps it instead of
   * forcing the original size.
   */
  public static void loadImageAsyncWithResize(Context context, ImageView imageview, String uri,
      int size) {
    loadImageUriToImageView(context, imageview, uri, new RequestOptions()
                .error(R.drawable.no_image_med)
                .placeholder(R.drawable.loading_image_med)
                .override(size, size));
  }

  /**
   * Loads a resource id, so no uri formatting or default logging listener applies.
   */
  public static void loadImageAsync(Context context, ImageView imageview, int resource) {
    Glide.with(context.getApplicationContext()).load(resource).apply(new RequestOptions()
            .error(R.drawable.no_image_med)
            .placeholder(R.drawable.loading_image_med)).into(imageview);
  }

  /**
   * The caller's listener replaces getRequestListener, so failures are not logged here and the
   * software layer is not set.
   */
  public static void loadImageAsyncCallback(Context context, ImageView imageview, String uri,
      RequestListener<Drawable> callback) {
    String formattedUri = formatUri(uri);

    Glide.with(context.getApplicationContext()).load(normalizeImageURI(formattedUri)).listener(
        callback).into(imageview);
  }

  /**
   * The call logs and returns without loading when it is not on the main thread. The listener
   * receives the raw uri, so log lines show what the caller passed.
   */
  public static void preloadImage(final Context context, String uri) {
    String formattedUri = formatUri(uri);
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Timber.e("Preload image have to be on main thread. Uri: %s", formattedUri);
      return;
    }

    Glide.with(context.getApplicationContext()).load(normalizeImageURI(formattedUri))
        .listener(getRequestListener(uri))
        .preload();
  }

  /**
   * Blocks the calling thread until Glide has decoded the bitmap, so this must run off the main
   * thread. It returns null for an empty uri, a failed load or an interrupted wait.
   */
  @Nullable
  public static Bitmap getImageSynchronously(Context context, String uri) {
    if (TextUtils.isEmpty(uri)) {
      return null;
    }

    String formattedUri = formatUri(uri);
    try {
      return Glide.with(context.getApplicationContext()).asBitmap().load(normalizeImageURI(
          formattedUri)).submit().get();
    } catch (ExecutionException | InterruptedException e) {
      Timber.w(e, "Unable to get image");
    }
    return null;
  }

  /**
   * Clears whatever request Glide has on this view, stopping a pending load.
   */
  public static void cancelRequest(final Context context, ImageView imageview) {
    Glide.with(context.getApplicationContext()).clear(imageview);
  }

  private static void loadImageUriToImageView(final Context context, ImageView imageview,
      String uri, RequestOptions requestOptions) {
    String formattedUri = formatUri(uri);
    // Integer.MIN_VALUE is Target.SIZE_ORIGINAL, so unless the caller set a size, these images are
    // decoded at source size, not view size.
    Glide.with(context.getApplicationContext()).load(normalizeImageURI(formattedUri)).listener(
        getRequestListener(uri)).apply(requestOptions.isValidOverride() ? requestOptions
        : requestOptions.override(Integer.MIN_VALUE))
        .into(imageview);
  }

  /**
   * The progress bar is only hidden here, never shown, so the caller makes it visible before
   * calling. Returning false in both callbacks lets Glide still show the image or the error
   * drawable.
   */
  private static void loadImageUriToImageViewWithProgress(final Context context, ImageView imageview,
                                                final ProgressBar progressBar,
                                                String uri, RequestOptions requestOptions) {
    String formattedUri = formatUri(uri);
    Glide.with(context.getApplicationContext()).load(normalizeImageURI(formattedUri)).listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
      }
    }).apply(requestOptions)
            .into(imageview);
  }

  /**
   * Both callbacks return false, so Glide goes on to set the image or the error drawable itself.
   * This listener only logs failures and changes the layer type.
   */
  private static RequestListener<Drawable> getRequestListener(final String uri) {
    return new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                  Target target, boolean isFirstResource) {
            Timber.w(e, "Glide failed to load uri %s", uri);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model,
                                                     Target target, DataSource dataSource,
                                                     boolean isFirstResource) {
            // Preload requests have no image view target
            if (target instanceof ImageViewTarget) {
                ImageView targetImage = (ImageView) ((ImageViewTarget) target).getView();
                // Each image view that receives an image through this listener is switched to
                // software rendering.
                targetImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            return false;
        }
    };
  }

  /**
   * No formatUri is applied, so spaces or '&' in the file name stay unescaped. The options come
   * from getGlide.
   */
  public static void loadImageAsyncWithPause(ImageView image, String url) {
    getGlide(image.getContext().getApplicationContext()).load(normalizeImageURI(url)).into(image);
  }

  private static RequestBuilder<Drawable> getGlide(Context appContext) {
    RequestOptions glideOptions = new RequestOptions()
            .error(R.drawable.no_image_med)
            .placeholder(R.drawable.loading_image_med)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerInside();
    // The options go on this request only, not on the defaults of the application-level
    // RequestManager that the other loaders share.
    return Glide.with(appContext.getApplicationContext()).asDrawable().apply(glideOptions);
  }

}
