/*
 * Covers playback end to end: signing in, tapping a card on one of Home's rows, and following the
 * activity the tap starts into the player, the not-started screen or a server message dialog. Two
 * helpers find a card by its visible title, one through the first row's slider and its
 * contentButton, the other through a chosen row's inner list, and both return the main activity so
 * a test can wait for and follow the next started activity. Other tests launch PlayerActivity
 * directly with playerIntent and check controls, casting through StandInCastDevice, address
 * handling, reminders and cleanup on destroy.
 */
package it.lanvifen.lvftv

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.EmptyPlayer.View.EmptyPlayerActivity
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.Player.PlayerActivity
import it.lanvifen.lvftv.Player.Track.TrackSelectionDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import standin.cast.StandInCastDevice

class VideoTest : AppTest() {

    /** Opens Home and taps "Guarda ora" on the slider's card of the given title. */
    private fun watchFromHome(email: String, password: String, title: String): MainActivity {
        val main = signIn(email, password).get()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows can be read only after the list has an adapter, so the slider in row 0 is looked up
        // once one is set.
        waitUntil { home.adapter != null }
        val slider = rows(home)[0].findViewById<RecyclerView>(R.id.recyclerViewSlider)
        // single fails the test when no card or more than one card shows the title, so each title
        // used must appear on exactly one slider card.
        val card = rows(slider).single { texts(it).contains(title) }
        tap(card.findViewById(R.id.contentButton))
        return main
    }

    /** Signs in, opens Home and taps the card of the given title in the list of the given row. */
    private fun tapOnHome(email: String, password: String, row: Int, list: Int, title: String): MainActivity {
        val main = signIn(email, password).get()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { home.adapter != null }
        // rows is applied twice: first to Home's rows, then to the inner list found by id inside
        // the chosen row; for example row 2 with hilights_recycler_view gives the highlight cards.
        tap(rows(rows(home)[row].findViewById(list)).single { texts(it).contains(title) })
        return main
    }

    /**
     * Every player intent carries the same content id, title and date; only the address differs
     * between tests, and a blank one checks that the screen closes.
     */
    private fun playerIntent(url: String) = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
        .putExtra("id", 101L).putExtra("title", "Bergamo - Conegliano").putExtra("date", "Thu 17 Dec, 18:00").putExtra("urlAddress", url)

    @Test
    fun liveContentOpensThePlayerOnItsStream() {
        val main = watchFromHome("mario.rossi@example.com", "Pallavolo1", "Bergamo - Conegliano")
        // peekNextStartedActivity leaves the intent queued, so it is still there when follow opens
        // the started screen.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).peekNextStartedActivity()
        assertEquals("https://media-cdn.example/hls/101/master.m3u8", started.getStringExtra("urlAddress"))
        assertTrue(started.getBooleanExtra("live", false))
        val player = follow(main, PlayerActivity::class.java).get()
        val media = player.player!!.currentMediaItem!!.playbackProperties!!
        assertEquals("https://media-cdn.example/hls/101/master.m3u8", media.uri.toString())
        // The address ending in .m3u8 is given the HLS MIME type, while the .mp4 address in the
        // controls test below gets none.
        assertEquals(MimeTypes.APPLICATION_M3U8, media.mimeType)
        assertTrue(player.player!!.playWhenReady)

        // Below the video: the content's row, then the server's related widgets.
        val related = player.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { related.adapter != null }
        val rows = rows(related)
        // Rows are compared by their class's simple name, so both the count and the order (the
        // content's own row first, then the related widgets) are checked.
        assertEquals(listOf("ContentPlayerCell", "HilightsCell"), rows.map { it.javaClass.simpleName })
        assertTrue(texts(rows[0]).contains("Bergamo - Conegliano"))
        assertTrue(texts(rows[1]).contains("Potrebbe interessarti"))
    }

