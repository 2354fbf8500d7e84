package me.lanleza.ipssdk.api.models;

import java.util.List;

/** A building with its floors. */
public interface IPSBuilding {
    String getId();

    String getName();

    IPSFloor getPrimaryFloor();

    List<IPSFloor> getFloors();
}
