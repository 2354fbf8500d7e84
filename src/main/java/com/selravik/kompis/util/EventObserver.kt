package com.selravik.kompis.util

import androidx.lifecycle.Observer

/**
 * Observes an [Event] LiveData and hands each event's content on once.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
