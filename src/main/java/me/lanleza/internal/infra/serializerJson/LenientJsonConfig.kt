/*
 * A builder action, usable where a JsonBuilder.() -> Unit is expected, that sets a lenient kotlinx
 * Json configuration.
 */
package me.lanleza.internal.infra.serializerJson

import kotlinx.serialization.json.JsonBuilder

internal object LenientJsonConfig : Function1<JsonBuilder, Unit> {
    override operator fun invoke(builder: JsonBuilder) {
        // Unknown keys are skipped, unquoted values are accepted, and NaN and Infinity are
        // allowed.
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.allowSpecialFloatingPointValues = true
    }
}
