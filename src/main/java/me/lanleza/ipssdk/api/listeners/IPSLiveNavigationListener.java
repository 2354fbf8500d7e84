package me.lanleza.ipssdk.api.listeners;

import java.util.List;

import me.lanleza.ipssdk.api.models.IPSError;
import me.lanleza.ipssdk.api.models.IPSNavigationInstruction;
import me.lanleza.ipssdk.api.models.IPSTurn;
import me.lanleza.ipssdk.realtime.ips.SdkRoute;

/** Live navigation: the route from the user through the waypoints, its turns and the instruction to give, as they change. */
public interface IPSLiveNavigationListener {
    void onNavigationUpdate(SdkRoute route);

    void onNavigationInstructionsUpdate(List<IPSNavigationInstruction> instructions);

    void onNavigationTurnsUpdate(List<IPSTurn> turns);

    void onError(IPSError error);
}
