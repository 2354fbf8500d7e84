/*
 * Defines the error hierarchy as one sealed Exception type, where each subclass fixes a numeric
 * code that travels alongside its message.
 */
package me.lanleza.internal.services.eventManager.model

/**
 * Callers pass only the message; the code comes from the subclass, and Unknown is the one subclass
 * with a negative code.
 */
internal sealed class EventError(message: String, val code: Int) : Exception(message) {
    class InternalError(message: String) : EventError(message, 0)
    class NotConnected(message: String) : EventError(message, 1)
    class ServerInternal(message: String) : EventError(message, 2)
    class InvalidState(message: String) : EventError(message, 3)
    class InvalidInput(message: String) : EventError(message, 4)
    class EngineError(message: String) : EventError(message, 5)
    class EngineBindFailure(message: String) : EventError(message, 6)
    class ServerError(message: String) : EventError(message, 7)
    /**
     * The default message lets Timeout be thrown without arguments.
     */
    class Timeout(message: String = "Message was not sent") : EventError(message, 8)
    class OperationCancelled(message: String) : EventError(message, 10)
    class OutOfSpace(message: String) : EventError(message, 11)
    class NoLocationPermission(message: String) : EventError(message, 12)
    class Unknown(message: String) : EventError(message, -1)
    /**
     * AuthError takes no arguments and always carries "Auth Error" with code 13.
     */
    class AuthError : EventError("Auth Error", 13)
}
