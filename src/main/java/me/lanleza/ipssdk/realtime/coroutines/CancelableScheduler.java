/*
 * Schedules an ErrorCallback and returns a handle that can cancel it.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import me.lanleza.ipssdk.api.models.IPSCancelable;

public interface CancelableScheduler {
    IPSCancelable scheduleCallback(ErrorCallback errorCallback);
}
