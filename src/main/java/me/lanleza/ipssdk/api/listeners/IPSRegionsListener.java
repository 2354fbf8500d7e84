package me.lanleza.ipssdk.api.listeners;

import java.util.List;
import me.lanleza.ipssdk.api.models.IPSRegion;

/** Changes of a building's regions; the first call adds all it has. */
public interface IPSRegionsListener {
    void onRegionsAdded(List<IPSRegion> regions);

    void onRegionsRemoved(List<IPSRegion> regions);

    void onRegionsChanged(List<IPSRegion> regions);
}
