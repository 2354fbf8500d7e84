package me.lanleza.ipssdk.api.models;

/** A text shown on the floor plan. */
public interface IPSSignMark {
    String getId();

    String getText();

    IPSCoordinate getCoordinates();

    IPSSignMarkMetadata getMetadata();
}
