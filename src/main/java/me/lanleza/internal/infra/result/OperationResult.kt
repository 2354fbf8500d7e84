package me.lanleza.internal.infra.result

/**
 * represents the result of an operation not relying on exceptions.
 * can be either a success value or a [Failure].
 */
@JvmInline
internal value class OperationResult<out S, out F>(internal val value: Any) {
    /**
     * Any stored value not wrapped in Failure counts as success, so a success whose value is
     * itself a Failure reads as a failure.
     */
    val isSuccess get() = value !is Failure<*>
    val isFailure get() = value is Failure<*>

    /**
     * Both factories cast their argument to Any, so passing null throws and a stored value or
     * error is never null.
     */
    companion object {
        /**
         * generates a [Failure] with an arbitrary object as the error.
         */
        fun <S, F> failure(error: F) = OperationResult<S, F>(Failure(error as Any))

        /**
         * generates a success result with an arbitrary object as the value.
         */
        fun <S, F> success(value: S) = OperationResult<S, F>(value as Any)
    }
}

/**
 * if [OperationResult] is [Failure], returns the [Failure.error], otherwise, returns null.
 */
internal inline fun <S, F> OperationResult<S, F>.errorOrNull() = (value as? Failure<*>)?.error as? F

/**
 * returns self after invoking [action] iff [OperationResult] is [Failure].
 */
internal inline fun <S, F> OperationResult<S, F>.onFailure(action: (F) -> Unit): OperationResult<S, F> {
    val error = errorOrNull()
    // The error is null only for a success, because failure() rejects null, so action runs for
    // every failure.
    if (error != null) action(error)
    return this
}

/**
 * returns self after invoking [action] iff [OperationResult] is [Failure].
 */
internal suspend inline fun <S, F> OperationResult<S, F>.onFailureSuspend(
    action: suspend (F) -> Unit
): OperationResult<S, F> {
    val error = errorOrNull()
    // Same rule as onFailure: a null error means success, so action is skipped.
    if (error != null) action(error)
    return this
}

/**
 * returns self after invoking [action] iff [OperationResult] is a success.
 */
internal inline fun <S, F> OperationResult<S, F>.onSuccess(action: (S) -> Unit): OperationResult<S, F> {
    // S is erased at runtime, so this cast performs no type check.
    if (isSuccess) action(value as S)
    return this
}

/**
 * returns self after invoking [action] iff [OperationResult] is a success.
 */
internal suspend inline fun <S, F> OperationResult<S, F>.onSuccessSuspend(
    action: suspend (S) -> Unit
): OperationResult<S, F> {
    if (isSuccess) action(value as S)
    return this
}

/**
 * if [OperationResult] is a success, returns its value, otherwise, returns null.
 */
internal inline fun <S, F> OperationResult<S, F>.successValueOrNull() =
    if (isSuccess) value as? S else null

/**
 * if [OperationResult] is [Failure], transforms the [Failure.error] according to [action].
 * otherwise, returns a success with the same value.
 */
internal inline fun <S, F, T> OperationResult<S, F>.transformFailure(action: (F) -> T): OperationResult<S, T> =
    if (isFailure) OperationResult.failure(action((value as Failure<*>).error as F))
    else OperationResult.success(value as S)


/**
 * if [OperationResult] is a success, transforms its value according to [action].
 * otherwise, returns a failure with the same error.
 */
internal inline fun <S, F, T> OperationResult<S, F>.transformSuccess(action: (S) -> T): OperationResult<T, F> =
    if (isSuccess) OperationResult.success(action(value as S))
    else OperationResult.failure((value as Failure<*>).error as F)

/**
 * transforms an [OperationResult].
 * if it is a success, [transformSuccess] will be invoked to transform its value.
 * otherwise, [transformFailure] will be invoked to transform its [Failure.error].
 */
internal inline fun <S, F, TS, TF> OperationResult<S, F>.transformValues(
    transformSuccess: (S) -> TS,
    transformFailure: (F) -> TF
): OperationResult<TS, TF> =
    if (isSuccess) OperationResult.success(transformSuccess(value as S))
    else OperationResult.failure(transformFailure((value as Failure<*>).error as F))
