/*
 * Takes each config and API pair and hands only the common eLog settings, with the API, to
 * SdkELog.onConfigOrApiChanged.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.rest.LanlezaApi
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig
import me.lanleza.ipssdk.common.services.elog.SdkELog

internal class ConfigOrApiChangedFunction(private val log: SdkELog) {
    suspend operator fun invoke(config: RemoteConfig, api: LanlezaApi) {
        log.onConfigOrApiChanged(config.common.eLog, api)
    }
}
