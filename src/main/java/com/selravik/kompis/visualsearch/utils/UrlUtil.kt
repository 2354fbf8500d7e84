package com.selravik.kompis.visualsearch.utils

import android.text.TextUtils
import java.net.URI

object UrlUtil {
  /**
   * Calculates a relative URL
   *
   * @param urlString absolute URL
   * @return relative URL, e.g.: input: https://shop.example/u001/search.html?q=5905723#query=5905723
   * -> output: /u001/search.html?q=5905723#query=5905723
   */
  fun getWithoutBaseUrl(urlString: String): String {
    // Empty input and any parse failure both give an empty string.
    if (TextUtils.isEmpty(urlString)) {
      return ""
    }
    return try {
      var result = ""
      val url = URI.create(urlString).toURL()

      // split URL at scheme and host and use everything after it
      val schemeAndHost = "${url.protocol}://${url.authority}"
      // The input is split at its scheme and authority. If they occur once, everything after them
      // is kept; any other count returns the input unchanged.
      val parts = urlString.split(schemeAndHost).map { it }
      if (parts.size == 2) {
        result = parts[1] // use everything after host name
      } else {
        result = urlString
      }
      result
    } catch (e: Exception) {
      ""
    }
  }
}
