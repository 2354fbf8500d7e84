package me.lanleza.ipssdk.api.models;

/** What made a proximity event fire: enter, exit or dwell in a region. */
public interface IPSProximityTrigger {
    String getId();

    /** 0 enter, 1 exit, 2 dwell. */
    int getType();
}
