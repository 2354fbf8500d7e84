/*
 * Suspending function object that pairs optional floor metadata with its cached SVG floor image,
 * read through the owner's image provider.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

internal class CachedSvgFloorImageLambda(repository: FloorMetadataRepositoryImpl) : suspend (FloorMetadata?) -> Outcome<out FloorMetadataWithSvgImage?, LanlezaError> {
  val owner: FloorMetadataRepositoryImpl

  init {
    owner = repository
  }

  override suspend operator fun invoke(metadata: FloorMetadata?): Outcome<out FloorMetadataWithSvgImage?, LanlezaError> {
    // Null metadata short-circuits to a successful null without touching the image provider.
    if (metadata == null) {
      return Outcome.Success(null)
    }
    return this.owner.floorImagesProvider.value.getCachedSvgFloorImage(metadata).map(FloorMetadataWithSvgImageMapper(metadata))
  }
}
