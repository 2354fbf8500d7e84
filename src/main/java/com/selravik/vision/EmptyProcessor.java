package com.selravik.vision;

import com.google.android.gms.vision.Detector;

/**
 * Takes the (always empty) detections of the EmptyDetector.
 */
public class EmptyProcessor implements Detector.Processor<Object> {
    @Override
    public void receiveDetections(Detector.Detections<Object> detections) {
        // nothing to do
    }

    @Override
    public void release() {
        // nothing held
    }
}
