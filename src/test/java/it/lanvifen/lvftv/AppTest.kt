package it.lanvifen.lvftv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.BaseActivity.ApiClient
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginActivity
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

import okhttp3.OkHttpClient

import standin.StandInServer
import standin.cast.ShadowCastContext
import standin.cast.ShadowCastSession
import standin.cast.ShadowRemoteMediaClient
import standin.cast.ShadowSession
import standin.cast.ShadowSessionManager

import java.time.Duration

/**
 * Base of the tests that run the app: the stand-in server in-process, the app pointed at it, no
 * stored user, the translation table loaded, and the stand-in Cast device in reach.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class, ShadowRemoteMediaClient::class])
abstract class AppTest {

    companion object {
        const val FRAME_MS = 16L

        val server: StandInServer by lazy {
            StandInServer().start().also { System.setProperty("lvftv.api", it.url) }
        }
    }

    @Before
    fun startApp() {
        server
        // Each test is a new process of the app: no receiver of an earlier one is left.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // Frames come only as the clock moves, so endless animations (the loading dialog's) let
        // the looper go idle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS))
        UserLocalDataManager.instance.deleteLocalUser()
        Translation().loadTranslation(RuntimeEnvironment.getApplication())
    }

    /** Lets the requests under way reach their screens: before the next test starts, and where a test needs it. */
    @After
    fun settle() {
        val dispatcher = (ApiClient.getClient().callFactory() as OkHttpClient).dispatcher()
        waitUntil { dispatcher.runningCallsCount() == 0 }
        idleFor(500)
    }

    /** Runs the main looper, so that server replies are handled, until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(10)
            idleFor(10)
        }
    }

    /** Lets the given time pass on the app's clock, frame by frame, running what was due in it. */
    fun idleFor(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, FRAME_MS)))
            left -= FRAME_MS
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The activity the given one started last, launched as Android would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val next = shadowOf(from).nextStartedActivity
        check(next?.component?.className == type.name) { "started $next, not ${type.name}" }
        return launch(type, next)
    }

    /** Each row of the list, scrolled into view and laid out, as the rows a person scrolls through. */
    fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map {
        list.scrollToPosition(it)
        idleFor(100)
        list.findViewHolderForAdapterPosition(it)!!.itemView
    }

    /** Taps the view after a second, as a person would: several buttons ignore quicker taps. */
    fun tap(view: View) {
        idleFor(1000)
        check(view.performClick()) { "nothing handles a tap on $view" }
        idleFor(100)
    }

    /** Types the text into the activity's field with the given id. */
    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /** The texts on screen under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The texts of the app's message dialog (dialog_alert_custom) while it shows, else null. */
    fun messageDialog(): List<String>? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<TextView>(R.id.dialog_title)?.text?.isNotEmpty() == true
    }?.let { texts(it.window!!.decorView) }

    /** How many receivers the app's in-process notifications of this type reach. */
    fun observers(type: NotificationType): Int {
        val actions = LocalBroadcastManager::class.java.getDeclaredField("mActions").apply { isAccessible = true }
        val receivers = (actions.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())) as Map<*, *>)[type.name]
        return (receivers as List<*>?)?.size ?: 0
    }

    /** Signs in through the login screen, as a user would, and returns the Main screen. */
    fun signIn(email: String, password: String): ActivityController<MainActivity> {
        val login = launch(LoginActivity::class.java).get()
        type(login, R.id.email_text_field, email)
        type(login, R.id.password_text_field, password)
        tap(login.findViewById(R.id.enter_button))
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return follow(login, MainActivity::class.java)
    }
}
