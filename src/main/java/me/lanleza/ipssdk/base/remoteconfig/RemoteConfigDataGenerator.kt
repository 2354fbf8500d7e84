package me.lanleza.ipssdk.base.remoteconfig

import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.responses.RemoteConfigResponse
import me.lanleza.ipssdk.realtime.R

internal interface RemoteConfigDataGenerator : DiProvidable {
    /** The config the SDK starts with, before any refresh. */
    fun generate(): RemoteConfig
}

/**
 * Reads the config bundled with the SDK (raw resource remote_config).
 */
internal class RemoteConfigDataGeneratorImpl : RemoteConfigDataGenerator {
    private val contextProvider by di.inject<ContextProvider>()

    override fun generate(): RemoteConfig =
        contextProvider.context.resources.openRawResource(R.raw.remote_config)
            .use { it.readBytes().decodeToString() }
            .parseAsJson<RemoteConfigResponse>()
            .toRemoteConfig()
}
