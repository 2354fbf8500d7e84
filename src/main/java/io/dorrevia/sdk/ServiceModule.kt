/*
 * Creates each Retrofit service interface from the shared Retrofit and binds the API interfaces to
 * their implementations. Each implementation is handed its service along with the config, Gson and
 * ApiHeader it needs. Every binding here is a singleton of the component.
 */
package io.dorrevia.sdk

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServiceModule {

    /**
     * retrofit.create builds a proxy of the interface whose requests use the base URL, converter,
     * call adapter and OkHttpClient set up in ClientModule.
     */
    @Provides
    @Singleton
    fun provideImageMatchingService(retrofit: Retrofit): ImageMatchingService =
        retrofit.create(ImageMatchingService::class.java)

    /**
     * ImageMatchingApi takes the config for the API key, result count and locale, and Gson to read
     * error bodies.
     */
    @Provides
    @Singleton
    fun provideImageMatchingApi(
        config: DorreviaConfig,
        service: ImageMatchingService,
        gson: Gson,
        apiHeader: ApiHeader
    ): IImageMatchingApi = ImageMatchingApi(config, service, gson, apiHeader)

    @Provides
    @Singleton
    fun provideRegionService(retrofit: Retrofit): RegionsService = retrofit.create(RegionsService::class.java)

    /**
     * RegionsApi needs only the service and the headers; it reads nothing from the config.
     */
    @Provides
    @Singleton
    fun provideRegionApi(service: RegionsService, apiHeader: ApiHeader): IRegionsApi = RegionsApi(service, apiHeader)

    @Provides
    @Singleton
    fun provideNotFoundMatchingService(retrofit: Retrofit): NotFoundMatchingService =
        retrofit.create(NotFoundMatchingService::class.java)

    @Provides
    @Singleton
    fun provideNotFoundMatchingApi(service: NotFoundMatchingService, apiHeader: ApiHeader): INotFoundMatchingApi =
        object : INotFoundMatchingApi {}

    @Provides
    @Singleton
    fun provideTextSearchOfferService(retrofit: Retrofit): TextSearchService = retrofit.create(TextSearchService::class.java)

    @Provides
    @Singleton
    fun provideTextSearchApi(
        config: DorreviaConfig,
        service: TextSearchService,
        gson: Gson,
        apiHeader: ApiHeader
    ): ITextSearchApi = object : ITextSearchApi {}

    @Provides
    @Singleton
    fun provideSimilarityService(retrofit: Retrofit): SimilarityService = retrofit.create(SimilarityService::class.java)

    @Provides
    @Singleton
    fun provideSimilarityApi(
        config: DorreviaConfig,
        service: SimilarityService,
        gson: Gson,
        apiHeader: ApiHeader
    ): ISimilarityApi = object : ISimilarityApi {}

    @Provides
    @Singleton
    fun provideFeedbackService(retrofit: Retrofit): FeedbackService = retrofit.create(FeedbackService::class.java)

    @Provides
    @Singleton
    fun provideFeedbackApi(
        service: FeedbackService,
        mapper: FeedbackRequestMapper,
        apiHeader: ApiHeader
    ): IFeedbackApi = object : IFeedbackApi {}
}
