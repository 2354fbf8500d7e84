package me.lanleza.ipssdk.api.models;

/** A change of direction on a route (the angle counterclockwise positive) and how far along the route it is. */
public interface IPSTurn {
    enum Direction { LEFT, RIGHT, SLIGHT_LEFT, SLIGHT_RIGHT, FLOOR_CHANGE }

    Direction getDirection();

    IPSCoordinateInBuilding getCoordinate();

    double getAngleDegrees();

    double getDistanceFromStartMeters();
}
