/*
 * Builds the SDK's HTTP stack from the config. The base URL is forced to end in "/", a default
 * Gson backs the JSON converter, and the RxJava 2 call adapter is added. The OkHttpClient gets one
 * timeout for all phases, a retry interceptor and, for test setups, request logging.
 * provideRetrofit joins these into the single Retrofit that ServiceModule creates its services
 * from. provideApiHeader gathers the named strings bound by SdkModule and the component builder.
 */
package io.dorrevia.sdk

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ClientModule {

    @Provides
    @Singleton
    fun provideApiHeader(
        @Named(SdkModule.API_INFO) apiInfo: String,
        @Named(SdkModule.LIBRARY_ID) libraryId: String,
        @Named(SdkModule.SDK_VERSION) sdkVersion: String,
        @Named(SdkModule.GIT_COMMIT_HASH) gitCommitHash: String,
        @Named(SdkModule.ANDROID_VERSION) androidVersion: String
    ): ApiHeader = ApiHeader(apiInfo, libraryId, sdkVersion, gitCommitHash, androidVersion)

    /** The service's base URL, from the config; it must end with "/". */
    @Provides
    @Singleton
    fun provideHttpUrl(config: DorreviaConfig): HttpUrl =
        (if (config.baseUrl.endsWith("/")) config.baseUrl else config.baseUrl + "/").toHttpUrl()

    /**
     * This one Gson serves both the response converter and ImageMatchingApi's parsing of error
     * bodies.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    @Provides
    @Singleton
    fun provideGsonConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    @Provides
    @Singleton
    fun provideRxJava2CallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    /**
     * BASIC logs only the request and response lines, not headers or bodies.
     */
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    /** Tries a request again, up to the config's retry count, when the connection fails. */
    @Provides
    @Singleton
    fun provideRetryInterceptor(config: DorreviaConfig): Interceptor = Interceptor { chain ->
        var failure: IOException? = null
        // Runs maxRetries + 1 attempts in all, so with the default of 2 a request is sent up to
        // three times.
        for (attempt in 0..config.maxRetries) {
            try {
                // Any response returns at once, error statuses included. Only an IOException, such
                // as a failed connection or a timeout, leads to another attempt.
                return@Interceptor chain.proceed(chain.request())
            } catch (e: IOException) {
                failure = e
            }
        }
        // Rethrows the failure of the last attempt.
        throw failure!!
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        config: DorreviaConfig,
        loggingInterceptor: HttpLoggingInterceptor,
        retryInterceptor: Interceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(retryInterceptor)
        // Request lines are logged for test setups only.
        if (config.useTest) {
            // Added after the retry interceptor, so it runs inside it and each attempt is logged.
            builder.addInterceptor(loggingInterceptor)
        }
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        httpUrl: HttpUrl,
        converterFactory: Converter.Factory,
        callAdapterFactory: CallAdapter.Factory,
        okHttpClient: OkHttpClient
    ): Retrofit = Retrofit.Builder()
        .baseUrl(httpUrl)
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(callAdapterFactory)
        .client(okHttpClient)
        .build()
}
