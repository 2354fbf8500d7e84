package me.lanleza.internal.services.dataManager

import me.lanleza.internal.di.di
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.linesOfInterest.LinesOfInterestProvider
import me.lanleza.internal.services.dataManager.linesOfInterest.LinesOfInterestService
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepository

/**
 * What DataManagerLazies' lazies hold: the building, floor metadata and map grid repositories of
 * the DI container, the lines-of-interest service and the order of the repositories' in-memory entries.
 */
internal object BuildingLazyInitializer : () -> BuildingRepository {
    override fun invoke() = di.get(BuildingRepository::class)
}

internal object FloorLazyInitializer : () -> FloorMetadataRepository {
    override fun invoke() = di.get(FloorMetadataRepository::class)
}

internal object MapGridLazyInitializer : () -> MapGridRepository {
    override fun invoke() = di.get(MapGridRepository::class)
}

internal object LinesLazyInitializer : () -> LinesOfInterestProvider {
    override fun invoke() = LinesOfInterestService()
}

internal object EntryLazyInitializer : () -> EntryValueComparator {
    override fun invoke() = EntryValueComparator()
}
