package me.lanleza.ipssdk.api.models;

/** A position of the user from the positioning engine. */
public interface IPSPosition extends IPSCoordinateInBuilding {
    String getFloorId();

    IPSHeading getHeading();

    IPSHeading getMainOrientation();

    double getAccuracy();

    /** From 0 to 1; a position counts as locked from the lock threshold on. */
    double getLockProgress();
}
