/*
 * Function object pairing an SVG with the floor metadata given at construction;
 * CachedSvgFloorImageLambda maps results through it.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import com.caverock.androidsvg.SVG

internal class FloorMetadataWithSvgImageMapper(val metadata: FloorMetadata) : Function1<SVG, FloorMetadataWithSvgImage> {
  override fun invoke(image: SVG): FloorMetadataWithSvgImage {
    return FloorMetadataWithSvgImage(metadata, image)
  }
}
