package com.selravik.kompis.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Pictures of the camera and visual search screens, kept as JPEG files under a name in the app's
 * cache folder, so one screen can pick up what another saved.
 */
public final class ImageUtil {

    private static final int JPEG_QUALITY = 90;

    private ImageUtil() {
    }

    public static File getImageFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }

    public static void saveBitMap(Context context, Bitmap bitmap, String fileName) throws IOException {
        try (FileOutputStream out = new FileOutputStream(getImageFile(context, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
    }

    /** The saved picture, or null when none is saved under the name. */
    public static Bitmap getImage(Context context, String fileName) {
        File file = getImageFile(context, fileName);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** The saved picture's file URI, or null when none is saved under the name. */
    public static Uri getImageUri(Context context, String fileName) {
        File file = getImageFile(context, fileName);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /** The picture as Base64 JPEG text without line breaks, or null for no picture. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Clockwise degrees (0, 90, 180 or 270) by which the JPEG's EXIF data says to turn it. */
    public static int getOrientation(byte[] jpeg) {
        try {
            return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
        } catch (IOException e) {
            Timber.e(e);
            return 0;
        }
    }

    /** The picture scaled down, keeping its proportions, to fit maxWidth by maxHeight. */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxWidth <= 0 || maxHeight <= 0) {
            throw new IllegalArgumentException("maxWidth and maxHeight must be positive");
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap rotateImage(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
