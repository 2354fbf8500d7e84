package me.lanleza.ipssdk.api.listeners;

import me.lanleza.ipssdk.api.models.IPSProximityTrigger;
import me.lanleza.ipssdk.api.models.IPSRegion;

/** Proximity events of the regions defined on the dashboard. */
public interface IPSProximityEventsListener {
    void onEnterRegion(IPSProximityTrigger trigger, IPSRegion region);

    void onExitRegion(IPSProximityTrigger trigger, IPSRegion region);

    void onDwellInRegion(IPSProximityTrigger trigger, IPSRegion region, long durationMillis);
}
