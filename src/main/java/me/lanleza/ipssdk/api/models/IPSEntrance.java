package me.lanleza.ipssdk.api.models;

/** An entrance of a floor. */
public interface IPSEntrance {
    String getId();

    boolean isMain();

    double getX();

    double getY();
}
