package me.lanleza.ipssdk.common.services.rest.services

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.common.services.rest.RestRequest
import me.lanleza.ipssdk.common.utils.IBuildingsSearchListener

internal interface BuildingsRestService: DiProvidable {
    /**
     * Returns a RestRequest rather than the buildings, so any search result can only reach the
     * caller through the IBuildingsSearchListener passed in; the user and session id go with the
     * name as inputs.
     */
    fun searchBuildingByNameJava(
        user: User,
        userSessionId: String,
        name: String,
        listener: IBuildingsSearchListener,
    ): RestRequest
}
