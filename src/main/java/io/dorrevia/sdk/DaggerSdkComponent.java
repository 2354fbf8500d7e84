/*
 * Assembles the SDK's object graph and hands its API objects to an ApiHelper. The Builder collects
 * an API info string and a DorreviaConfig. build then creates fresh SdkModule, ServiceModule and
 * ClientModule instances, and initialize wires every provider. Data flows from the config to the
 * base URL, the OkHttpClient and Retrofit, then from Retrofit into one service per feature. Each
 * service, together with the shared ApiHeader and in some cases Gson and the config, feeds a
 * feature API object. inject then reads seven providers and passes each result to an ApiHelper
 * setter.
 */
package io.dorrevia.sdk;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerSdkComponent implements SdkComponent {
  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<FeedbackRequestMapper> feedbackRequestMapperProvider;

  private Provider<IFeedbackApi> feedbackApiProvider;

  private Provider<String> apiInfo;

  private Provider<String> libraryId;

  private Provider<String> sdkVersion;

  private Provider<String> gitCommitHash;

  private Provider<String> androidVersion;

  private Provider<ApiHeader> apiHeaderProvider;

  private Provider<DorreviaConfig> config;

  private Provider<HttpUrl> httpUrlProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Converter.Factory> provideGsonConverterFactoryProvider;

  private Provider<CallAdapter.Factory> provideRxJava2CallAdapterFactoryProvider;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private Provider<Interceptor> retryInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ImageMatchingService> imageMatchingServiceProvider;

  private Provider<IImageMatchingApi> imageMatchingApiProvider;

  private Provider<RegionsService> regionServiceProvider;

  private Provider<IRegionsApi> regionApiProvider;

  private Provider<NotFoundMatchingService> notFoundMatchingServiceProvider;

  private Provider<INotFoundMatchingApi> notFoundMatchingApiProvider;

  private Provider<TextSearchService> textSearchOfferServiceProvider;

  private Provider<ITextSearchApi> textSearchApiProvider;

  private Provider<SimilarityService> similarityServiceProvider;

  private Provider<ISimilarityApi> similarityApiProvider;

  private final DaggerSdkComponent sdkComponent = this;

  /**
   * Entry point: callers must bind both the API info and the config on the returned builder before
   * calling build, or build throws.
   */
  public static SdkComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Delegates to injectApiHelper and drops its return value, because the caller already holds the
   * instance.
   */
  @Override
  public void inject(ApiHelper apiHelper) {
    injectApiHelper(apiHelper);
  }

  /**
   * Private, so Builder.build is the only way in, and build has already checked that both bound
   * values are non-null.
   */
  private DaggerSdkComponent(
      SdkModule sdkModuleParam,
      ServiceModule serviceModuleParam,
      ClientModule clientModuleParam,
      String apiInfoParam,
      DorreviaConfig configParam) {
    initialize(sdkModuleParam, serviceModuleParam, clientModuleParam, apiInfoParam, configParam);
  }

  /**
   * Assigns providers in dependency order. Each factory's create call receives the provider fields
   * it needs at that moment, so moving an assignment above one of its dependencies would hand the
   * factory a field that is still null. Nothing is built here. DoubleCheck defers each object to
   * its first get and then returns that same instance for the life of the component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final SdkModule sdkModuleParam,
      final ServiceModule serviceModuleParam,
      final ClientModule clientModuleParam,
      final String apiInfoParam,
      final DorreviaConfig configParam) {
    // Bound values use InstanceFactory, which returns the given object, so they need no
    // DoubleCheck wrapper.
    this.apiInfo = InstanceFactory.create(apiInfoParam);
    this.libraryId = DoubleCheck.provider(SdkModule_ProvideLibraryIdFactory.create(sdkModuleParam));
    this.sdkVersion = DoubleCheck.provider(SdkModule_ProvideSdkVersionFactory.create(sdkModuleParam));
    this.gitCommitHash = DoubleCheck.provider(SdkModule_ProvideGitCommitHashFactory.create(sdkModuleParam));
    this.androidVersion = DoubleCheck.provider(SdkModule_ProvideAndroidVersionFactory.create(sdkModuleParam));
    // The ApiHeader combines the bound API info with the four SdkModule values above, and every
    // feature API below shares it.
    this.apiHeaderProvider =
        DoubleCheck.provider(ClientModule_ProvideApiHeaderFactory.create(clientModuleParam, apiInfo, libraryId, sdkVersion, gitCommitHash, androidVersion));
    this.config = InstanceFactory.create(configParam);
    // The base URL for Retrofit is derived from the bound config.
    this.httpUrlProvider = DoubleCheck.provider(ClientModule_ProvideHttpUrlFactory.create(clientModuleParam, config));
    this.gsonProvider = DoubleCheck.provider(ClientModule_ProvideGsonFactory.create(clientModuleParam));
    this.provideGsonConverterFactoryProvider =
        DoubleCheck.provider(ClientModule_ProvideGsonConverterFactoryFactory.create(clientModuleParam, gsonProvider));
    this.provideRxJava2CallAdapterFactoryProvider =
        DoubleCheck.provider(ClientModule_ProvideRxJava2CallAdapterFactoryFactory.create(clientModuleParam));
    this.httpLoggingInterceptorProvider =
        DoubleCheck.provider(ClientModule_ProvideHttpLoggingInterceptorFactory.create(clientModuleParam));
    // The retry interceptor reads the config. The OkHttpClient built next uses the config and both
    // interceptors.
    this.retryInterceptorProvider =
        DoubleCheck.provider(ClientModule_ProvideRetryInterceptorFactory.create(clientModuleParam, config));
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ClientModule_ProvideOkHttpClientFactory.create(clientModuleParam, config, httpLoggingInterceptorProvider, retryInterceptorProvider));
    // One Retrofit instance, built from the URL, the Gson converter, the RxJava2 call adapter and
    // the client, backs all six feature services below.
    this.retrofitProvider =
        DoubleCheck.provider(
            ClientModule_ProvideRetrofitFactory.create(
                clientModuleParam,
                httpUrlProvider,
                provideGsonConverterFactoryProvider,
                provideRxJava2CallAdapterFactoryProvider,
                okHttpClientProvider));
    this.imageMatchingServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideImageMatchingServiceFactory.create(serviceModuleParam, retrofitProvider));
    // The image matching, text search and similarity APIs also take the config and Gson. The
    // region and not-found matching APIs take only their service and the header, and the feedback
    // API adds a request mapper.
    this.imageMatchingApiProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideImageMatchingApiFactory.create(
                serviceModuleParam, config, imageMatchingServiceProvider, gsonProvider, apiHeaderProvider));
    this.regionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideRegionServiceFactory.create(serviceModuleParam, retrofitProvider));
    this.regionApiProvider = DoubleCheck.provider(ServiceModule_ProvideRegionApiFactory.create(serviceModuleParam, regionServiceProvider, apiHeaderProvider));
    this.notFoundMatchingServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideNotFoundMatchingServiceFactory.create(serviceModuleParam, retrofitProvider));
    this.notFoundMatchingApiProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideNotFoundMatchingApiFactory.create(serviceModuleParam, notFoundMatchingServiceProvider, apiHeaderProvider));
    this.textSearchOfferServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideTextSearchOfferServiceFactory.create(serviceModuleParam, retrofitProvider));
    this.textSearchApiProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideTextSearchApiFactory.create(
                serviceModuleParam, config, textSearchOfferServiceProvider, gsonProvider, apiHeaderProvider));
    this.similarityServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSimilarityServiceFactory.create(serviceModuleParam, retrofitProvider));
    this.similarityApiProvider =
        DoubleCheck.provider(ServiceModule_ProvideSimilarityApiFactory.create(serviceModuleParam, config, similarityServiceProvider, gsonProvider, apiHeaderProvider));
    this.feedbackServiceProvider = DoubleCheck.provider(ServiceModule_ProvideFeedbackServiceFactory.create(serviceModuleParam, retrofitProvider));
    this.feedbackRequestMapperProvider = DoubleCheck.provider(FeedbackRequestMapper_Factory.create());
    this.feedbackApiProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideFeedbackApiFactory.create(
                serviceModuleParam, feedbackServiceProvider, feedbackRequestMapperProvider, apiHeaderProvider));
  }

  /**
   * The first get on each provider builds the whole chain it depends on, so the first injection
   * creates the client, Retrofit and services. Later injections reuse those same instances. The
   * header is set first, before the six feature APIs.
   */
  private ApiHelper injectApiHelper(ApiHelper instance) {
    ApiHelper_MembersInjector.injectSetApiHeader(instance, apiHeaderProvider.get());
    ApiHelper_MembersInjector.injectSetImageMatching(instance, imageMatchingApiProvider.get());
    ApiHelper_MembersInjector.injectSetRegionApi(instance, regionApiProvider.get());
    ApiHelper_MembersInjector.injectSetNotFoundMatching(instance, notFoundMatchingApiProvider.get());
    ApiHelper_MembersInjector.injectSetTextSearch(instance, textSearchApiProvider.get());
    ApiHelper_MembersInjector.injectSetSimilarity(instance, similarityApiProvider.get());
    ApiHelper_MembersInjector.injectSetFeedback(instance, feedbackApiProvider.get());
    return instance;
  }

  /**
   * Holds the two required runtime values until build. Each setter rejects null with a
   * NullPointerException at bind time.
   */
  private static final class Builder implements SdkComponent.Builder {
    private String apiInfo;

    private DorreviaConfig config;

    @Override
    public SdkComponent build() {
      // Fails with IllegalStateException if either value was never bound.
      Preconditions.checkBuilderRequirement(apiInfo, String.class);
      Preconditions.checkBuilderRequirement(config, DorreviaConfig.class);
      // New module objects on each build mean that two components share no cached instances.
      return new DaggerSdkComponent(new SdkModule(), new ServiceModule(), new ClientModule(), apiInfo, config);
    }

    @Override
    public Builder bindApiInfo(String infoVesion) {
      this.apiInfo = Preconditions.checkNotNull(infoVesion);
      return this;
    }

    @Override
    public Builder bindConfig(DorreviaConfig config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }
  }
}
