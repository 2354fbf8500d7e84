/*
 * Contract, obtained through dependency injection, for the current session id in wrapped and plain
 * string forms, plus a settable user.
 */
package me.lanleza.ipssdk.common.utils.runtimedata

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.ipssdk.base.auth.User

internal interface CommonRuntimeDataProvider: DiProvidable {
    val userSessionId: UserSessionId
    // Unwrapped session id for Java callers
    val userSessionIdJava: String
    var user: User?
}
