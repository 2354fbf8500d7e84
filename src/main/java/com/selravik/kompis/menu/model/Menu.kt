/*
 * Gson target for the remote menu JSON: an optional message plus the option list.
 */
package com.selravik.kompis.menu.model

import com.google.gson.annotations.SerializedName

data class Menu(

    @SerializedName("message")
    var message : String? = null,

    @SerializedName("menuOptions")
    var menuOptions: ArrayList<MenuOptions> = arrayListOf()
)
