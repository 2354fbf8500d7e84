package me.lanleza.ipssdk.api.listeners;

import me.lanleza.ipssdk.api.models.IPSError;

/** The end of a request that gives no value. */
public interface IPSCompletionListener {
    void onCompleted();

    void onError(IPSError error);
}
