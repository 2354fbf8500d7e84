/*
 * Bitmap helpers that write a bitmap as JPEG into the external cache directory, decode a resource
 * downsampled toward a target size, and decode Base64 image data. They also rasterise a drawable
 * resource and turn a ZXing BitMatrix into a black-and-white bitmap scaled by a whole-number
 * factor. All methods are static and keep no state, and the private constructor throws so that no
 * instance can be made. decodeBitmap relies on calculateInSampleSize reading the dimensions filled
 * in by a first, bounds-only decode.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public final class BitmapUtil {

    /**
     * 100 is the highest quality Bitmap.compress accepts.
     */
    private static final int COMPRESS_QUALITY = 100;

    private BitmapUtil() {
        throw new UnsupportedOperationException("This class should not be instantiated!");
    }

    /**
     * Method to save bitmap, to be used(preferably) for short lived storage
     *
     * @param bitmap   bitmap that has to be saved
     * @param context  context of app
     * @param fullName name of file to be saved
     */
    public static void saveBitmap(Bitmap bitmap, Context context, String fullName) {
        // FileOutputStream truncates, so an existing cache file with the same name is overwritten.
        File bitmapFile = getCacheFile(context, fullName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(bitmapFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            Timber.e(e, "Save bitmap failed");
        } finally {
            // Runs after both success and failure, so the stream is released either way.
            IOUtils.closeQuietly(fileOutputStream);
        }
    }

    public static File getCacheFile(Context context, String fullName) {
        // If getExternalCacheDir returns null, the File constructor treats fullName as a path with
        // no parent directory.
        return new File(context.getExternalCacheDir(), fullName);
    }

    public static Bitmap decodeBitmap(Resources res, int resId, int requiredWidth, int requiredHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels. The second
        // pass decodes for real with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // For example, a 2000x1000 image with a 500x400 target gives round(1000/400)=3 and
        // round(2000/500)=4, and the smaller value, 3, is used. BitmapFactory rounds that down to
        // a power of two, so the decode actually uses 2.
        if (height > requiredHeight || width > requiredWidth) {
            final int halfHeight = Math.round((float)height / (float)requiredHeight);
            final int halfWidth = Math.round((float)width / (float)requiredWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    public static Bitmap getBitmapFromBase64(String image) {
        try {
            // A malformed Base64 string makes decode throw IllegalArgumentException, which becomes
            // null below. decodeByteArray also returns null when the bytes are not a decodable
            // image.
            byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Context context, @DrawableRes int drawable) {
        if (context == null) {
            return null;
        }

        Drawable d = null;
        try {
            // A missing resource is logged at debug level and becomes a null result.
            d = ContextCompat.getDrawable(context, drawable);
        } catch (Resources.NotFoundException e) {
            Timber.d("Resource with id %d not found", drawable);
        }
        if (d == null) {
            return null;
        }

        // A BitmapDrawable's bitmap is returned directly instead of being redrawn.
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)d;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Render the drawable onto a bitmap of its intrinsic size
        if (d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bitmap;
        } else {
            // Reached when either intrinsic dimension is zero or negative; drawables with no
            // intrinsic size report -1.
            return null;
        }
    }

    public static Bitmap convertBitMatrixToBitmap(BitMatrix bitmapMatrix, int maxWidth, int maxHeight) {
        int width = bitmapMatrix.getWidth();
        int height = bitmapMatrix.getHeight();

        // The error is only logged, not thrown, so execution carries on with the steps below.
        if(width < 1 || height < 1) {
            RuntimeException e = new IllegalArgumentException("Bitmap size is too small");
            Timber.e(e);
        }

        int[] pixels = new int[width * height];

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set bits become black and clear bits white, stored row by row at index
                // y*width+x.
                pixels[offset + x] = bitmapMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // Integer division keeps the scale whole: a 33x33 matrix in 300x200 gives scaleX 9 and
        // scaleY 6, so a 198x198 result. Filtering is off, so module edges stay sharp. A matrix
        // larger than the bounds gets scale 0 and is returned unscaled.
        int scaleX = maxWidth / width;
        int scaleY = maxHeight / height;

        int scale = Math.min(scaleX, scaleY);

        Bitmap scaledBitmap;
        if(scale > 1) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width * scale, height * scale, false);
        } else {
            scaledBitmap = bitmap;
        }

        return scaledBitmap;
    }

}
