/*
 * Puts a UnityPlayer in the full content view and forwards resume, pause, destroy, focus and
 * configuration callbacks to it. It also handles the player's own unload and quit events.
 */
package com.selravik.kompis.ar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

/**
 * Plays the augmented reality scene of the AR engine full screen, started from the home screen's
 * AR tile. The engine's player follows this activity's lifecycle.
 */
public class ArPlaybackActivity extends Activity implements IUnityPlayerLifecycleEvents {

    private UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity serves as both the context and the lifecycle listener, which is how
        // onUnityPlayerUnloaded and onUnityPlayerQuitted get called.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        // Focus is requested so that input goes to the player view.
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before super.onDestroy, while the activity still exists.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // On unload, the task is sent to the back instead of the activity being finished.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // The check skips calling finish again when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }
}
