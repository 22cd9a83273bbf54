/*
 * Drives the main activity's account screen and session logic against the server reached through
 * BaseRemoteInteractor's apiService. Tests sign in with one of two accounts, one with a
 * subscription and one without, then act through the bottom navigation, taps and dialogs, waiting
 * for asynchronous loads before asserting. The view helpers read from main, so a sign-in must set
 * it first. Later tests cover token refresh timing, logout and a refused refresh against the
 * stored user, then user and subscription parsing.
 */
package it.lanvifen.lvftv

import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginActivity
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.MainBottomNavigationModule.MainInteractor
import it.lanvifen.lvftv.MainBottomNavigationModule.MainPresenter
import it.lanvifen.lvftv.Models.Subscription
import it.lanvifen.lvftv.Models.User

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AccountAndSessionTest : AppTest() {

    private lateinit var main: MainActivity

    /**
     * Opens the account tab through the bottom navigation and returns once the name field has
     * text, so the profile has loaded before assertions read fields.
     */
    private fun openAccount(email: String, password: String) {
        main = signIn(email, password).get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        idleFor(100)
        val profile = main.findViewById<TextView>(R.id.name_text_field)
        waitUntil { profile.text.isNotEmpty() }
    }

    private fun field(id: Int) = main.findViewById<TextView>(id).text.toString()

    /**
     * The casts throw ClassCastException if main's presenter or interactor is of another type.
     */
    private fun session(): MainInteractor = (main.presenter as MainPresenter).interactor as MainInteractor

    private fun storedUser(): User? {
        // Clearing the in-memory user makes findConnectedUser read from storage, so the result
        // shows what was persisted.
        UserLocalDataManager.instance.currentUser = null
        return UserLocalDataManager.instance.findConnectedUser()
    }

    @Test
    fun accountShowsProfileAndLastSubscription() {
        openAccount("mario.rossi@example.com", "Pallavolo1")
        assertEquals(listOf("mario.rossi@example.com", "Mario", "Rossi", "Italiana", "Volley Bergamo", "17/05/1990"),
            listOf(R.id.email_text_field, R.id.name_text_field, R.id.surname_text_field, R.id.nationality_text_field,
                R.id.team_text_field, R.id.birthday_text_field).map { field(it) })
        // The server's expiry is 22:00 UTC, 180 days from today, shown as the day it is here.
        val day = LocalDate.now().plusDays(180)
        val expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear() zeroes seconds and milliseconds too; the expected text is formatted in the
            // JVM's default zone, where at UTC+2 22:00 UTC is already midnight of the next day.
            clear()
            set(day.year, day.monthValue - 1, day.dayOfMonth, 22, 0)
        }
        // Profilo is the tab first shown: its panel alone, the subscription panel hidden.
        assertTrue(main.findViewById<View>(R.id.profile_layout_id).isShown)
        assertFalse(main.findViewById<View>(R.id.subscription_layout_id).isShown)
        assertEquals("Pass Stagionale", field(R.id.subscription_text_field))
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN).format(expiry.time), field(R.id.expiry_text_field))
    }

    @Test
    fun aRotatedAccountBuildsItsViewsForTheNewActivity() {
        val controller = signIn("mario.rossi@example.com", "Pallavolo1")
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        idleFor(100)
        waitUntil { controller.get().findViewById<TextView>(R.id.name_text_field).text.isNotEmpty() }
        // Copying the configuration and changing only the orientation applies a rotation; main is
        // then reread from the controller.
        controller.configurationChange(Configuration(controller.get().resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        main = controller.get()
        // The field's context being the new activity shows the fragment built fresh views instead
        // of keeping ones tied to the old instance.
        assertSame(main, main.findViewById<TextView>(R.id.name_text_field).context)
        waitUntil { field(R.id.subscription_text_field) == "Pass Stagionale" }
    }

    @Test
    fun anAccountWhoseServerSessionEndedStopsLoading() {
        main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        settle()
        // The server ends the session, as a logout on another device does.
        BaseRemoteInteractor().apiService.logoutUser(hashMapOf("token" to session().currentUser!!.getAccessToken())).execute()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_account
        val stateful = main.findViewById<ViewGroup>(R.id.stateful_layout)
        // Passes once no direct child of the stateful layout is a visible ProgressBar, so loading
        // has ended despite the ended session.
        waitUntil { (0 until stateful.childCount).map { stateful.getChildAt(it) }.none { it is ProgressBar && it.isShown } }
    }

    @Test
    fun aUserWithoutSubscriptionSeesTheProfileAndAnEmptySubscription() {
        openAccount("giulia.bianchi@example.com", "Schiacciata2")
        assertEquals("Giulia", field(R.id.name_text_field))
        assertEquals("", field(R.id.subscription_text_field))
    }

    @Test
    fun profileAndSubscriptionButtonsSwitchThePartsAndTheDatePickerSetsTheBirthday() {
        openAccount("mario.rossi@example.com", "Pallavolo1")
        val profile = main.findViewById<Button>(R.id.btn_profile)
        val subscription = main.findViewById<Button>(R.id.btn_subscription)
        tap(subscription)
        // After the tap only the subscription panel is visible and its button takes the title
        // color, the profile button the unchecked color; tapping profile reverses it.
        assertEquals(View.GONE, main.findViewById<View>(R.id.profile_layout_id).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.subscription_layout_id).visibility)
        // The and mask checks only the bold bit, ignoring other style bits.
        assertEquals(Typeface.BOLD, subscription.typeface.style and Typeface.BOLD)
        assertEquals(main.getColor(R.color.colorTitle), subscription.currentTextColor)
        assertEquals(main.getColor(R.color.colorNotChecked), profile.currentTextColor)
        tap(profile)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.profile_layout_id).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.subscription_layout_id).visibility)
        assertEquals(main.getColor(R.color.colorTitle), profile.currentTextColor)

        tap(main.findViewById(R.id.birthday_text_field))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months count from zero, so 1991, JUNE, 3 appears as 03/06/1991.
        picker.updateDate(1991, Calendar.JUNE, 3)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idleFor(100)
        assertEquals("03/06/1991", field(R.id.birthday_text_field))
    }

    @Test
    fun logoutClearsTheUserOpensLoginAndEndsTheServerSession() {
        openAccount("mario.rossi@example.com", "Pallavolo1")
        // Settling lets the refresh Main runs at start finish, so the token read next is the one
        // logout ends.
        settle()
        val token = session().currentUser!!.getBearToken()
        tap(main.findViewById(R.id.logout_button))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("method=logout") })
        assertNull(storedUser())
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The mask ignores other flags, requiring only that both NEW_TASK and CLEAR_TASK are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            login.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        val api = BaseRemoteInteractor().apiService
        // The old token is polled until the server answers 401, since the server-side logout may
        // land after the tap returns.
        waitUntil { api.getMySubscriptions(mapOf("Authorization" to token)).execute().code() == 401 }
    }

    @Test
    fun theSessionIsRefreshedAfterNineMinutesAndKeptForLaterRequests() {
        val controller = signIn("mario.rossi@example.com", "Pallavolo1")
        main = controller.get()
        // Main refreshes the session as it starts; then the timer's rule decides.
        settle()
        val user = session().currentUser!!
        val first = user.getAccessToken()
        // Five minutes is under nine, so this run must leave the token unchanged; the 500 ms idle
        // gives any call time to land.
        user.lastConnection = Date(System.currentTimeMillis() - 5 * 60_000)
        session().performRefreshSession()
        idleFor(500)
        assertEquals(first, user.getAccessToken())

        // Ten minutes is past nine, so this run must fetch a new token, then checked in storage
        // and against the server.
        user.lastConnection = Date(System.currentTimeMillis() - 10 * 60_000)
        session().performRefreshSession()
        waitUntil { user.getAccessToken() != first }
        assertEquals(user.getAccessToken(), storedUser()!!.getAccessToken())
        val api = BaseRemoteInteractor().apiService
        assertEquals(200, api.getMySubscriptions(mapOf("Authorization" to user.getBearToken())).execute().code())

        // Closing Main stops its refresh timer.
        val interactor = session()
        // The interactor was taken before the destroy, since session() goes through main;
        // afterwards its timer must be null.
        controller.pause().stop().destroy()
        assertNull(interactor.timer)
    }

    @Test
    fun aRefusedRefreshDisconnectsTheUser() {
        main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        settle()
        val user = session().currentUser!!
        // A refresh token the server refuses, plus a connection ten minutes old, makes the next
        // run try a refresh and be turned down.
        user.jwt!!.refreshToken = "RT-revoked"
        user.lastConnection = Date(System.currentTimeMillis() - 10 * 60_000)
        session().performRefreshSession()
        waitUntil { session().currentUser == null }
        assertNull(storedUser())
        // A timer run that finds no user does nothing.
        session().performRefreshSession()
    }

    @Test
    fun aChangedUserMakesHomeReload() {
        main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for an adapter and two more seconds lets the first load finish before the user
        // changes.
        waitUntil { home.adapter != null }
        idleFor(2000)
        val shown = home.adapter
        UserLocalDataManager.instance.saveLocalUser(User(JsonParser.parseString("""{"id": 43, "first_name": "Giulia"}""").asJsonObject))
        ObservableCenter.postNotification(main, NotificationType.UserStatusChanged, null)
        // !== compares identity: the list must get a new adapter instance, not new data in the old
        // one.
        waitUntil { home.adapter !== shown }
    }

    @Test
    fun storedUserReadsBackWithItsLastConnection() {
        val user = User(JsonParser.parseString("""{"id": 42, "first_name": "Mario", "email": "m@example.com"}""").asJsonObject)
        // Reading back an equal Date shows the stored last connection keeps millisecond precision.
        user.lastConnection = Date(1_700_000_000_000)
        UserLocalDataManager.instance.saveLocalUser(user)
        val read = storedUser()!!
        assertEquals("Mario", read.firstname)
        assertEquals(Date(1_700_000_000_000), read.lastConnection)
    }

    @Test
    fun subscriptionsParseTheirFieldsAndShowTheExpiryDay() {
        val subscriptions = Subscription.createSubscriptions(JsonParser.parseString("""[
            {"name_product": "Pass", "active": true, "id_order": 5, "expiration": "2025-06-30T10:00:00Z"},
            {"name_product": "Altro", "expiration": "presto"}]""").asJsonArray).toList()
        assertEquals(listOf("Pass", "Altro"), subscriptions.map { it.nameProduct })
        // An ISO expiry becomes dd/MM/yyyy, here 30/06/2025, while text that is not a date, like
        // presto, is kept.
        assertEquals(listOf("30/06/2025", "presto"), subscriptions.map { it.expiration })
        assertEquals(5L, subscriptions[0].idOrder)
        // The second entry has no active key; assertNotEquals accepts false or null there.
        assertNotEquals(true, subscriptions[1].active)
    }
}
