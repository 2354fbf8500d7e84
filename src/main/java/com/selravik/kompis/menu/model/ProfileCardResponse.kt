/*
 * Wraps the list of profile cards Gson reads from the profile_rewards key.
 */
package com.selravik.kompis.menu.model

import com.google.gson.annotations.SerializedName

data class ProfileCardResponse(
    @SerializedName("profile_rewards")
    var profileRewards: MutableList<ProfileCardModel>
)
