/*
 * Function object that wraps a Bitmap together with the fixed floor metadata into one
 * FloorMetadataWithImage.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import android.graphics.Bitmap

internal class FloorMetadataWithImageMapper(val metadata: FloorMetadata) : Function1<Bitmap, FloorMetadataWithImage> {
  override fun invoke(image: Bitmap): FloorMetadataWithImage {
    return FloorMetadataWithImage(metadata, image)
  }
}
