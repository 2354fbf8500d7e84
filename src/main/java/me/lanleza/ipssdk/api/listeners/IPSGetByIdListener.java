package me.lanleza.ipssdk.api.listeners;

import java.util.List;
import me.lanleza.ipssdk.api.models.IPSError;

/** The end of a request that gives a list. */
public interface IPSGetByIdListener<T> {
    void onResults(List<T> results);

    void onError(IPSError error);
}
