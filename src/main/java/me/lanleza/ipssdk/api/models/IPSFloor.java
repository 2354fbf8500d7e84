package me.lanleza.ipssdk.api.models;

import java.util.List;

/** A floor of a building; order 0 is the ground floor. */
public interface IPSFloor {
    String getId();

    String getName();

    String getShortName();

    int getOrder();

    String getMapId();

    List<IPSEntrance> getEntrances();
}
