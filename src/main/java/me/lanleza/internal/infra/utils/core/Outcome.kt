/*
 * Holds either a success value or a failure exception, so steps can chain without throwing. map
 * and mapFailure rewrite one side and pass the other through unchanged, and guard unwraps the
 * value or forces an exit. onSuccess and onFailure run side effects and return the same instance,
 * so calls can be chained.
 */
package me.lanleza.internal.infra.utils.core

sealed class Outcome<T, E : Exception> {
    class Success<T, E : Exception>(val value: T) : Outcome<T, E>() {
        override fun toString() = "Success(value=$value)"

        override fun isSuccess() = true
    }

    class Failure<T, E : Exception>(val value: E) : Outcome<T, E>() {
        override fun toString() = "Failure(value=$value)"

        override fun isSuccess() = false
    }

    fun <R> map(transform: (T) -> R): Outcome<R, E> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> Failure(value)
    }

    fun <F : Exception> mapFailure(transform: (E) -> F): Outcome<T, F> = when (this) {
        is Success -> Success(value)
        is Failure -> Failure(transform(value))
    }

    fun mapToUnit(): Outcome<Unit, E> = when (this) {
        is Success -> Success(Unit)
        is Failure -> Failure(value)
    }

    fun successOrNull(): T? = when (this) {
        is Success -> value
        is Failure -> null
    }

    fun errorOrNull(): E? = when (this) {
        is Failure -> value
        is Success -> null
    }

    /**
     * A failure is rebuilt with the same error, so the first failure short-circuits the chain
     * while keeping error type E.
     */
    suspend inline fun <R> then(
        crossinline toExecute: suspend (T) -> Outcome<R, E>,
    ): Outcome<R, E> = when (this) {
        is Success -> toExecute(value)
        is Failure -> Failure(value)
    }

    /**
     * The lambda returns Nothing, so on failure it must throw or return from the caller, leaving a
     * plain T afterward.
     */
    inline fun guard(nullClause: (E) -> Nothing): T {
        return when (this) {
            is Success -> value
            is Failure -> nullClause(value)
        }
    }

    inline fun onSuccess(
        crossinline toExecute: (T) -> Unit,
    ): Outcome<T, E> {
        if (this is Success) {
            toExecute(value)
        }

        return this
    }

    inline fun onFailure(
        crossinline toExecute: (E) -> Unit,
    ): Outcome<T, E> {
        if (this is Failure) {
            toExecute(value)
        }

        return this
    }

    fun isFailure() = !isSuccess()

    abstract fun isSuccess(): Boolean
}
