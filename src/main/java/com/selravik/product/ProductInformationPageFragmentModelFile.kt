/*
 * Downloads the product's model into the cache and shows the 360 view entry only when a usable
 * file results.
 */
package com.selravik.product

import android.view.View
import com.selravik.product.repository.ModelRepository

internal suspend fun ProductInformationPageFragment.loadModelFile() {
    val repository = ModelRepository(requireContext().applicationContext)
    try {
        file = repository.downloadToCache(modelUrl!!)
        // A null file or empty path leaves the visibility unchanged; only an exception hides the
        // entry.
        if (file != null && file?.absolutePath != null && file?.absolutePath != "")
            dataBinding?.ll360?.visibility = View.VISIBLE
    } catch (e: Exception) {
        dataBinding?.ll360?.visibility = View.GONE
    }
}
