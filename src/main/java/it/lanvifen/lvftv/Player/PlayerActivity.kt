/*
 * Plays one video item described by the launching intent's extras with ExoPlayer, reports the
 * playback to the Youbora analytics plugin, and can hand playback to a Cast receiver. onCreate
 * builds the item from the extras and sets url, then createPlayer builds the media source, track
 * selector, analytics plugin, cast player and cast-state listener, and setupCastListener builds
 * the session listener that onResume registers and onPause removes. The playback position moves
 * between the local player and castPlayer: local seeks are copied to the cast player, a new cast
 * session loads the item at the local position, and losing the session seeks the local player to
 * the cast position. The presenter then loads related widgets, and showPage lists them below the
 * video with the current item placed first. Fullscreen is switched by orientation changes, the two
 * fullscreen buttons and the back key.
 */
package it.lanvifen.lvftv.Player

import android.content.ComponentName
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.DataBindingUtil
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin

import it.lanvifen.lvftv.BaseVideo.BaseVideoActivity
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.Player.Track.TrackSelectionDialog
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.databinding.ActivityPlayerBinding

/**
 * Acts as its own Player.EventListener, added to the local player in createPlayer, and as the
 * SessionAvailabilityListener of castPlayer.
 */
class PlayerActivity : BaseVideoActivity(), PlayerContracts.View, Player.EventListener, SessionAvailabilityListener {
    /**
     * When bound to VideoService, this replaces player with the service's ExoPlayer instance;
     * because of the safe cast, any other binder leaves player unchanged.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as? VideoService.VideoServiceBinder
            if (binder != null) {
                player = binder.getExoPlayerInstance()
            }
        }
        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }
    lateinit var itemWidget: ItemWidget
    /**
     * Starts empty and is set from itemWidget.urlAddress in onCreate before createPlayer, which
     * reads it with !!.
     */
    var url: String? =""
    var binding: ActivityPlayerBinding? = null
    var adapter: LayoutAdapter? = null
    /**
     * The setter copies every assignment into basePresenter, so BaseVideoActivity sees the same
     * presenter, and setting null in onDestroy clears both.
     */
    var presenter: PlayerContracts.Presenter? = null
        set(value) {
            basePresenter = value
            field = value
        }
    var youboraPlugin: Plugin? = null
    var youboraAdapter: Exoplayer2Adapter? = null
    /**
     * Filled in createPlayer before the Plugin is built from it.
     */
    var youboraOptions: Options = Options()
    /**
     * Fills the parent in both directions and is put on surfaceView by fullscreenShow.
     */
    val paramFullVideo = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    /**
     * Lets onBackPressed leave fullscreen instead of closing the activity.
     */
    var isFullscreen = false
    var player: SimpleExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var mCastSession: CastSession? = null
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null
    /**
     * Read by updatePlaybackLocation and startControllersTimer; REMOTE stops local playback from
     * being restarted.
     */
    private var mLocation: PlaybackLocation? = null
    /**
     * Read by updatePlaybackLocation and onApplicationConnected to choose between resuming,
     * pausing or handing playback to the receiver.
     */
    private var mPlaybackState: PlaybackState? = null
    private var mSelectedMedia: MediaInfo? = null
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        Log.i(TAG, "isPlaying " + isPlaying)
        // Controls hide as soon as playback starts; showControls brings them back for a short
        // time.
        if (isPlaying) {
            binding?.playerControlView?.visibility = View.GONE
            binding?.qualityButton?.visibility = View.GONE
        }
    }
    override fun onSeekProcessed() {
        super.onSeekProcessed()
        // After a local seek finishes, the cast player is moved to the same position in
        // milliseconds; nothing happens while castPlayer is null.
        player?.currentPosition?.let {
            Log.i(TAG, "onSeekProcessed player?contentPosition " + it)
            castPlayer?.seekTo(it)
        }

    }
    override fun onCastSessionAvailable() {
        Log.i(TAG, "onCastSessionAvailable()")
        try {

            // The receiver starts where local playback is: for example, a local position of 90000
            // ms loads the item at 90 s. Any exception is logged and ignored, so the activity
            // keeps running without cast.
            player?.currentPosition?.let {
                if (castPlayer!=null) {
                    castPlayer?.loadItem(buildMediaQueueItem(), it)
                }

            }
        } catch (e: Exception) {
            Log.e(TAG, "error onCastSessionAvailable "+e)

        }


    }
    override fun onCastSessionUnavailable() {
        Log.i(TAG, "onCastSessionUnavailable() | " + castPlayer + " ")

        try {
            if (castPlayer!=null) {
                try {
                    // The reverse hand-off: the local player continues from the receiver's last
                    // position. The inner catch prints the error, and the outer one logs anything
                    // else.
                    castPlayer?.currentPosition?.let {
                        player?.seekTo(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }}
        } catch (e: Exception) {
            Log.e(TAG, "error onCastSessionUnavailable "+e)

        }
    }

    /**
     * The receiver is told the stream is buffered: HLS for an .m3u8 or .m3u address, else a
     * progressive MP4 file. The artwork is attached only when an image address is present.
     */
    private fun buildMediaQueueItem(): MediaQueueItem {
        Log.i(TAG, "buildMediaQueueItem() ")
        val movieMetadata =
            MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, itemWidget.title)
        movieMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, itemWidget.description)
        if (itemWidget.image!=null) {
            Log.i(TAG, "buildMediaQueueItem image " + itemWidget.image)
            val image = Uri.parse(itemWidget.image)
            movieMetadata.addImage(WebImage(image))
        }
        val url = Uri.parse(itemWidget.urlAddress)
        val mediaInfo = MediaInfo.Builder(url.toString())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(if (url.toString().contains(".m3u")) MimeTypes.APPLICATION_M3U8 else MimeTypes.VIDEO_MP4)
            .setMetadata(movieMetadata)
            .build()
        return MediaQueueItem.Builder(mediaInfo).build()
    }

    private var mCastContext: CastContext? = null
    // Added to the shared cast context in createPlayer and removed in onDestroy.
    private val castStateListener = CastStateListener { state ->
        if (state == CastState.NO_DEVICES_AVAILABLE) mMediaRouteButton?.setVisibility(View.GONE) else {
            if (mMediaRouteButton != null && mMediaRouteButton?.getVisibility() == View.GONE) {
                mMediaRouteButton?.setVisibility(View.VISIBLE)
            }
        }
    }
    private val TAG: String = "PlayerActivity"
    /**
     * Resumes local playback, logs a play event with the item id and, when a cast session is held,
     * seeks its remote media client to the local position.
     */
    private fun startPlayer(){
        if (player != null) {
            player?.playWhenReady = true
            MyFirebase.trackPlayVideo(itemWidget.id.toString())
            if (mCastSession!=null) {
                player?.currentPosition?.let {
                    mCastSession!!.remoteMediaClient.seek(it)
                }
            }
        }

    }
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Assertions.checkNotNull throws if playerControlView was not found in the layout. The
        // player is attached again on each resume because onPause detaches it.
        Assertions.checkNotNull(playerControlView).let {
            it.setPlayer(player)
            it.show()
        }
        player?.playWhenReady = true
        // mSessionManagerListener is built by setupCastListener in onCreate. It is registered here
        // and removed in onPause, so session callbacks arrive only while the activity is in the
        // foreground.
        mCastContext?.sessionManager?.addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        // onPause clears mCastSession, so after a pause this takes the LOCAL branch until a
        // session callback sets the session again.
        if (mCastSession!=null) {
            mCastSession?.let {
                if (it.isConnected) { updatePlaybackLocation(PlaybackLocation.REMOTE) }
                else { updatePlaybackLocation(PlaybackLocation.LOCAL) }
            }
            }
        else {
            updatePlaybackLocation(PlaybackLocation.LOCAL)
        }

    }
    /**
     * pausePlayer also shows the controls and logs a pause event. The control view is then
     * detached from the player until the next onResume.
     */
    override fun onPause() {
        presenter?.onPause()
        super.onPause()
        pausePlayer()

        Assertions.checkNotNull(playerControlView).let {
            it.setPlayer(null)

        }
        mCastContext?.sessionManager?.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        // While this is null, startPlayer and loadRemoteMedia skip the receiver.
        mCastSession=null
    }
    /**
     * The session-availability listener is removed before castPlayer is released, so teardown
     * triggers no hand-off. The local player is released and set to null, and both cast listeners
     * are removed from the shared cast context.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
        Assertions.checkNotNull(playerControlView).let {
            it.setPlayer(null)
        }
        player?.release()
        player = null
        mCastContext?.sessionManager?.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        mCastContext?.removeCastStateListener(castStateListener)
    }

    /**
     * Landscape enters fullscreen and portrait leaves it; other orientation values leave the
     * layout as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenShow()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenHide()
        }
    }
    /**
     * In fullscreen, the first back press only restores the normal layout; the next one closes the
     * activity.
     */
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed Called")

        if (isFullscreen) {
            fullscreenHide()
        } else {
            super.onBackPressed()
        }
    }
    /**
     * Reads itemWidget, which onCreate assigns only when the urlAddress extra is not blank.
     */
    private fun pausePlayer() {
        showControls()
        player?.playWhenReady = false
        MyFirebase.trackPauseVideo(itemWidget.id.toString())
    }
    /**
     * Adds the Cast route item to the menu from the chromecast_menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.chromecast_menu, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }
    @Nullable
    var fullscreenOpen: AppCompatImageButton? = null
    @Nullable
    var fullscreenClose: AppCompatImageButton? = null
    @Nullable
    var appBarLogo: FrameLayout? = null
    /**
     * The video_player_height dimension in pixels. fullscreenHide uses it as the player frame
     * height and dereferences it with !!, so onCreate must have set it.
     */
    var valueInPixels: Int? = null
    @Nullable
    var surfaceView: SurfaceView? = null
    @Nullable
    val user:User? = UserLocalDataManager.instance.findConnectedUser()

    @Nullable
    var playerControlView: PlayerControlView? = null
    private var castPlayer: CastPlayer? = null
    private var mMediaRouteButton: MediaRouteButton? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before the content view exists, so the window is excluded from
        // screenshots and from non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        // A presenter is created only if none was set beforehand, and its view is wired before
        // onCreate receives the extras.
        if (presenter == null) {
            presenter = PlayerPresenter()
            presenter?.view = this
        }
        presenter?.onCreate(intent.extras)

        // On a new instance binding is null, so all view lookup, item parsing and player setup
        // happen inside this block.
        if (binding == null) {
            binding =
                DataBindingUtil.setContentView(
                    this,
                    R.layout.activity_player
                )
            playerControlView = findViewById(R.id.player_control_view)
            surfaceView = findViewById(R.id.surfaceView)
            fullscreenOpen = findViewById(R.id.fullscreenOpen)
            fullscreenClose = findViewById(R.id.fullscreenClose)
            appBarLogo = findViewById(R.id.appBarLogo)
            mMediaRouteButton = findViewById(R.id.media_route_button);
            valueInPixels = resources.getDimension(R.dimen.video_player_height).toInt()
            // Connects the on-screen route button to the Cast route chooser, alongside the menu
            // item set up in onCreateOptionsMenu.
            CastButtonFactory.setUpMediaRouteButton(this, mMediaRouteButton);
            // A tap on the video shows the controls and quality button for 2.8 s.
            surfaceView?.setOnClickListener {
                Log.i(TAG, "surfaceView click")
                showControls()
            }
            fullscreenOpen?.setOnClickListener {
                Log.i(TAG, "click fullscreen open")
                fullscreenShow()
            }
            fullscreenClose?.setOnClickListener {
                Log.i(TAG, "click fullscreenClose")
                fullscreenHide()
            }
            binding?.appBarLogo?.setOnClickListener {
                Log.i(TAG, "click appBarLogo")
                onBackPressed()
            }
            if (intent!=null && intent.extras!=null) {
                Log.i(TAG, "item " + intent?.extras + " | " + intent.extras?.getBundle("itemWidget"))
                val urlAddress = intent?.extras?.getString("urlAddress")
                Log.i(TAG, "urlAddress " + urlAddress)
                // isBlank already covers the empty case; a missing or blank address closes the
                // activity.
                if (urlAddress!=null && !urlAddress.isEmpty() && !urlAddress.isBlank()) {
                    // relative addresses are served from the video CDN
                    val finalUrlAddress = if (urlAddress.contains("https://")) { urlAddress }
                    else { "https://media-cdn.example$urlAddress" }
                    Log.i(TAG, "urlAddress " + finalUrlAddress)
                    // Bundle.getLong returns 0 and getBoolean returns false when the key is
                    // missing, so a missing id reaches the presenter as 0.
                    itemWidget = ItemWidget.serializeArgsPlayer(
                        id = intent?.extras?.getLong("id"),
                        title = intent?.extras?.getString("title"),
                        description = intent?.extras?.getString("description"),
                        category = intent?.extras?.getString("category"),
                        date = intent?.extras?.getString("date"),
                        urlAddress = finalUrlAddress,
                        image = intent?.extras?.getString("image"),
                        live = intent?.extras?.getBoolean("live") ?: false
                    )
                    Log.i(
                        "video",
                        "dev item  " + itemWidget + " | "+itemWidget.urlAddress+" "
                    )
                    if (itemWidget.urlAddress!=null) {
                        url = itemWidget.urlAddress
                    }
                    // Must run after url is assigned, because createPlayer dereferences url with
                    // !!.
                    createPlayer()
                    // Opens a track selection dialog on the selector that createPlayer stored; the
                    // dialog's callback dismisses it.
                    binding?.qualityButton?.setOnClickListener {
                        Log.d(TAG, "log tracks clicked $trackSelector")

                        TrackSelectionDialog.createForTrackSelector(
                            trackSelector!!
                        ) { dismissedDialog -> dismissedDialog.dismiss() }
                            .show(supportFragmentManager, null)
                    }
                    // Builds the session listener that onResume registers; onResume runs after
                    // onCreate, so the listener exists by then.
                    setupCastListener()
                }
                else {
                    // finish() followed by return skips loadData below, which reads itemWidget; it
                    // has not been assigned on this path.
                    finish()
                    return
                }
            } else {

                finish()
                return
            }
        }
        // Long.toInt keeps the low 32 bits, so an id above Int.MAX_VALUE reaches loadData wrapped
        // around.
        presenter?.isLoadingData()
        presenter?.loadData(itemWidget.id!!.toInt())
    }
    /**
     * Builds the local player and its analytics, then sets up cast, which is optional; onCreate
     * calls it only after url is set.
     */
    private fun createPlayer() {
        Log.w(TAG, "createPlayer url=$url")
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "app"))
        val mediaSource: MediaSource = if (url!!.endsWith("m3u8") || url!!.endsWith("m3u") || url!!.contains(".m3u8")) {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        }
        // Kept in a field so the quality dialog can change the selected tracks.
        trackSelector = DefaultTrackSelector(baseContext)
        player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector!!).build()
        // With playWhenReady set, playback starts as soon as enough is buffered. The surface is
        // attached right afterwards so frames are drawn on surfaceView.
        player?.prepare(mediaSource)
        player?.playWhenReady = true
        player?.setVideoSurfaceView(surfaceView)
        // Delivers onIsPlayingChanged and onSeekProcessed to this activity.
        player?.addListener(this)
        Log.i("isDebug", false.toString())
        // Every option must be set before the Plugin is constructed, because the plugin takes the
        // Options object when it is created.
        youboraOptions.setAccountCode("YOUR_ACCOUNT_CODE")
        youboraOptions.setContentCustomDimension1 ("DemoApp")
        youboraOptions.setContentResource(url)
        youboraOptions.setContentTitle(itemWidget.title)
        youboraOptions.setContentId(itemWidget.id.toString())
        youboraOptions.setContentIsLive(itemWidget.live)
        youboraOptions.setContentGenre(itemWidget.id_sport.toString())
        youboraOptions.setContentSeason(itemWidget.id_category.toString())
        youboraOptions.setContentCustomDimension3 (user?.favTeam)
        youboraPlugin = Plugin(youboraOptions, applicationContext)
        youboraPlugin!!.setActivity(this)
        // The adapter wraps the local player so the plugin can report its playback events.
        youboraAdapter = Exoplayer2Adapter(player!!)
        youboraPlugin!!.setAdapter (youboraAdapter)
        try {
            // If this throws, mCastContext stays null. The safe calls below then skip all cast
            // setup, and only local playback remains.
            mCastContext = CastContext.getSharedInstance(this)
        } catch (e: RuntimeException) {
            val cause = e.cause
            Log.e(TAG, "cause "+cause)

        }

        castPlayer = mCastContext?.let { CastPlayer(it) }
        castPlayer?.setSessionAvailabilityListener(this)

        // When mCastContext is null the comparison is null != NO_DEVICES_AVAILABLE, which is true,
        // so the button is made visible in that case too.
        if (mCastContext?.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            mMediaRouteButton?.setVisibility(View.VISIBLE);
        }
        mCastContext?.addCastStateListener(castStateListener)

        // Picks up a session that is already connected, so playback starts in REMOTE mode without
        // waiting for a session callback.
        mCastSession = mCastContext?.sessionManager?.currentCastSession
        if (mCastSession!=null) {
            mCastSession?.let {
                if (it.isConnected) { updatePlaybackLocation(PlaybackLocation.REMOTE) }
                else { updatePlaybackLocation(PlaybackLocation.LOCAL) }
            }
        }
        else {
            updatePlaybackLocation(PlaybackLocation.LOCAL)
        }

    }

    /**
     * Hides the status bar and action bar, forces landscape, hides the content list container and
     * stretches the player frame to fill the screen.
     */
    private fun fullscreenShow() {
        isFullscreen = true
        surfaceView?.layoutParams = paramFullVideo
        val decorView: View = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        supportActionBar?.hide()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        appBarLogo?.visibility = View.GONE
        fullscreenClose?.visibility = View.VISIBLE
        fullscreenOpen?.visibility = View.GONE
        binding?.frameLayoutContainer?.visibility = View.GONE
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        binding?.framelayoutActivity?.layoutParams = params
    }
    /**
     * Undoes fullscreenShow: shows the system UI and action bar, forces portrait and gives the
     * player frame back its valueInPixels height.
     */
    private fun fullscreenHide() {
        val decorView: View = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_VISIBLE
        decorView.systemUiVisibility = uiOptions
        supportActionBar?.show()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        isFullscreen = false
        appBarLogo?.visibility = View.VISIBLE
        fullscreenClose?.visibility = View.GONE
        fullscreenOpen?.visibility = View.VISIBLE
        binding?.frameLayoutContainer?.visibility = View.VISIBLE
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            valueInPixels!!
        )
        binding?.framelayoutActivity?.layoutParams = params
    }

    /**
     * Handler() binds to the calling thread's looper, the main thread here. Each call posts its
     * own hide after 2800 ms, and earlier posts are not cancelled.
     */
    private fun showControls() {
        binding?.playerControlView?.visibility = View.VISIBLE
        binding?.qualityButton?.visibility = View.VISIBLE
        val handler = Handler()
        handler.postDelayed({
            binding?.playerControlView?.visibility = View.GONE
            binding?.qualityButton?.visibility = View.GONE
        }, 2800)
    }
    /**
     * Loads the item on the receiver at position milliseconds, with autoplay as given; it returns
     * silently when there is no session or remote media client.
     */
    private fun loadRemoteMedia(position: Long, autoPlay: Boolean) {
        Log.i(TAG, "loadRemoteMedia "+mCastSession)
        if (mCastSession == null) {
            return
        }
        val remoteMediaClient = mCastSession!!.remoteMediaClient ?: return
        Log.i(TAG, "loadRemoteMedia remoteMediaClient= "+remoteMediaClient)

        remoteMediaClient.load(MediaLoadRequestData.Builder()
                .setMediaInfo(buildMediaQueueItem().getMedia())
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build())

    }

    /**
     * With LOCAL, nothing happens while mPlaybackState is null. PLAYING or BUFFERING restarts
     * local playback, and any other state pauses it. With REMOTE, the local player is paused and
     * the controls are left as they are.
     */
    private fun updatePlaybackLocation(location: PlaybackLocation) {
        mLocation = location
        Log.i(TAG, "updatePlaybackLocation "+mLocation+" | location="+location+" | mPlaybackState="+mPlaybackState)
        if (location == PlaybackLocation.LOCAL) {
            if (mPlaybackState != null) {
                if ( mPlaybackState == PlaybackState.PLAYING || mPlaybackState == PlaybackState.BUFFERING) {
                    startControllersTimer()
                } else {
                    pausePlayer()
                }
            }
        } else {
            // With REMOTE, local playback stops so the receiver plays alone. Passing false to
            // updateControllersVisibility changes nothing.
            player?.playWhenReady = false
            updateControllersVisibility(false)
        }}

    private fun startControllersTimer() {
        // In REMOTE mode local playback is not restarted; otherwise this goes straight to
        // startPlayer.
        if (mLocation == PlaybackLocation.REMOTE) { return }
        startPlayer()
    }


    /**
     * Only true has an effect: it shows the action bar and controls. supportActionBar!! throws
     * when the activity has no action bar.
     */
    private  fun updateControllersVisibility(show: Boolean) {
        if (show) {
            supportActionBar!!.show()
            showControls()
        }
    }
    private fun setupCastListener() {
        Log.i(TAG, "setupCastListener()")
        // The listener is built once per onCreate and registered or removed by onResume and
        // onPause on the shared session manager.
        mSessionManagerListener = object : SessionManagerListener<CastSession> {

            // Ending a session stops the receiver's media, switches back to local mode and closes
            // the activity.
            override fun onSessionEnded(session: CastSession?, error: Int) {
                Log.i(TAG, "onSessionEnded "+session+" ")
                session?.let{
                    val remoteMediaClient = it.remoteMediaClient
                    remoteMediaClient?.stop()
                }
                onApplicationDisconnected()
                finish()
            }

            // A resumed session is treated like a new one.
            override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
                Log.i(TAG, "onSessionResumed "+session)
                session?.let{
                    onApplicationConnected(it)
                }
            }

            // A failed resume or start drops back to local mode without closing the activity.
            override fun onSessionResumeFailed(session: CastSession?, error: Int) {
                Log.i(TAG, "onSessionResumeFailed "+session)
                onApplicationDisconnected()
            }

            override fun onSessionStarted(session: CastSession?, sessionId: String) {
                Log.i(TAG, "onSessionStarted "+session)
                session?.let{
                    onApplicationConnected(it)
                }
            }

            override fun onSessionStartFailed(session: CastSession?, error: Int) {
                Log.i(TAG, "onSessionStartFailed "+session)
                onApplicationDisconnected()
            }

            override fun onSessionStarting(session: CastSession?) {

            }

            override fun onSessionEnding(session: CastSession?) {
                Log.w(TAG, "onSessionEnding "+session)
            }

            override fun onSessionResuming(session: CastSession?, sessionId: String) {
            }

            override fun onSessionSuspended(session: CastSession?, reason: Int) {
            }

            // Stores the session; any further step runs only when mSelectedMedia is set. If local
            // playback is PLAYING, it is paused and the receiver starts at the local position with
            // autoplay, for example 45000 ms starts at 45 s. Otherwise the state is marked IDLE
            // and the location switches to REMOTE.
            private fun onApplicationConnected(castSession: CastSession) {
                Log.i(TAG, "onApplicationConnected "+castSession+" ")

                try {
                    mCastSession = castSession
                    if (mSelectedMedia != null) {
                        Log.i(TAG, "onApplicationConnected mSelectedMedia= "+mSelectedMedia.toString()+" ")

                        if (mPlaybackState == PlaybackState.PLAYING) {
                            pausePlayer()
                            player?.currentPosition?.let {
                                Log.i(TAG, "player?.currentPosition "+player?.currentPosition)
                                loadRemoteMedia(it, true)
                            }

                            return
                        } else {
                            mPlaybackState = PlaybackState.IDLE
                            updatePlaybackLocation(PlaybackLocation.REMOTE)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // updatePlaybackLocation runs before the state is reset to IDLE, so it acts on the
            // previous state: PLAYING restarts local playback and null does nothing. The options
            // menu is then rebuilt.
            private fun onApplicationDisconnected() {
                Log.i(TAG, "onApplicationDisconnected() ")
                try {
                    updatePlaybackLocation(PlaybackLocation.LOCAL)
                    mPlaybackState = PlaybackState.IDLE
                    mLocation = PlaybackLocation.LOCAL
                    invalidateOptionsMenu()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
    /**
     * Switches the stateful layout between its progress view and its content.
     */
    override fun showLoadingData(isLoading: Boolean) {
        Log.i(TAG, "showLoadingData $isLoading")
        if(isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    /**
     * The current item is inserted at index 0 so it is listed above the widgets loaded by the
     * presenter, in a vertical list.
     */
    override fun showPage(widgetViewModel: WidgetViewModel) {
        val item: Widget = Widget.createContentPlayer(itemWidget)
        widgetViewModel.widgets.add(0, item)
        // Throws if the presenter is null (after onDestroy).
        adapter = LayoutAdapter(widgetViewModel, presenter!!)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // If the layout has no recyclerView, the adapter is still built but is not attached to any
        // view.
        if (recyclerView != null) {
            val linearLayoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapter
        }

    }
}
