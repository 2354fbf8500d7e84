package me.lanleza.ipssdk.api.models;

/** A point to navigate to. */
public interface IPSWaypoint extends IPSCoordinateInBuilding {
    String getId();
}
