/*
 * A shape given as a circle, with its radius in meters.
 */
package me.lanleza.ipssdk.api.models;

public interface IPSCircularShape extends IPSShape {
    double getRadiusMeters();
}
