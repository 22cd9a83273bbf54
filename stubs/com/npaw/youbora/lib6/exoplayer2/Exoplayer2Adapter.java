// Stand-in for Youbora's ExoPlayer adapter (a video-analytics service, not served): holds the player.
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class Exoplayer2Adapter {

    private final SimpleExoPlayer player;

    public Exoplayer2Adapter(SimpleExoPlayer player) {
        this.player = player;
    }
}
