/*
 * Configures a POST request for an event tag: it sets the target URL and sends the TagRequest,
 * serialized to a JSON string, as the body. Both values are fixed when the builder is constructed.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.rest.HttpRequestBody
import me.lanleza.internal.infra.rest.PostRequestBuilder
import me.lanleza.internal.infra.serializerJson.serializeToJsonString
import me.lanleza.ipssdk.realtime.services.tag.model.TagRequest

internal class TagRequestBodyBuilder(
    private val url: String,
    private val request: TagRequest
) : (PostRequestBuilder) -> Unit {
    override fun invoke(builder: PostRequestBuilder) {
        builder.url(url)
        builder.body(HttpRequestBody.String(request.serializeToJsonString()))
    }
}
