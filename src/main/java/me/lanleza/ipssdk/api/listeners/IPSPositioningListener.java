/*
 * Callbacks from the positioning engine: position and floor updates, engine state changes,
 * calibration prompts and progress, and errors.
 */
package me.lanleza.ipssdk.api.listeners;

import me.lanleza.ipssdk.api.models.IPSError;
import me.lanleza.ipssdk.api.models.IPSFloor;
import me.lanleza.ipssdk.api.models.IPSPosition;

/** Positions and the state of positioning: engine state 0 idle, 1 calibrating, 2 positioning. */
public interface IPSPositioningListener {
    void onPositionUpdate(IPSPosition position);

    void onFloorChanged(IPSFloor floor);

    void onPositioningEngineStateChanged(int state);

    @Deprecated
    void onCalibrationGestureNeeded(boolean needed);

    /**
     * Also gives the current floor order; the one-argument form is deprecated.
     */
    void onCalibrationGestureNeeded(boolean needed, Integer currentFloorOrder);

    void onCalibrationProgress(double progress);

    void onError(IPSError error);

    /**
     * Has an empty default body, so implementers may leave it out.
     */
    default void onServiceStateChanged(int state) {
    }
}
