/*
 * Defines a mutable store of content items addressed either by group or by position. Items can be
 * looked up by ContentId and read as a list or as a snapshot.
 */
package me.lanleza.ui.contentview;

import java.util.List;

import kotlin.Pair;

import me.lanleza.ui.contentview.models.ContentId;

public interface ContentStore {
    void addAll(int group, List items);

    void append(int group, List items);

    void clear();

    Pair findContent(ContentId id);

    List getItems();

    void insert(int position, List items);

    void remove(int position);

    void replace(int position, List items);

    List snapshot();

    void update(int position, List items);
}
