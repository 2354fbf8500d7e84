package me.lanleza.ipssdk.api.models;

/** Where the user starts, when known. */
public interface IPSStartingPosition extends IPSCoordinateInBuilding {
}
