// Stand-in for the YouTube player view: a plain view whose player is ready once the view is attached.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public class YouTubePlayerView extends FrameLayout {
    private final YouTubePlayer mPlayer = new YouTubePlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(YouTubePlayerListener listener) {
        post(() -> listener.onReady(mPlayer));
    }

    /** The player, for tests to read. */
    public YouTubePlayer getPlayer() {
        return mPlayer;
    }
}
