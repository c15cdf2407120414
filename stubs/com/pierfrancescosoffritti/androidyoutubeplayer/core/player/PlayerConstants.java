// Stand-in for the YouTube player's PlayerConstants: the stand-in player reports no states, qualities, rates or errors.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public class PlayerConstants {
    public enum PlayerState { }

    public enum PlaybackQuality { }

    public enum PlaybackRate { }

    public enum PlayerError { }
}
