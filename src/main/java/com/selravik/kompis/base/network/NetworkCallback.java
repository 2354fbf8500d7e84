package com.selravik.kompis.base.network;

/**
 * Result of a backend request: a successful response, an HTTP error code, or a failure to reach
 * the server.
 */
public interface NetworkCallback<T> {
    void onSuccess(T data, int responseCode);

    void onRequestFailure(int responseCode);

    void onFailure(Throwable throwable);
}
