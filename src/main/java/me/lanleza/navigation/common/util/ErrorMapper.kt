package me.lanleza.navigation.common.util

import me.lanleza.internal.infra.utils.core.AuthError
import me.lanleza.internal.infra.utils.core.IOError
import me.lanleza.internal.infra.utils.core.InternalError as LanlezaInternalError
import me.lanleza.internal.infra.utils.core.OperationCanceled
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.ParsingError
import me.lanleza.internal.infra.utils.core.ServerError

/**
 * Branches are tested top to bottom and the first match wins. Any other LanlezaError subtype
 * becomes GeneralError and keeps only its message.
 */
internal fun LanlezaError.toNavigationError(): NavigationError =
    when (this) {
        is LanlezaInternalError -> NavigationError.InternalError(message)
        is IOError -> NavigationError.IOError
        is OperationCanceled -> NavigationError.OperationCanceled
        is ServerError -> NavigationError.ServerError(code, message)
        is AuthError -> NavigationError.AuthError
        is ParsingError -> NavigationError.ParsingError(toParse)
        else -> NavigationError.GeneralError(message)
    }
