package me.lanleza.ipssdk.api.models;

/** A point on a floor of a building. */
public interface IPSCoordinateInBuilding extends IPSCoordinate {
    String getBuildingId();

    int getFloorOrder();
}
