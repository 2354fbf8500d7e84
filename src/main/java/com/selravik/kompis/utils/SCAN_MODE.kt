/*
 * Scan modes, each with its own request code; IDLE uses -1.
 */
package com.selravik.kompis.utils

enum class SCAN_MODE (val requestCode: Int){
    IDLE(-1),
    BARCODE(1234),
    IMAGE(2345),
    SCAN_COLLECT(3456),
    GALLERY(4567)
}
