package me.lanleza.ipssdk.api.models;

/** A direction: unit vector and its angle in degrees from the x axis. */
public interface IPSHeading {
    double getX();

    double getY();

    double getAngle();
}
