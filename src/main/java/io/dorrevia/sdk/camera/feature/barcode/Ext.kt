/*
 * Helpers for the barcode feature. Two Context extensions read color and dimension resources. Two
 * Int extensions turn a scanner format flag into a small index, and that index into a localized
 * label, so toBarcodeFormat feeds toBarcodeFormatStr.
 */
package io.dorrevia.sdk.camera.feature.barcode

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.google.android.gms.vision.barcode.Barcode

/**
 * Returns the packed color int for the resource through ContextCompat.
 */
internal fun Context.getColorInt(
    @ColorRes id: Int
): Int = ContextCompat.getColor(this, id)

/**
 * The resources call returns whole pixels as an Int, which is then widened to Float for callers
 * that work in floats.
 */
internal fun Context.getDimensionPixelOffset(
    @DimenRes id: Int
): Float = resources.getDimensionPixelOffset(id).toFloat()

// Maps a scanner format bit flag to the index understood by toBarcodeFormatStr
internal fun Int.toBarcodeFormat() = when(this) {
    // Matching is by equality, so a mask that combines several flags hits no branch and falls to
    // 0. For example, Barcode.EAN_13 gives 6, which toBarcodeFormatStr turns into the EAN-13
    // label.
    Barcode.CODE_128    -> 1   // Code 128
    Barcode.CODE_39     -> 2   // Code 39
    Barcode.CODE_93     -> 3   // Code 93
    Barcode.CODABAR     -> 4   // Codabar
    Barcode.DATA_MATRIX -> 13  // Data Matrix
    Barcode.EAN_13      -> 6   // EAN-13
    Barcode.EAN_8       -> 5   // EAN-8
    Barcode.ITF         -> 7   // ITF
    Barcode.QR_CODE     -> 10  // QR code
    Barcode.UPC_A       -> 8   // UPC-A
    Barcode.UPC_E       -> 9   // UPC-E
    Barcode.PDF417      -> 11  // PDF417
    Barcode.AZTEC       -> 12  // Aztec
    else     -> 0   // all formats
}

/**
 * 0 yields the all-formats label, each of 1 to 13 yields one format label, and any other value
 * yields the unknown label.
 */
internal fun Int.toBarcodeFormatStr(context: Context): String = when(this) {
    0        -> context.getString(R.string.dorrevia_barcode_format_all)
    1        -> context.getString(R.string.dorrevia_barcode_format_code_128)
    2        -> context.getString(R.string.dorrevia_barcode_format_code_39)
    3        -> context.getString(R.string.dorrevia_barcode_format_code_93)
    4        -> context.getString(R.string.dorrevia_barcode_format_codebar)
    13       -> context.getString(R.string.dorrevia_barcode_format_data_matrix)
    6        -> context.getString(R.string.dorrevia_barcode_format_ean_13)
    5        -> context.getString(R.string.dorrevia_barcode_format_ean_8)
    7        -> context.getString(R.string.dorrevia_barcode_format_ean_itf)
    10       -> context.getString(R.string.dorrevia_barcode_format_qr_code)
    8        -> context.getString(R.string.dorrevia_barcode_format_upc_a)
    9        -> context.getString(R.string.dorrevia_barcode_format_upc_e)
    11       -> context.getString(R.string.dorrevia_barcode_format_pdf417)
    12       -> context.getString(R.string.dorrevia_barcode_format_aztec)
    else     -> context.getString(R.string.dorrevia_barcode_format_unknown)
}