    @Test
    fun pendingContentOpensTheNotStartedScreen() {
        val main = watchFromHome("mario.rossi@example.com", "Pallavolo1", "Scandicci - Novara")
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val empty = follow(main, EmptyPlayerActivity::class.java).get()
        assertTrue(texts(empty).contains(empty.getString(R.string.eventNotStarted)))
        val related = empty.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { related.adapter != null }
        assertTrue(texts(rows(related)[1]).contains("Bergamo - Conegliano"))

        // A related live video replaces this screen with its player.
        val card = rows(rows(related)[1].findViewById(R.id.hilights_recycler_view)).first()
        tap(card)
        waitUntil { shadowOf(empty).peekNextStartedActivity() != null }
        // The not-started screen finishes as it starts the player, so the player is followed from
        // this screen rather than from main.
        assertTrue(empty.isFinishing)
        follow(empty, PlayerActivity::class.java)
    }

    @Test
    fun premiumContentWithoutSubscriptionShowsTheServersMessage() {
        val main = tapOnHome("giulia.bianchi@example.com", "Schiacciata2", 2, R.id.hilights_recycler_view, "Highlights Bergamo - Firenze")
        waitUntil { messageDialog() != null }
        assertTrue(messageDialog()!!.contains("Abbonamento richiesto"))
        // No activity was started: for a user without a subscription the premium tap shows only
        // the server's dialog.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun playerControlsFullscreenQualityAndBack() {
        signIn("mario.rossi@example.com", "Pallavolo1")
        val player = launch(PlayerActivity::class.java, playerIntent("https://media-cdn.example/vod/103.mp4")).get()
        // A plain .mp4 address leaves the MIME type null, so ExoPlayer infers the format from the
        // content itself.
        assertEquals(null, player.player!!.currentMediaItem!!.playbackProperties!!.mimeType)
        val controls = player.findViewById<View>(R.id.player_control_view)
        val quality = player.findViewById<View>(R.id.quality_button)
        // Tapping the video surface shows both the controls and the quality button; tapping
        // quality then adds a TrackSelectionDialog fragment.
        tap(player.findViewById(R.id.surfaceView))
        assertEquals(View.VISIBLE, controls.visibility)
        assertEquals(View.VISIBLE, quality.visibility)

        tap(quality)
        assertTrue(player.supportFragmentManager.fragments.any { it is TrackSelectionDialog })

        tap(player.findViewById(R.id.fullscreenOpen))
        // Fullscreen hides the container below the video and shows the close button in place of
        // the open one; closing shows the container again.
        assertEquals(View.GONE, player.findViewById<View>(R.id.frame_layout_container).visibility)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.fullscreenClose).visibility)
        tap(player.findViewById(R.id.fullscreenClose))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.frame_layout_container).visibility)

        // After 3000 ms on the idle clock with no further tap the controls hide again; the logo
        // then acts as back and finishes the activity.
        idleFor(3000)
        assertEquals(View.GONE, controls.visibility)
        tap(player.findViewById(R.id.appBarLogo))
        assertTrue(player.isFinishing)
    }

    @Test
    fun castingHandsTheContentToTheDeviceUntilItDisconnects() {
        signIn("mario.rossi@example.com", "Pallavolo1")
        val player = launch(PlayerActivity::class.java, playerIntent("https://media-cdn.example/hls/101/master.m3u8")
            .putExtra("description", "Serie A1").putExtra("image", "https://media-cdn.example/img/101.jpg").putExtra("live", true)).get()
        player.player!!.seekTo(42_000)
        idleFor(100)
        // connect fires the session listeners the app registered, and the content is on the device
        // afterwards, as getMedia shows.
        StandInCastDevice.connect()
        val media = StandInCastDevice.getMedia()!!
        assertEquals("https://media-cdn.example/hls/101/master.m3u8", media.contentId)
        // The title, description and image extras reach the cast metadata as its title, its album
        // artist and its single image URL.
        assertEquals(listOf("Bergamo - Conegliano", "Serie A1", "https://media-cdn.example/img/101.jpg"), listOf(
            media.metadata!!.getString(MediaMetadata.KEY_TITLE), media.metadata!!.getString(MediaMetadata.KEY_ALBUM_ARTIST),
            media.metadata!!.images.single().url.toString()))
        val session = CastContext.getSharedInstance(player).sessionManager.currentCastSession!!
        // The device's reported position must equal the app player's position, so the 42000 ms
        // seek carries over into the cast.
        assertEquals(player.player!!.currentPosition, session.remoteMediaClient.approximateStreamPosition)
        assertTrue(StandInCastDevice.isPlaying())

        // Ending the session clears the device's media and closes the player screen.
        StandInCastDevice.disconnect()
        assertNull(StandInCastDevice.getMedia())
        assertTrue(player.isFinishing)
    }

    @Test
    fun aRelativeAddressIsServedFromTheVideoCdn() {
        signIn("mario.rossi@example.com", "Pallavolo1")
        val player = launch(PlayerActivity::class.java, playerIntent("/hls/101/master.m3u8")).get()
        assertEquals("https://media-cdn.example/hls/101/master.m3u8", player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        // A blank address (a single space) gives the player nothing to play, so the screen closes
        // itself.
        val none = launch(PlayerActivity::class.java, playerIntent(" ")).get()
        assertTrue(none.isFinishing)
        // The not-started screen without an event closes too.
        assertTrue(launch(EmptyPlayerActivity::class.java).get().isFinishing)
    }

    @Test
    fun aReminderBecomesANotificationThatOpensMain() {
        signIn("mario.rossi@example.com", "Pallavolo1")
        val controller = launch(EmptyPlayerActivity::class.java, playerIntent("").putExtra("errorTitle", "x"))
        // The date string has no year, so the expected trigger below is built in the current year.
        val event = ItemWidget.serializeArgsPlayer(106L, "Brescia - Messina", null, "Serie A2", "Sun 20 Dec, 17:00", null, null, false)
        controller.get().didSelectReminderAction(event)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        // Expected trigger: 20 December of this year at 16:55, five minutes before the 17:00
        // start; seconds are zeroed and the check below compares whole minutes (milliseconds /
        // 60000), so the alarm's seconds do not matter.
        val expected = java.util.Calendar.getInstance().apply {
            set(get(java.util.Calendar.YEAR), java.util.Calendar.DECEMBER, 20, 16, 55, 0)
        }
        assertEquals(expected.timeInMillis / 60000, alarm.triggerAtTime / 60000)

        // Pausing and stopping first leaves the screen in the background when the alarm fires.
        controller.pause().stop()
        // send fires the alarm's PendingIntent at once, as the alarm manager would at the trigger
        // time; idleFor then runs the work it queued on the main looper.
        alarm.operation!!.send()
        idleFor(100)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        val notification = notifications.single()
        assertEquals("Sta per iniziare: Serie A2", shadowOf(notification).contentText)
        // savedIntents are the intents the notification's PendingIntent was built from; the last
        // one is the screen a tap on the notification opens.
        val opens = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, opens.component!!.className)

        // The reminder toggled off leaves no alarm.
        controller.get().didSelectReminderAction(event)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun aLongCardOpensItsVideo() {
        val main = tapOnHome("mario.rossi@example.com", "Pallavolo1", 4, R.id.long_recycler_view, "Dietro la rete")
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("https://media-cdn.example/vod/501.mp4", follow(main, PlayerActivity::class.java).get().url)
    }

    @Test
    fun closingThePlayerReleasesItAndItsListeners() {
        // The listener list is package-private in standin.cast, so it is read by reflection; its
        // size before launch is the baseline the last check compares against.
        val castListeners = StandInCastDevice::class.java.getDeclaredField("stateListeners").apply { isAccessible = true }.get(null) as List<*>
        val listening = castListeners.size
        val controller = launch(PlayerActivity::class.java, playerIntent("https://media-cdn.example/hls/101/master.m3u8"))
        val player = controller.get().player!!
        controller.pause().stop().destroy()
        // The playback thread belongs to the player's internal looper; join waits up to 5 s for it
        // to end, and the next line fails if it is still running.
        val playback = player.playbackLooper.thread
        playback.join(5000)
        assertFalse(playback.isAlive)
        // After destroy no observer may remain for user status changes.
        assertEquals(0, observers(NotificationType.UserStatusChanged))
        assertEquals(listening, castListeners.size)
    }
}
