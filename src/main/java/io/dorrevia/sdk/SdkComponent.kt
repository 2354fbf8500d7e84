package io.dorrevia.sdk

import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

/**
 * The SDK's own object graph (DaggerSdkComponent): one per ApiHelper, built from its config.
 */
@Singleton
@Component(modules = [SdkModule::class, ClientModule::class, ServiceModule::class])
interface SdkComponent {
    fun inject(apiHelper: ApiHelper)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun bindApiInfo(@Named(SdkModule.API_INFO) infoVesion: String): Builder

        @BindsInstance
        fun bindConfig(config: DorreviaConfig): Builder

        fun build(): SdkComponent
    }
}
