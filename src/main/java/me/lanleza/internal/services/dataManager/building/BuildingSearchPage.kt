package me.lanleza.internal.services.dataManager.building

/**
 * Page of building search
 *
 * @param cursor cursor of the page
 */
data class BuildingSearchPage(val cursor: String)
