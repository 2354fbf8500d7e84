/*
 * Shared constants: a search base URL, a radius string, the shared-preferences file and key read
 * for a flag, and UAE phone code, country code and search coordinates.
 */
package com.selravik.kompis.base.util

object Constant {
    const val SIK_SEARCH_BASE_URL: String = "https://search.example/"
    const val ADDRESS_SEARCH_RADIUS: String = "30000"
    const val FLUTTER_SHARED_PREF: String = "FlutterSharedPreferences"
    const val IS_FROM_FLUTTER_KEY: String = "flutter.isFromFlutter"
    const val UAE_PHONE_CODE: String = "+971"
    const val COUNTRY_CODE_UAE: String = "ae"
    const val UAE_SEARCH_LOCATION: String = "25.1852585,55.2331286"
}
