/*
 * A full-screen video player driven entirely by intent extras. Callers fill a Builder and pass it
 * to getStartIntent, which copies the url, auto-play and fit-to-width values into extras. onCreate
 * reads them back and builds a VideoView inside a FrameLayout, with a MediaController anchored to
 * the video.
 */
package com.selravik.kompis.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video over the whole screen, with the player's controls; started for a product's video.
 */
public class FullscreenPlaybackActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_AUTO_PLAY = "autoPlay";
    private static final String EXTRA_FIT_TO_WIDTH = "fitToWidth";

    public static Intent getStartIntent(Context context, Builder builder) {
        // These extra keys must match the ones onCreate reads. Flags the builder never set go in
        // as false.
        return new Intent(context, FullscreenPlaybackActivity.class)
                .putExtra(EXTRA_URL, builder.mUrl)
                .putExtra(EXTRA_AUTO_PLAY, builder.mShouldAutoPlay)
                .putExtra(EXTRA_FIT_TO_WIDTH, builder.mFitToWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        FrameLayout root = new FrameLayout(this);
        // With fit-to-width, the video view spans the full width but is only as tall as its
        // content, centred vertically. Otherwise it fills the screen both ways.
        boolean fitToWidth = getIntent().getBooleanExtra(EXTRA_FIT_TO_WIDTH, false);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                fitToWidth ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing url leaves the view with nothing to play instead of passing null to Uri.parse.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
        }
        // Without auto-play the user starts playback from the controller. Both flags default to
        // false when their extras are absent.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false)) {
            videoView.start();
        }
    }

    /**
     * What to play and how.
     */
    public static class Builder {
        private final String mUrl;
        private boolean mShouldAutoPlay;
        private boolean mFitToWidth;

        public Builder(String url) {
            mUrl = url;
        }

        public Builder setShouldAutoPlay(boolean shouldAutoPlay) {
            mShouldAutoPlay = shouldAutoPlay;
            return this;
        }

        public Builder setFitToWidth(boolean fitToWidth) {
            mFitToWidth = fitToWidth;
            return this;
        }
    }
}
