package io.dorrevia.sdk

import javax.inject.Inject

/**
 * The SDK's entry to the visual-search service: builds its own object graph from the config and
 * holds the APIs it injects.
 */
class ApiHelper(config: DorreviaConfig) {
    companion object {
        const val SDK_VERSION = "1.0"
        const val API_INFO_VERSION = "v1"
    }

    @set:Inject
    lateinit var apiHeader: ApiHeader

    @set:Inject
    lateinit var imageMatching: IImageMatchingApi

    @set:Inject
    lateinit var regionApi: IRegionsApi

    @set:Inject
    lateinit var notFoundMatching: INotFoundMatchingApi

    @set:Inject
    lateinit var textSearch: ITextSearchApi

    @set:Inject
    lateinit var similarity: ISimilarityApi

    @set:Inject
    lateinit var feedback: IFeedbackApi

    init {
        DaggerSdkComponent.builder().bindApiInfo(API_INFO_VERSION).bindConfig(config).build().inject(this)
    }
}
