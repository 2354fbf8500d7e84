package com.selravik.kompis

/**
 * Each suffix is appended to the package name to name an activity alias.
 */
enum class AppIcon(
    val aliasSuffix: String,
    // Whether the activity alias is enabled by default in the manifest
    val manifestEnabledByDefault: Boolean
) {
    DEFAULT(".DefaultAlias", true),
    CUSTOM(".CustomAlias", false)
}
