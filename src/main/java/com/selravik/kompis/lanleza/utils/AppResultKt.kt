/*
 * Merges two or three results into one result holding a Pair or Triple, and converts a Kotlin
 * Result into an AppResult whose failure type is Exception.
 */
package com.selravik.kompis.lanleza.utils

fun <Success1, Success2, Failure : Exception> combineAppResults(
    outcome1: AppResult<Success1, Failure>,
    outcome2: AppResult<Success2, Failure>,
): AppResult<Pair<Success1, Success2>, Failure> {
    // Checks run in argument order, so when several inputs fail, only the first failure's
    // exception is returned and the rest are dropped.
    return if (outcome1 is AppResult.Failure) {
        AppResult.Failure(outcome1.value)
    } else if (outcome2 is AppResult.Failure) {
        AppResult.Failure(outcome2.value)
    } else {
        // Both inputs must be Success here because the branches above took every Failure, so these
        // casts cannot throw.
        AppResult.Success(
            (outcome1 as AppResult.Success<Success1, Failure>).value to
                (outcome2 as AppResult.Success<Success2, Failure>).value,
        )
    }
}

fun <Success1, Success2, Success3, Failure : Exception> combineAppResults(
    outcome1: AppResult<Success1, Failure>,
    outcome2: AppResult<Success2, Failure>,
    outcome3: AppResult<Success3, Failure>,
): AppResult<Triple<Success1, Success2, Success3>, Failure> {
    return if (outcome1 is AppResult.Failure) {
        AppResult.Failure(outcome1.value)
    } else if (outcome2 is AppResult.Failure) {
        AppResult.Failure(outcome2.value)
    } else if (outcome3 is AppResult.Failure) {
        AppResult.Failure(outcome3.value)
    } else {
        AppResult.Success(
            Triple(
                (outcome1 as AppResult.Success<Success1, Failure>).value,
                (outcome2 as AppResult.Success<Success2, Failure>).value,
                (outcome3 as AppResult.Success<Success3, Failure>).value,
            ),
        )
    }
}

/**
 * A thrown error is wrapped in a new Exception that has it as the cause. A success holding null,
 * such as Result.success(null), falls through to the generic failure.
 */
fun <T> Result<T>.toAppResult(): AppResult<T, Exception> {
    return exceptionOrNull()?.let { error ->
        AppResult.Failure<T, Exception>(Exception(error))
    } ?: getOrNull()?.let { value ->
        AppResult.Success<T, Exception>(value)
    } ?: AppResult.Failure<T, Exception>(Exception("failed to convert result"))
}
