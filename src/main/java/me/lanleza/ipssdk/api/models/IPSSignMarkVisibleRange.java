package me.lanleza.ipssdk.api.models;

/** Zoom range (meters in view width) in which a sign mark shows. */
public interface IPSSignMarkVisibleRange {
    Double getBelowMeters();

    Double getAboveMeters();
}
