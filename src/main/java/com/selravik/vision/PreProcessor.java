/*
 * Wraps another Detector and gives it only a centred window of the camera frame, mWidth by
 * mHeight, so its detections are in the cropped frame's coordinates. crop handles bitmap frames by
 * cutting a sub-bitmap. It handles byte frames by copying luma rows and, when the buffer holds
 * them, chroma rows into a new NV21 buffer. Rotation, id and timestamp are copied to the new
 * frame. isOperational, setFocus and release go straight to the delegate.
 */
package com.selravik.vision;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

/**
 * Hands only the centre of each camera frame (the view finder) to the wrapped detector, so codes
 * and text outside the finder are not read.
 */
public class PreProcessor<T> extends Detector<T> {

    private final Detector<T> mDelegate;
    private final int mWidth;
    private final int mHeight;

    /**
     * Width and height are not checked here. A zero or negative value makes crop hand the frame
     * through unchanged, because the computed crop size is then not positive.
     */
    public PreProcessor(@NonNull final Detector<T> delegate, final int width, final int height) {
        mDelegate = delegate;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public SparseArray<T> detect(Frame frame) {
        return mDelegate.detect(crop(frame));
    }

    private Frame crop(Frame frame) {
        Frame.Metadata metadata = frame.getMetadata();
        int frameWidth = metadata.getWidth();
        int frameHeight = metadata.getHeight();
        // The finder is given in portrait; camera frames come rotated by 90 or 270 degrees.
        boolean rotated = metadata.getRotation() == Frame.ROTATION_90 || metadata.getRotation() == Frame.ROTATION_270;
        // Masking with ~1 rounds down to an even number, since the NV21 chroma copy below steps
        // over 2x2 pixel blocks. For a 1280x720 frame rotated by 90 and a 600x801 finder: width =
        // min(1280, 801) & ~1 = 800, height = min(720, 600) = 600, left = 240, top = 60.
        int width = Math.min(frameWidth, rotated ? mHeight : mWidth) & ~1;
        int height = Math.min(frameHeight, rotated ? mWidth : mHeight) & ~1;
        int left = ((frameWidth - width) / 2) & ~1;
        int top = ((frameHeight - height) / 2) & ~1;
        // An empty crop, or one that covers the whole frame, skips all copying.
        if (width <= 0 || height <= 0 || (width == frameWidth && height == frameHeight)) {
            return frame;
        }

        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            return new Frame.Builder()
                    .setBitmap(Bitmap.createBitmap(bitmap, left, top, width, height))
                    .setRotation(metadata.getRotation())
                    .setId(metadata.getId())
                    .setTimestampMillis(metadata.getTimestampMillis())
                    .build();
        }

        ByteBuffer source = frame.getGrayscaleImageData();
        // The buffer holds width*height luma bytes plus half that again for chroma. For 800x600
        // that is 480000 + 240000 = 720000 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int row = 0; row < height; row++) {
            // The source is read as NV21, with a full-size luma plane of frameWidth bytes per row.
            // Each cropped row therefore starts at (top + row) * frameWidth + left.
            source.position((top + row) * frameWidth + left);
            source.get(nv21, row * width, width);
        }
        int chromaStart = frameWidth * frameHeight;
        // Chroma is copied only when the buffer is long enough for a chroma plane after the luma.
        // Otherwise the chroma half of nv21 stays zero.
        if (source.capacity() >= chromaStart + frameWidth * frameHeight / 2) {
            for (int row = 0; row < height / 2; row++) {
                // There is one chroma row per two luma rows, hence top / 2. Each chroma row holds
                // interleaved pairs covering two pixels each, so the byte offset is the even pixel
                // column left.
                source.position(chromaStart + (top / 2 + row) * frameWidth + left);
                source.get(nv21, width * height + row * width, width);
            }
        }
        // The reads above moved the source buffer's position; rewind sets it back to 0.
        source.rewind();
        return new Frame.Builder()
                .setImageData(ByteBuffer.wrap(nv21), width, height, ImageFormat.NV21)
                .setRotation(metadata.getRotation())
                .setId(metadata.getId())
                .setTimestampMillis(metadata.getTimestampMillis())
                .build();
    }

    @Override
    public boolean isOperational() {
        return mDelegate.isOperational();
    }

    @Override
    public boolean setFocus(int id) {
        return mDelegate.setFocus(id);
    }

    @Override
    public void release() {
        mDelegate.release();
        // The delegate is released first, then this detector's own state.
        super.release();
    }
}
