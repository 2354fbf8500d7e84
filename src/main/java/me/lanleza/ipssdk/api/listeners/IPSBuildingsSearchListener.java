/*
 * Receives the buildings a search found, or the error that ended the search.
 */
package me.lanleza.ipssdk.api.listeners;

import java.util.List;
import me.lanleza.ipssdk.api.models.IPSBuildingsSearchResult;
import me.lanleza.ipssdk.api.models.IPSError;

public interface IPSBuildingsSearchListener {
    void onBuildingsSearchReceived(List<IPSBuildingsSearchResult> buildings);

    void onError(IPSError error);
}
