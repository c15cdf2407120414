// Stand-in for the YouTube player: the web player is not reachable, so it records the video it is asked to cue or load.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public class YouTubePlayer {
    private String mVideoId;

    public void cueVideo(String videoId, float startSeconds) {
        mVideoId = videoId;
    }

    public void loadVideo(String videoId, float startSeconds) {
        mVideoId = videoId;
    }

    public void pause() {
    }

    /** The last video cued or loaded, for tests to read. */
    public String getVideoId() {
        return mVideoId;
    }
}
