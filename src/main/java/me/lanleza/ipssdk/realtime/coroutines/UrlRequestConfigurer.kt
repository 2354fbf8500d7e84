/*
 * Applies the URL held in a shared reference to a request builder, reading the reference only when
 * invoked.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlin.jvm.internal.Ref
import me.lanleza.internal.infra.rest.RequestBuilder

internal class UrlRequestConfigurer(
    private val urlRef: Ref.ObjectRef<*>
) : Function1<RequestBuilder, Unit> {
    override fun invoke(builder: RequestBuilder) {
        // A null or non-String element makes this cast throw.
        builder.url(this.urlRef.element as String)
    }
}
