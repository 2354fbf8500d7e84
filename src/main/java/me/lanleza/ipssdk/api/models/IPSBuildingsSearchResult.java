package me.lanleza.ipssdk.api.models;

/** A building found by a search. */
public interface IPSBuildingsSearchResult {
    String getId();

    String getName();
}
