package com.selravik.kompis.base.network;

/**
 * A request that the server answered with an error code. A Throwable of its own, not an
 * Exception, so callers catch it apart from the other failures.
 */
public class IkeaNetworkRequestThrowable extends Throwable {

    private static final long serialVersionUID = 1L;

    private final int mStatusCode;

    public IkeaNetworkRequestThrowable(int responseCode) {
        super("Request failed with code " + responseCode);
        mStatusCode = responseCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
