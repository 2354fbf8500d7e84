/*
 * Runs instant search requests for the search screen and exposes their outcome as a state flow of
 * one-shot events, plus a flag for showing instant results. Each request cancels the one before
 * it, fetches on the IO dispatcher, and emits a success or error Resource.
 */
package com.selravik.kompis.lanleza.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.util.Event
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

class ItemSearchViewModelImpl : ViewModel(), ItemSearchViewModel {
    var itemSearchRepository: ItemSearchRepository = ItemSearchRepository()
    override val shouldInstantSearchShow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val instantSearchResult: MutableStateFlow<Event<Resource<InstantSearchModel>>?> = MutableStateFlow(null)

    private var instantSearchJob: Job? = null

    override fun getInstantSearch(queryText: String) {

        // Exceptions such as network failures become an error event whose message depends on
        // connectivity; cancellation caused by a newer query is not passed to the handler, so a
        // superseded search emits nothing.
        val handler = CoroutineExceptionHandler { _, exception ->
            val msg: String =
                if (ConnectivityUtil.isConnectionAvailable(Di.context)) Di.context
                    .getString(R.string.internal_server_error) else Di.context
                    .getString(R.string.offline_overlay_msg_out_store)
            instantSearchResult.tryEmit(Event(Resource.error(msg,null)))
        }

        // Earlier requests are cancelled, so only the latest query sets instantSearchResult.
        instantSearchJob?.cancel()
        instantSearchJob = viewModelScope.launch(handler) {
            val deferredResult: Deferred<Response<InstantSearchModel>> = async(Dispatchers.IO) {
                 itemSearchRepository.getInstantSearch(queryText)
            }

            val  response: Response<InstantSearchModel> = deferredResult.await()

            //Handle response accordingly
            if (response.isSuccessful) {
                // A successful response can still carry a null body, which is wrapped as is.
                instantSearchResult.emit(Event(Resource.success(response.body())))
            }
            else {
                // The error text prefers the error body and falls back to the HTTP status message.
                instantSearchResult.emit(Event(
                    Resource.error(response.errorBody()?.string() ?: response.message(), null)))
            }
        }
    }

    override fun setInstantSearchShow(show: Boolean) {
        // tryEmit on a state flow always succeeds; setting the same value again notifies no
        // collector.
        shouldInstantSearchShow.tryEmit(show)
    }
}
