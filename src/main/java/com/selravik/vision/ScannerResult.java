package com.selravik.vision;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * One thing read by the scanner: a web link (type 0), a barcode (type 1) or an article number
 * read as text (type 2).
 */
public class ScannerResult {

    public static final int TYPE_URL = 0;
    public static final int TYPE_BARCODE = 1;
    public static final int TYPE_TEXT = 2;

    private final String mRawValue;
    private final int mType;
    private final boolean mWasOcr;
    private final int mBarcodeType;
    private final ArticleNumber mArticleNumber;

    ScannerResult(final String rawValue, final int type, final boolean wasOcr, final int barcodeType) {
        mRawValue = rawValue;
        mType = type;
        mWasOcr = wasOcr;
        mBarcodeType = barcodeType;
        mArticleNumber = type == TYPE_URL
                ? new ArticleNumber(rawValue, ArticleNumber.CodeType.URL)
                : new ArticleNumberExtractor(rawValue).getArticleNumber();
    }

    /**
     * A barcode's value: a web link when it is one, otherwise a barcode to look up.
     *
     * @param barcodeType the barcode format flag of the detector
     */
    @NonNull
    public static ScannerResult fromBarcode(@NonNull final String rawValue, final int barcodeType) {
        return new ScannerResult(rawValue, isWebUrl(rawValue) ? TYPE_URL : TYPE_BARCODE, false, barcodeType);
    }

    /**
     * Recognised text holds a result only when an article number is found in it.
     *
     * @return the result, or null when the text has no article number
     */
    public static ScannerResult fromText(@NonNull final String text) {
        ArticleNumber articleNumber = new ArticleNumberExtractor(text).getArticleNumber();
        if (!articleNumber.isValid()) {
            return null;
        }
        return new ScannerResult(articleNumber.getArticleNumber(), TYPE_TEXT, true, 0);
    }

    private static boolean isWebUrl(final String value) {
        Uri uri = Uri.parse(value.trim());
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        return (scheme.equals("http") || scheme.equals("https")) && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    public String getRawValue() {
        return mRawValue;
    }

    public int getType() {
        return mType;
    }

    public boolean wasOcr() {
        return mWasOcr;
    }

    public int getBarcodeType() {
        return mBarcodeType;
    }

    /**
     * The article number read from the value, or the raw value when it holds none.
     *
     * @param withoutDots true for the plain item number ("12345678"), false for "123.456.78"
     */
    public String getResult(final boolean withoutDots) {
        if (mType == TYPE_URL || !mArticleNumber.isValid()) {
            return mRawValue;
        }
        String number = mArticleNumber.getArticleNumber();
        return withoutDots ? number.replace(".", "") : number;
    }
}
