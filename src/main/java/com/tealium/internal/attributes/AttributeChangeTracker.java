package com.tealium.internal.attributes;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.BaseAttribute;
import com.tealium.internal.b.l;
import com.tealium.internal.listeners.MainListener;

import java.util.LinkedList;
import java.util.List;

abstract class AttributeChangeTracker<L extends MainListener, A extends BaseAttribute> extends l<L> {

    private final AttributeGroup<A> attributes;

    private List<A> removed;
    private List<A> added;
    private List<A> changed;

    /**
     * Creates a new holder to track the differences between any two AttributeGroups.
     *
     * @param oldAttributes the attributes that are being replaced by the new values
     * @param newAttributes the attributes that have changed
     */
    AttributeChangeTracker(Class<L> clazz, AttributeGroup<A> oldAttributes, AttributeGroup<A> newAttributes) {
        super(clazz);
        attributes = oldAttributes;
        diff(oldAttributes, newAttributes);
    }

    /**
     * @return true if there are any changes detected between the current and last known
     * attributes, false otherwise.
     */
    public final boolean hasChanges() {
        // A list is non-null only once something was added to it, so null here means "nothing of
        // that kind".
        return removed != null || changed != null || added != null;
    }

    /**
     * @return the attributes that are being replaced
     */
    protected final AttributeGroup<A> getAttributes() {
        return attributes;
    }

    /**
     * Returns null, not an empty list, when nothing was removed; the same holds for the other two
     * getters.
     */
    protected final List<A> getRemoved() {
        return removed;
    }

    protected final List<A> getAdded() {
        return added;
    }

    protected final List<A> getChanged() {
        return changed;
    }

    /**
     * Lists are created lazily so that an empty diff leaves all three null; creating them eagerly
     * would make hasChanges always true.
     */
    private List<A> ensureRemoved() {
        if (removed == null) {
            removed = new LinkedList<>();
        }
        return removed;
    }

    private List<A> ensureAdded() {
        if (added == null) {
            added = new LinkedList<>();
        }
        return added;
    }

    private List<A> ensureChanged() {
        if (changed == null) {
            changed = new LinkedList<>();
        }
        return changed;
    }

    private void diff(AttributeGroup<A> oldAttributes, AttributeGroup<A> newAttributes) {
        // When both groups are null, nothing is recorded and hasChanges is false.
        if (newAttributes != null || oldAttributes != null) {
            if (newAttributes == null) {
                // all tracked attributes removed
                for (A attribute :
                        oldAttributes) {
                    ensureRemoved().add(attribute);
                }
            } else if (oldAttributes == null) {
                // all tracked attributes are new
                for (A attribute :
                        newAttributes) {
                    ensureAdded().add(attribute);
                }
            } else {
                for (A attribute : oldAttributes) {
                    // Attributes are matched by id; an id present in both groups is never counted
                    // as added or removed.
                    A matchingNew = newAttributes.get(attribute.getId());

                    // to be removed
                    if (matchingNew == null) {
                        ensureRemoved().add(attribute);
                    }
                    // value has changed
                    else if (!attribute.equals(matchingNew)) {
                        // The changed list holds the new value, not the one being replaced.
                        ensureChanged().add(matchingNew);
                    }
                }

                for (A attribute : newAttributes) {
                    if (!oldAttributes.containsId(attribute)) {
                        ensureAdded().add(attribute);
                    }
                }
            }
        }
    }
}
