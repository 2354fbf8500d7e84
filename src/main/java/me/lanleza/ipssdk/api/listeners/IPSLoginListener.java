package me.lanleza.ipssdk.api.listeners;

import java.util.List;
import me.lanleza.ipssdk.api.models.IPSError;
import me.lanleza.ipssdk.api.models.IPSSpace;

/** The end of a login: the spaces of the key, the first one active. */
public interface IPSLoginListener {
    void onLogin(List<IPSSpace> spaces);

    void onError(IPSError error);
}
