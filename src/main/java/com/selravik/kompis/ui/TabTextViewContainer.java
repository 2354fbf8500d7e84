package com.selravik.kompis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of a tab's custom view: holds the tab's text view.
 */
public class TabTextViewContainer extends FrameLayout {

    public TabTextViewContainer(Context context) {
        super(context);
    }

    public TabTextViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
