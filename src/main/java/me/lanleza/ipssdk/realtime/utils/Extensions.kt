package me.lanleza.ipssdk.realtime.utils

import me.lanleza.internal.infra.utils.core.ApiKeySuspendedError
import me.lanleza.internal.infra.utils.core.AuthError
import me.lanleza.internal.infra.utils.core.IOError
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.OperationCanceled
import me.lanleza.internal.infra.utils.core.ParsingError
import me.lanleza.internal.infra.utils.core.ServerError
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.navigation.common.util.NavigationError

/**
 * The app's form of an internal error: 1 not logged in or refused, 2 key suspended, 5 no network,
 * 6 server error, 8 unreadable answer, 9 cancelled, 7 anything else.
 */
fun LanlezaError.toIpsError(): IPSError = Error(
    message,
    when (this) {
        is AuthError -> 1
        is ApiKeySuspendedError -> 2
        is IOError -> 5
        is ServerError -> if (code == 401 || code == 403) 1 else 6
        is ParsingError -> 8
        is OperationCanceled -> 9
        else -> 7
    },
    1,
)

/** A snapshot of listeners, so they may add or remove themselves while being called. */
fun <T> copyOf(listeners: Collection<T>): List<T> = synchronized(listeners) { listeners.toList() }

/** A navigation error in the app's form, coded as above (no route among the 7s). */
fun NavigationError.toIpsError(): IPSError = Error(
    message,
    when (this) {
        is NavigationError.AuthError -> 1
        is NavigationError.IOError -> 5
        is NavigationError.ServerError -> if (code == 401 || code == 403) 1 else 6
        is NavigationError.ParsingError -> 8
        is NavigationError.OperationCanceled -> 9
        else -> 7
    },
    1,
)
