package com.selravik.kompis.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.selravik.kompis.base.R;

/**
 * The app's toolbar. Its layouts hold their own title view (action_bar_title, see
 * appcompat_title_view); the title goes there when the toolbar has one.
 */
public class IkeaToolBar extends Toolbar {

    public IkeaToolBar(@NonNull Context context) {
        super(context);
    }

    public IkeaToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IkeaToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = findViewById(R.id.action_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }
}
