package com.selravik.vision;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

/**
 * Finds nothing: it lets the camera run for taking pictures without scanning.
 */
public class EmptyDetector extends Detector<Object> {
    @Override
    public SparseArray<Object> detect(Frame frame) {
        return new SparseArray<>();
    }

    @Override
    public boolean isOperational() {
        return true;
    }
}
