package io.dorrevia.sdk

import javax.inject.Inject
import javax.inject.Singleton

/** Builds the feedback service's requests; the SDK sends no feedback yet. */
@Singleton
class FeedbackRequestMapper @Inject constructor()
