package me.lanleza.ipssdk.api.listeners;

import me.lanleza.ipssdk.api.models.IPSError;

/** The end of a request that gives one value. */
public interface IPSListener<T> {
    void onSuccess(T result);

    void onError(IPSError error);
}
