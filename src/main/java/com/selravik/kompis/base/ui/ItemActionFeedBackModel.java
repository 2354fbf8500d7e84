package com.selravik.kompis.base.ui;

import java.io.Serializable;

/**
 * The feedback shown after an action on an item: its name, a subtitle and a message.
 */
public class ItemActionFeedBackModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mName;
    private final String mSubtitle;
    private final String mMessage;

    public ItemActionFeedBackModel(String name, String subtitle, String message) {
        mName = name;
        mSubtitle = subtitle;
        mMessage = message;
    }

    public String getName() {
        return mName;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getMessage() {
        return mMessage;
    }
}
