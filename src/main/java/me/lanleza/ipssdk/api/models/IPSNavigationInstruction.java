package me.lanleza.ipssdk.api.models;

/** What to tell the user next: turn around, the next turn and how far it is, go on, or arrived. */
public interface IPSNavigationInstruction {
    enum Type { TURN_AROUND, TURN, CONTINUE, ARRIVED }

    Type getType();

    double getDistanceMeters();

    /** The turn of a TURN instruction; null otherwise. */
    IPSTurn getTurn();
}
