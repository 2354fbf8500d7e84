/*
 * Holds one building and customer tag's records, with one record kept apart as primary.
 */
package me.lanleza.internal.services.dataManager.plai

data class PlaiProductResult(
    val buildingId: String,
    val customerTagId: String,
    val primaryRecord: PlaiRecord,
    val allRecords: List<PlaiRecord>
)
