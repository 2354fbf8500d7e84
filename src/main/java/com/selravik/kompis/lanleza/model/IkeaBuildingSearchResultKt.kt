/*
 * Copies an SDK building search result's id and name into the app's parcelable search result.
 */
@file:JvmName("IkeaBuildingSearchResultKt")

package com.selravik.kompis.lanleza.model

import me.lanleza.ipssdk.api.models.IPSBuildingsSearchResult

fun IPSBuildingsSearchResult.toBuildingSearchResult () = IkeaBuildingSearchResult(id, name)
