/*
 * Loads one map's grid through MapGridFetcher on the I/O context and converts the repository's
 * MapGrid response into the engine's MappingData.Map model. A failure becomes an Exception through
 * ErrorMapper. On success, each field is copied into nested MappingData types: the fine grid, the
 * coarse grid, their x and y query ranges, the GMM pdf parameters and the version fields.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import me.lanleza.internal.infra.utils.core.Outcome

/**
 * Loads map grid data for a specific map.
 */
class MapDataLoader(
    private val services: MappingDataServices,
    private val buildingId: String,
    private val floorId: String,
    private val mapId: String,
    private val floorIndex: Double
) {
    /**
     * Loads the map grid and builds a MappingData.Map with MapGrid.
     * @return Outcome containing MappingData.Map
     */
    suspend fun load(): Outcome<MappingData.Map, Exception> = coroutineScope {
        val contextProvider = services.getContextProvider()
        // The fetch is dispatched onto this io context. The async is awaited at once, so it moves
        // the work onto that context rather than running anything in parallel.
        val io = contextProvider.io
        // A new MapGridFetcher is built on every load call; no fetcher or result is reused between
        // calls.
        val coroutine = async(io) {
            MapGridFetcher(services, buildingId, floorId, mapId, floorIndex).fetch()
        }
        // A failure is converted through ErrorMapper into an Exception before it is returned, so
        // callers never see the raw LanlezaError.
        when (val outcome = coroutine.await().mapFailure(ErrorMapper)) {
            is Outcome.Success -> {
                // record is carried over as it is; only mapGridData is unpacked into the engine's
                // types.
                val mapGridResponse = outcome.value
                val record = mapGridResponse.record
                val data = mapGridResponse.mapGridData

                // Every nested structure is rebuilt with the same values. mgrid and mgridcoarse
                // keep mx, my, mz, d and res, the xq and yq ranges keep min and max, and gmmpdf
                // keeps r, w and std. The source field Done becomes done. A source field not
                // listed here is not carried into MappingData.Map.
                Outcome.Success(
                    MappingData.Map(
                        mapGrid = MappingData.Map.MapGrid(
                            record = record,
                            data = MappingData.Map.MapGrid.MapGridData(
                                mapId = data.mapId,
                                mgrid = MappingData.Map.MapGrid.MapGridData.Grid(
                                    mx = data.mgrid.mx,
                                    my = data.mgrid.my,
                                    mz = data.mgrid.mz,
                                    d = data.mgrid.d,
                                    res = data.mgrid.res
                                ),
                                mgridxqRange = MappingData.Map.MapGrid.MapGridData.Range(
                                    min = data.mgridxqRange.min,
                                    max = data.mgridxqRange.max
                                ),
                                mgridyqRange = MappingData.Map.MapGrid.MapGridData.Range(
                                    min = data.mgridyqRange.min,
                                    max = data.mgridyqRange.max
                                ),
                                mgridcoarse = MappingData.Map.MapGrid.MapGridData.CoarseGrid(
                                    mx = data.mgridcoarse.mx,
                                    my = data.mgridcoarse.my,
                                    mz = data.mgridcoarse.mz,
                                    d = data.mgridcoarse.d,
                                    res = data.mgridcoarse.res
                                ),
                                mgridcoarsexqRange = MappingData.Map.MapGrid.MapGridData.CoarseRange(
                                    min = data.mgridcoarsexqRange.min,
                                    max = data.mgridcoarsexqRange.max
                                ),
                                mgridcoarseyqRange = MappingData.Map.MapGrid.MapGridData.CoarseRange(
                                    min = data.mgridcoarseyqRange.min,
                                    max = data.mgridcoarseyqRange.max
                                ),
                                gmmpdf = MappingData.Map.MapGrid.MapGridData.GmmPdf(
                                    r = data.gmmpdf.r,
                                    w = data.gmmpdf.w,
                                    std = data.gmmpdf.std
                                ),
                                done = data.Done,
                                plmVersion = data.plmVersion,
                                majorVersion = data.majorVersion,
                                version = data.version
                            )
                        )
                    )
                )
            }
            is Outcome.Failure -> Outcome.Failure(outcome.value)
        }
    }
}
