package me.lanleza.ipssdk.ips;

import me.lanleza.ipssdk.api.models.IPSError;

/** Data status of a building: 0 requires preparation, 1 ready, 2 preparing. */
public interface IPSDataStatusObserver {
    void onDataStatusChanged(String buildingId, int newStatus);

    void onDataPreparationFailed(String buildingId, IPSError error);
}
