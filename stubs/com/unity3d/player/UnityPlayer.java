/*
 * Stand-in for the AR engine (Unity), which no registry serves and which is not rebuilt here: a
 * plain view with the player's lifecycle calls. It renders no scene; it shows one line saying so
 * and reports "quitted" to its host when destroyed.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {
    private final IUnityPlayerLifecycleEvents mEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        mEvents = events;
        setBackgroundColor(Color.BLACK);
        TextView label = new TextView(context);
        label.setText("AR engine stand-in: no scene is rendered");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void resume() {
        // nothing to run
    }

    public void pause() {
        // nothing to pause
    }

    public void windowFocusChanged(boolean hasFocus) {
        // the stand-in renders nothing, so focus changes nothing
    }

    public void configurationChanged(Configuration configuration) {
        // nothing laid out by orientation
    }

    public void destroy() {
        if (mEvents != null) {
            mEvents.onUnityPlayerQuitted();
        }
    }
}
