/*
 * Binds the named strings that go into ApiHeader, besides the API info that the component builder
 * binds. The names are shared with ClientModule through the companion's constants.
 */
package io.dorrevia.sdk

import android.os.Build
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class SdkModule {
    companion object {
        const val API_INFO = "apiInfo"
        const val LIBRARY_ID = "libraryId"
        const val SDK_VERSION = "sdkVersion"
        const val GIT_COMMIT_HASH = "gitCommitHash"
        const val ANDROID_VERSION = "androidVersion"
    }

    @Provides
    @Singleton
    @Named(LIBRARY_ID)
    fun provideLibraryId(): String = "io.dorrevia.sdk"

    @Provides
    @Singleton
    @Named(SDK_VERSION)
    fun provideSdkVersion(): String = ApiHelper.SDK_VERSION

    @Provides
    @Singleton
    @Named(GIT_COMMIT_HASH)
    fun provideGitCommitHash(): String = io.dorrevia.ui.BuildConfig.JOB_ID

    /**
     * Uses Build.VERSION.RELEASE, and the API level as text when that is null.
     */
    @Provides
    @Singleton
    @Named(ANDROID_VERSION)
    fun provideAndroidVersion(): String = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString()
}
