package com.selravik.kompis.lanleza.utils

import kotlinx.serialization.json.Json

/** The JSON configuration the indoor-map models are decoded with. */
interface JsonProvider {
    val json: Json
}

class JsonProviderImpl(override val json: Json) : JsonProvider
