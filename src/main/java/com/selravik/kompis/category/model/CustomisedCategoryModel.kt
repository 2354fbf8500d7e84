/*
 * Holds a list of customised categories together with a message string.
 */
package com.selravik.kompis.category.model

data class CustomisedCategoryModel(
    val customisedCategories: List<CustomisedCategory>,
    val message: String
)
