/*
 * wraps a bound call as a one-argument function object, so code that expects a function from a
 * Response can use it and get the bound service's Outcome.
 */
package me.lanleza.internal.infra.rest

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import okhttp3.Response

/**
 * Function reference to [RestServiceImpl.responseToUnit] bound to the given [RestServiceImpl].
 */
internal class ResponseToUnitAdapter(
    impl: RestServiceImpl
) : FunctionReferenceImpl(1, impl, RestServiceImpl::class.java, "responseToUnit", "responseToUnit(Lokhttp3/Response;)Lme/lanleza/internal/infra/utils/core/Outcome;", 0), Function1<Response, Any?> {
    /**
     * narrowing the Any? return type of Function1 to Outcome is allowed because override return
     * types are covariant.
     */
    override fun invoke(p1: Response): Outcome<Unit, LanlezaError> {
        // receiver is the impl handed to the superclass constructor, so this cast holds for every
        // instance.
        return (receiver as RestServiceImpl).responseToUnit(p1)
    }
}
