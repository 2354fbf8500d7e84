/*
 * Logs a debug message, then hands the request's building to the manager's building preloader.
 */
package me.lanleza.internal.services.dataManager.preloading

internal suspend fun BuildingPreloadLambda(
    manager: DataPreloadingManagerImpl,
    request: PreloadRequest,
) = manager.run {
    logger.d("DataPreloadingManager", "preloadDataImpl: calling building preloader")
    buildingPreloader.preloadData(request.building)
}
