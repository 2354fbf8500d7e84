package me.lanleza.internal.services.dataManager.plai

internal class PlaiInfoMapper(
    private val repository: PlaiService,
    private val buildingId: String,
    private val customerTagId: String
) : (PlaiRequest) -> Any? {

    /**
     * Building and tag are fixed at construction; only floorId varies per request.
     */
    override fun invoke(request: PlaiRequest): Any? = repository.getPlaiInfo(buildingId, customerTagId, request.floorId)
}
