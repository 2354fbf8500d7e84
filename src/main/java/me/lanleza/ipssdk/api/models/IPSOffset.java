package me.lanleza.ipssdk.api.models;

/** Where the floor image starts, in meters from the building origin. */
public interface IPSOffset {
    double getX();

    double getY();
}
