package com.selravik.kompis.base.fragments;

/**
 * A screen shown in the content area of an activity, one at a time.
 */
public abstract class ContentFragment extends BaseFragment {

    /**
     * Lets the screen handle a back press itself.
     *
     * @return whether the screen used the back press
     */
    public boolean goBack() {
        return false;
    }

    /**
     * The title of the screen; none unless the screen names one.
     */
    protected CharSequence getTitle() {
        return null;
    }
}
