package me.lanleza.ipssdk.api.models;

/** An error the SDK reports: its code (e.g. 13 = no barometer in a multi-floor building), message and type. */
public interface IPSError {
    int getCode();

    String getMessage();

    int getType();
}
