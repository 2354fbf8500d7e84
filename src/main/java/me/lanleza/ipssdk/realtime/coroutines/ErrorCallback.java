/*
 * Receives an IPSError; NetworkRetryScheduler's implementation ignores it and retries.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import me.lanleza.ipssdk.api.models.IPSError;

public interface ErrorCallback {
    void onError(IPSError iPSError);
}
