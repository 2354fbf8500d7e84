package com.selravik.kompis.base.network;

/**
 * Result of a backend request about one item: as NetworkCallback, with the item the request was
 * for handed back in every outcome.
 */
public interface NetworkItemCallback<T> {
    void onSuccess(T data, int responseCode);

    void onRequestFailure(T data, int responseCode);

    void onFailure(T data, Throwable throwable);
}
