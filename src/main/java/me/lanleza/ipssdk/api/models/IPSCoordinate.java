package me.lanleza.ipssdk.api.models;

/** A point in a building, in meters. */
public interface IPSCoordinate {
    double getX();

    double getY();

    double getZ();
}
