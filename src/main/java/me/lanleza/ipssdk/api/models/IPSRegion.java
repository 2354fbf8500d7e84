package me.lanleza.ipssdk.api.models;

import java.util.List;

/** A named area of a building, placed on one or more floors; metadata is the JSON the dashboard gives. */
public interface IPSRegion {
    String getId();

    String getName();

    String getMetadata();

    List<IPSRegionPlacement> getPlacements();
}
