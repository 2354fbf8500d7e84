/*
 * Represents a visual search request as loading, failed with an error message, or succeeded with a
 * value.
 */
package com.selravik.kompis.visualsearch.source.remote.resource

sealed class VisualSearchResource<out T> {
  data class Success<out T>(val value: T) : VisualSearchResource<T>()
  data class Error(val error: String) : VisualSearchResource<Nothing>()
  object Loading : VisualSearchResource<Nothing>()
}
