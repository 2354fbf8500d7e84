/*
 * Bundles a user id, API key and domain into one credential value.
 */
package com.selravik.kompis.lanleza.model

data class LoginCredentials(
    val userId: String,
    val apiKey: String,
    val domain: String
)
