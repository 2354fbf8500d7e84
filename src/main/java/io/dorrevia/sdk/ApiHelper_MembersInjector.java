/*
 * Holds one Provider for each injected ApiHelper property. injectMembers takes a value from each
 * and passes it to the matching setter, in declaration order. create is a static factory with the
 * same arguments as the constructor. Each static injectSet method calls one setter, so a single
 * property can be set on its own. Whether get returns a new or a shared object depends on the
 * providers passed in.
 */
package io.dorrevia.sdk;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the SDK APIs on an ApiHelper through its setters.
 */
public final class ApiHelper_MembersInjector implements MembersInjector<ApiHelper> {
  /**
   * Values are fetched only when injectMembers runs, one get per provider per call.
   */
  private final Provider<ApiHeader> apiHeaderProvider;

  private final Provider<IImageMatchingApi> imageMatchingProvider;

  private final Provider<IRegionsApi> regionApiProvider;

  private final Provider<INotFoundMatchingApi> notFoundMatchingProvider;

  private final Provider<ITextSearchApi> textSearchProvider;

  private final Provider<ISimilarityApi> similarityProvider;

  private final Provider<IFeedbackApi> feedbackProvider;

  /**
   * Stores the providers without calling them.
   */
  public ApiHelper_MembersInjector(Provider<ApiHeader> apiHeaderProvider, Provider<IImageMatchingApi> imageMatchingProvider, Provider<IRegionsApi> regionApiProvider, Provider<INotFoundMatchingApi> notFoundMatchingProvider, Provider<ITextSearchApi> textSearchProvider, Provider<ISimilarityApi> similarityProvider, Provider<IFeedbackApi> feedbackProvider) {
    this.apiHeaderProvider = apiHeaderProvider;
    this.imageMatchingProvider = imageMatchingProvider;
    this.regionApiProvider = regionApiProvider;
    this.notFoundMatchingProvider = notFoundMatchingProvider;
    this.textSearchProvider = textSearchProvider;
    this.similarityProvider = similarityProvider;
    this.feedbackProvider = feedbackProvider;
  }

  /**
   * Builds the same injector as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<ApiHelper> create(Provider<ApiHeader> apiHeaderProvider, Provider<IImageMatchingApi> imageMatchingProvider, Provider<IRegionsApi> regionApiProvider, Provider<INotFoundMatchingApi> notFoundMatchingProvider, Provider<ITextSearchApi> textSearchProvider, Provider<ISimilarityApi> similarityProvider, Provider<IFeedbackApi> feedbackProvider) {
    return new ApiHelper_MembersInjector(apiHeaderProvider, imageMatchingProvider, regionApiProvider, notFoundMatchingProvider, textSearchProvider, similarityProvider, feedbackProvider);
  }

  @Override
  public void injectMembers(ApiHelper instance) {
    // If a get throws, the properties after it stay unset. Reading such a lateinit property in
    // ApiHelper throws UninitializedPropertyAccessException.
    injectSetApiHeader(instance, apiHeaderProvider.get());
    injectSetImageMatching(instance, imageMatchingProvider.get());
    injectSetRegionApi(instance, regionApiProvider.get());
    injectSetNotFoundMatching(instance, notFoundMatchingProvider.get());
    injectSetTextSearch(instance, textSearchProvider.get());
    injectSetSimilarity(instance, similarityProvider.get());
    injectSetFeedback(instance, feedbackProvider.get());
  }

  public static void injectSetApiHeader(ApiHelper instance, ApiHeader apiHeader) {
    // setApiHeader is the Kotlin setter of the lateinit apiHeader, which carries @Inject through
    // @set:Inject.
    instance.setApiHeader(apiHeader);
  }

  public static void injectSetImageMatching(ApiHelper instance, IImageMatchingApi imageMatching) {
    instance.setImageMatching(imageMatching);
  }

  public static void injectSetRegionApi(ApiHelper instance, IRegionsApi regionApi) {
    instance.setRegionApi(regionApi);
  }

  public static void injectSetNotFoundMatching(ApiHelper instance, INotFoundMatchingApi notFoundMatching) {
    instance.setNotFoundMatching(notFoundMatching);
  }

  public static void injectSetTextSearch(ApiHelper instance, ITextSearchApi textSearch) {
    instance.setTextSearch(textSearch);
  }

  public static void injectSetSimilarity(ApiHelper instance, ISimilarityApi similarity) {
    instance.setSimilarity(similarity);
  }

  public static void injectSetFeedback(ApiHelper instance, IFeedbackApi feedback) {
    instance.setFeedback(feedback);
  }
}
