/*
 * Models an outcome as either a success value or an exception-typed failure. Callers can transform
 * the success side while any failure passes through unchanged.
 */
package com.selravik.kompis.lanleza.utils

sealed class AppResult<out Success, out Failure : Exception> {
    data class Success<Success, Failure : Exception>(val value: Success) : AppResult<Success, Failure>() {
        override val isSuccess: Boolean
            get() = true
    }

    data class Failure<Success, Failure : Exception>(val value: Failure) : AppResult<Success, Failure>() {
        override val isSuccess: Boolean
            get() = false

        /**
         * Re-types a failure for another success type without touching its exception, so it can be
         * returned from a function with a different result type.
         */
        fun <NewSuccess> mapFailure(): AppResult<NewSuccess, Failure> {
            return AppResult.Failure(value)
        }
    }

    abstract val isSuccess: Boolean

    val isFailure: Boolean
        get() = !isSuccess

    fun <NewSuccess> map(transform: (Success) -> NewSuccess): AppResult<NewSuccess, Failure> {
        return when (this) {
            is AppResult.Success -> AppResult.Success(transform(value))
            is AppResult.Failure -> AppResult.Failure(value)
        }
    }

    fun mapToUnitResult(): AppResult<Unit, Failure> {
        return when (this) {
            is AppResult.Success -> AppResult.Success(Unit)
            is AppResult.Failure -> AppResult.Failure(value)
        }
    }

    /**
     * Drops the failure's exception, so callers that need the cause must match on Failure instead.
     */
    fun successOrNull(): Success? {
        return when (this) {
            is AppResult.Success -> value
            is AppResult.Failure -> null
        }
    }
}
