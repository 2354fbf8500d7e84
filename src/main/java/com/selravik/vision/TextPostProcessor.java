package com.selravik.vision;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

/**
 * Looks for an article number in the recognised text blocks and reports the first one found, once while it stays in view.
 */
public class TextPostProcessor implements Detector.Processor<TextBlock> {

    private final ScannerResultCallback mCallback;
    private String mSeen;

    public TextPostProcessor(@NonNull final ScannerResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            TextBlock block = items.valueAt(i);
            ScannerResult result = block == null || block.getValue() == null ? null : ScannerResult.fromText(block.getValue());
            if (result != null) {
                // reported once while it stays in view, as a tracked barcode is
                if (!result.getRawValue().equals(mSeen)) {
                    mCallback.scannerResult(result);
                }
                mSeen = result.getRawValue();
                return;
            }
        }
        mSeen = null;
    }

    @Override
    public void release() {
        // nothing held
    }
}
