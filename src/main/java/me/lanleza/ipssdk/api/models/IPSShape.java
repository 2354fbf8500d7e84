package me.lanleza.ipssdk.api.models;

/** The shape of a region placement: type 0 rectangle, 1 circle, 2 polygon. */
public interface IPSShape {
    int getType();

    IPSCoordinate getCenter();
}
