/*
 * Immutable snapshot of a view's focus (scale, rotation, center, size, offset) with equality,
 * hashing and text form over all six fields.
 */
package me.lanleza.ui.contentview.models

class ViewFocusState(
    val scale: Scale,
    val rotation: Degrees,
    val center: PixelCoordinate,
    val width: Pixel,
    val height: Pixel,
    val offset: PixelCoordinate
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also rejects null, and since the class is final only ViewFocusState
        // instances match.
        if (other !is ViewFocusState) return false

        return (
            scale == other.scale &&
            rotation == other.rotation &&
            center == other.center &&
            width == other.width &&
            height == other.height &&
            offset == other.offset
        )
    }

    /**
     * Folds the six fields in the same order as equals with multiplier 31, so equal states hash
     * alike; keep both in step when fields change.
     */
    override fun hashCode(): Int {
        var result = scale.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + center.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewFocusState(scale=$scale, rotation=$rotation, center=$center, width=$width, height=$height, offset=$offset)"
    }
}
