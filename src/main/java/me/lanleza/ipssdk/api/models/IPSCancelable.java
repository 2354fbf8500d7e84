package me.lanleza.ipssdk.api.models;

/** A running request that can be cancelled; its listener is not called afterwards. */
public interface IPSCancelable {
    void cancel();

    boolean isCanceled();
}
