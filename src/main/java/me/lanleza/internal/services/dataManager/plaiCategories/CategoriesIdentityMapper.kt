package me.lanleza.internal.services.dataManager.plaiCategories

// Widens the list to its nullable type.
object CategoriesIdentityMapper : (List<PlaiCategoryRecord>) -> List<PlaiCategoryRecord>? by ({ it })
