/*
 * Wraps the progression tiers read from the progression_bar_list JSON key.
 */
package com.selravik.kompis.shoppinglist.shopping

import com.google.gson.annotations.SerializedName

data class RemoteCartProgressModel(
    @SerializedName("progression_bar_list") val progressionBarList: List<ProgressionDataModel>
)
