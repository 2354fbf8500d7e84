/*
 * Converts numbers and coordinate ratios to scales, and scales to widths, guarding near-zero
 * divisors.
 */
package me.lanleza.ui.contentview.models

/**
 * E.g. 2 divided by Scale(4f) gives Scale(0.5f).
 */
inline fun Number.divideByScale(scale: Scale): Scale {
    return Scale(this.toFloat() / scale.value)
}

// A near-zero scale maps to the largest representable width.
inline fun Scale.toPixelsOnViewWidth(density: Float): PixelsInViewWidth {
    // Negative scales also fall below this threshold.
    return if (value < 0.00001) {
        PixelsInViewWidth(Float.MAX_VALUE)
    }
    else {
        PixelsInViewWidth(density / value)
    }
}

inline fun scaleFromRatio(imageCoordinate: Float, viewCoordinate: Float): Scale {
    // E.g. view 300 over image 150 gives Scale(2f); image values below the threshold, negatives
    // included, take this branch.
    return if (imageCoordinate < 0.00001) {
        Scale(Float.MAX_VALUE)
    }
    else {
        Scale(viewCoordinate / imageCoordinate)
    }
}
