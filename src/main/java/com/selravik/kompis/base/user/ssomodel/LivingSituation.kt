package com.selravik.kompis.base.user.ssomodel

/**
 * One choice of the living-situation list: the id sent to the server and the shown name.
 */
data class LivingSituation(val id: String?, val name: String?) {
    override fun toString(): String = name ?: ""
}
