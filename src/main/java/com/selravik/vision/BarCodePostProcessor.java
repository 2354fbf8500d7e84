package com.selravik.vision;

import androidx.annotation.NonNull;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import com.selravik.kompis.base.util.StringUtil;

/**
 * Turns each newly seen barcode into a scanner result. A barcode stays one result while it is
 * tracked, so holding the camera on it reports it once.
 */
public class BarCodePostProcessor implements MultiProcessor.Factory<Barcode> {

    private final ScannerResultCallback mCallback;

    public BarCodePostProcessor(@NonNull final ScannerResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public Tracker<Barcode> create(final Barcode barcode) {
        return new Tracker<Barcode>() {
            @Override
            public void onNewItem(int id, Barcode item) {
                if (item == null || StringUtil.isEmpty(item.rawValue)) {
                    return;
                }
                mCallback.scannerResult(ScannerResult.fromBarcode(item.rawValue, item.format));
            }
        };
    }
}
