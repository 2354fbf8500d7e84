package me.lanleza.ipssdk.api.models;

import java.util.List;

/** When a sign mark shows; null ranges mean always. */
public interface IPSSignMarkMetadata {
    List<IPSSignMarkVisibleRange> getVisibleRanges();
}
