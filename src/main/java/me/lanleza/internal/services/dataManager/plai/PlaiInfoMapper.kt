/*
 * Wraps a PlaiService lookup as a suspend function of PlaiRequest, with building and customer tag
 * fixed when it is built.
 */
package me.lanleza.internal.services.dataManager.plai

internal class PlaiInfoMapper(
    private val repository: PlaiService,
    private val buildingId: String,
    private val customerTagId: String
) : suspend (PlaiRequest) -> Any? {

    /**
     * Only the request's floorId is read, and the service result is returned untyped as Any?.
     */
    override suspend fun invoke(request: PlaiRequest): Any? = repository.getPlaiInfo(buildingId, customerTagId, request.floorId)
}
