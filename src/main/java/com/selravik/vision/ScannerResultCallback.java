package com.selravik.vision;

/**
 * Receives what the scanner read. Called on the detector's thread.
 */
public interface ScannerResultCallback {
    void scannerResult(ScannerResult scannerResult);
}
