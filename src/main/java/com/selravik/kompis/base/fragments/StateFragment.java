package com.selravik.kompis.base.fragments;

/**
 * A screen with a state of its own that the back button first undoes.
 */
public interface StateFragment {

    /**
     * Undoes one step of the screen's own state, if it has one.
     *
     * @return whether there was a step to undo, so the back press is used up
     */
    boolean hasState();
}
