/*
 * Runs an ExoPlayer inside a bound service. onCreate builds the player with adaptive track
 * selection. Each bind loads and starts a looping sample clip and returns a binder that exposes
 * the player. onDestroy releases the player.
 */
package it.lanvifen.lvftv.Player

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

class VideoService: Service() {

    private lateinit var exoPlayer: SimpleExoPlayer

    override fun onCreate() {
        super.onCreate()
        // Adaptive selection together with the bandwidth meter lets the player switch tracks as
        // measured bandwidth changes.
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(this, trackSelectionFactory)
        exoPlayer = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector)
            .setBandwidthMeter(DefaultBandwidthMeter.Builder(this).build()).build()
    }

    override fun onDestroy() {
        // Frees the player's codecs, threads and loading along with the service.
        exoPlayer.release()
        super.onDestroy()
    }

    /**
     * Every bind prepares the media again, restarting playback, and returns a new binder instance.
     */
    override fun onBind(intent: Intent?): IBinder? {
        exoPlayer.playWhenReady = true
        loadExampleMedia()
        return VideoServiceBinder()
    }

    fun loadExampleMedia() {
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultHttpDataSourceFactory("exoplayer-codelab")
        ).createMediaSource(Uri.parse("https://storage.googleapis.com/exoplayer-test-media-1/mkv/android-screens-lavf-56.36.100-aac-avc-main-1280x720.mkv"))
        // A loop count of 10 plays the clip ten times in a row before playback ends.
        exoPlayer.prepare(LoopingMediaSource(mediaSource, 10))
        exoPlayer.playWhenReady = true
    }

    inner class VideoServiceBinder : Binder() {
        /**
         * Returns the service's own player instance. It stays usable only until onDestroy releases
         * it.
         */
        fun getExoPlayerInstance() = exoPlayer
    }

    companion object {
        const val PLAY_PAUSE_ACTION = "playPauseAction"
        const val VIDEO_FILE_ID = "VideoFileID"
    }

}
