package com.selravik.kompis.visualsearch.presentation.ui

import androidx.activity.result.ActivityResult
import com.selravik.kompis.utils.SCAN_MODE
import kotlinx.coroutines.CoroutineScope

/** Hands the picture picked in the gallery to the search; without one, picture mode returns. */
internal class GalleryResultCoroutine(
    private val fragment: DorreviaSearchFragment,
    private val result: ActivityResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = result.data?.data
        if (uri == null) {
            fragment.viewModel.setScanMode(SCAN_MODE.IMAGE)
        } else {
            fragment.presenter.onGalleryImage(uri)
        }
    }
}
