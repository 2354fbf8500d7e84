package me.lanleza.ipssdk.api.models;

/** A space the logged-in key may use. */
public interface IPSSpace {
    String getId();

    String getName();
}
