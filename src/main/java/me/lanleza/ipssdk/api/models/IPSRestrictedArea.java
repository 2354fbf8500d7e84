package me.lanleza.ipssdk.api.models;

/** An area of a floor the user may not enter. */
public interface IPSRestrictedArea {
    String getId();

    String getName();

    String getFloorId();

    IPSShape getShape();
}
