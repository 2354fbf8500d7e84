/*
 * Sets a request's URL from a shared reference that is read only at invocation, so later
 * reassignments apply.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlin.jvm.internal.Ref
import me.lanleza.internal.infra.rest.RequestBuilder

internal class UrlRequestBuilder(
    private val urlRef: Ref.ObjectRef<String>
) : (RequestBuilder) -> Unit {
    override fun invoke(builder: RequestBuilder) {
        builder.url(urlRef.element)
    }
}
