package me.lanleza.internal.infra.utils.core

/** No valid credentials or tokens could be had. */
class AuthError(message: String = "Authentication failed") : LanlezaError(message = message)

/** The server reports the API key as suspended. */
class ApiKeySuspendedError : LanlezaError(message = "API key is suspended")

/** A file or network read or write failed. */
class IOError(message: String = "IO error") : LanlezaError(message = message)

/** An unexpected state inside the SDK. */
class InternalError(message: String = "Internal error") : LanlezaError(message = message)

/** The operation was cancelled before it finished. */
class OperationCanceled(message: String = "Operation canceled") : LanlezaError(message = message)
