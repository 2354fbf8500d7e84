package io.dorrevia.sdk.camera.feature.barcode

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

internal fun Context.getColorInt(
    @ColorRes id: Int
): Int = ContextCompat.getColor(this, id)

/**
 * getDimensionPixelOffset truncates to a whole pixel before the Float conversion, so fractional
 * sizes are lost.
 */
internal fun Context.getDimensionPixelOffset(
    @DimenRes id: Int
): Float = resources.getDimensionPixelOffset(id).toFloat()

// Maps a scanner format bit flag to the index understood by toBarcodeFormatStr
internal fun Int.toBarcodeFormat() = when(this) {
    // Only single-bit flags match; a combined mask such as 3 falls through to 0.
    1        -> 1   // Code 128
    2        -> 2   // Code 39
    4        -> 3   // Code 93
    8        -> 4   // Codabar
    16       -> 13  // Data Matrix
    32       -> 6   // EAN-13
    64       -> 5   // EAN-8
    128      -> 7   // ITF
    256      -> 10  // QR code
    512      -> 8   // UPC-A
    1024     -> 9   // UPC-E
    2048     -> 11  // PDF417
    4096     -> 12  // Aztec
    else     -> 0   // all formats
}

/**
 * Keys must stay in step with the values toBarcodeFormat returns. Any other number, such as 14 or
 * -1, shows the unknown label.
 */
internal fun Int.toBarcodeFormatStr(context: Context): String = when(this) {
    // 0 is also what toBarcodeFormat gives for an unmatched flag, so unmatched flags show "all".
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
