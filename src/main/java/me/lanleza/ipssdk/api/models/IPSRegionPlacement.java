package me.lanleza.ipssdk.api.models;

/** Where a region lies on one floor. */
public interface IPSRegionPlacement {
    String getId();

    String getBuildingId();

    int getFloorOrder();

    IPSShape getShape();
}
