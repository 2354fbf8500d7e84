/*
 * Notifies the given completion listener by calling its onCompleted method.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.api.listeners.IPSCompletionListener

suspend fun CompletionNotifierCoroutine(
    completionListener: IPSCompletionListener
) {
    completionListener.onCompleted()
}
