/*
 * Declares the injectable contract for reading a building's categories, either one by id or all at
 * once, and for clearing one building's data or everything.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

internal interface PlaiCategoriesRepository : DiProvidable {

    suspend fun getCategoryInfo(buildingId: String, categoryId: String): Outcome<PlaiCategoryResult?, LanlezaError>

    suspend fun getCategoryInfo(buildingId: String): Outcome<List<PlaiCategoryResult>, LanlezaError>

    suspend fun clearBuildingData(buildingId: String)

    suspend fun cleanData()
}
