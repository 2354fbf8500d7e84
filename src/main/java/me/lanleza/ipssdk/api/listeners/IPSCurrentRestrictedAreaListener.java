package me.lanleza.ipssdk.api.listeners;

import me.lanleza.ipssdk.api.models.IPSRestrictedArea;

/** The restricted area the user is in, or null on leaving it. */
public interface IPSCurrentRestrictedAreaListener {
    void onCurrentRestrictedAreaChange(IPSRestrictedArea restrictedArea);
}
