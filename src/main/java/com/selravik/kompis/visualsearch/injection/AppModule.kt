/*
 * Hilt module wiring the visual-search feature. It supplies a searcher configuration, one Retrofit
 * and the ApiService created from it, SearchRepositoryImpl under the SearchRepository interface,
 * an OkHttpClient and the application Context. The searcher configuration reads language and
 * backend settings from AppConfigManager and BackendRepository each time it is provided, because
 * that provider has no scope.
 */
package com.selravik.kompis.visualsearch.injection

import android.content.Context

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.BackendRepository
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.visualsearch.R
import com.selravik.kompis.visualsearch.domain.impl.SearchRepositoryImpl
import com.selravik.kompis.visualsearch.domain.repository.SearchRepository
import com.selravik.kompis.visualsearch.source.remote.service.ApiService

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.dorrevia.ui.DorreviaSearcherConfig

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

@Module
object AppModule {

    @Provides
    fun provideDorreviaSearcherConfigs(context: Context): DorreviaSearcherConfig {
        // The locale falls back to "en" when no language code is set.
        return DorreviaSearcherConfig(
            useTest = false,
            apiKey = context.getString(R.string.dorrevia_api_key_prod),
            baseUrl = visualSearchBaseUrl(),
            storeId = "",
            locale = AppConfigManager.getInstance().languageCode ?: "en",
            defaultCount = 20,
            searchKey = ""
            )
    }

    /**
     * The visual-search service of the app's config, else the one beside the app's backend.
     */
    private fun visualSearchBaseUrl(): String {
        val visualSearchConfig = AppConfigManager.getInstance().visualSearchConfig
        // When the configured visual-search settings are not valid, the URL is the services base
        // with "vision/" appended by plain concatenation.
        return if (visualSearchConfig.isValid) visualSearchConfig.visionCloudConfig.backendUrl
        else BackendRepository.getInstance().servicesBaseUrl + "vision/"
    }

    @Provides
    @Singleton
    fun provideRetrofit() : Retrofit {
        return RetrofitHelper.getRetrofit()
    }



    @Provides
    @Singleton
    fun provideApiService(retrofit : Retrofit) : ApiService{
        return retrofit.create(ApiService::class.java)
    }


    /**
     * Because this provider is a singleton, every SearchRepository injection shares one
     * SearchRepositoryImpl instance.
     */
    @Provides
    @Singleton
    fun provideApiHelper(searchRepositoryImpl : SearchRepositoryImpl) : SearchRepository{
        return searchRepositoryImpl
    }


    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // The BODY level logs headers and the full request and response bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val defaultUserAgent =
            JavaUtil.safeValue(System.getProperty("http.agent"), "")

        val clientBuilder = OkHttpClient.Builder()
        // Interceptors run in the order they are added, so the logger sees each request before the
        // header interceptor below changes it, and does not log those headers.
        clientBuilder.addInterceptor(interceptor)
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        clientBuilder.readTimeout(60, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS)

        // addHeader adds a value beside any already present, while header replaces every existing
        // User-Agent with the one read above.
        clientBuilder.addInterceptor { chain ->
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader("consumer", "YOUR_CONSUMER_ID")
                    .addHeader("contract", "YOUR_CONTRACT_ID")
                    .header("User-Agent", defaultUserAgent)
                    .build()
            )
        }

        return clientBuilder.build()

    }

    /**
     * Unqualified Context parameters, such as the one in provideDorreviaSearcherConfigs, receive the
     * application context here.
     */
    @Provides
    @Singleton
    fun provideAppContext(@ApplicationContext context: Context): Context {
        return context
    }
}
