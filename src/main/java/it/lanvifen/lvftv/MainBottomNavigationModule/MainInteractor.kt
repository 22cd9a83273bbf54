/*
 * Keeps the signed-in user's session alive for the main screen. findUser subscribes to logout
 * notifications, loads the stored user, and either reports that nobody is logged in or asks the
 * server to refresh that user, and the login callbacks then feed currentUser. Setting a user
 * starts an 8-minute timer that calls performRefreshSession, while setting null stops it, deletes
 * the local user and announces the change. unregister cancels the timer, removes the logout
 * receiver and drops the output.
 */
package it.lanvifen.lvftv.MainBottomNavigationModule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.LoginInteractor
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User

import java.util.Date
import java.util.Timer
import java.util.TimerTask

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class MainInteractor(output: LoginContracts.InteractorOutput?, context: Context?) : LoginInteractor(output), MainContracts.Interactor {

    private val TAG = "MainInteractor"

    /**
     * Set to null by unregister so no output callback fires afterward.
     */
    override var output: LoginContracts.InteractorOutput? = output
    override var context: Context? = context

    var currentUser: User? = null
        set(value) {
            // Clearing the user always posts UserStatusChanged, even when it was already null.
            if (value == null) {
                timer?.cancel()
                timer = null
                localDataManager?.deleteLocalUser()
                ObservableCenter.postNotification(this.context!!, NotificationType.UserStatusChanged, null)
            } else {
                // A user that is not equal to the current one posts UserStatusChanged; an equal
                // one posts nothing but keeps the timer running.
                if (value != field) {
                    ObservableCenter.postNotification(this.context!!, NotificationType.UserStatusChanged, null)
                }

                Log.i(TAG, "refreshExipresIn | " + "")

                // Set before the timer's first run, which reads it at once on its own thread.
                field = value
                // Only one timer exists at a time, and later user updates reuse it; with delay 0
                // the first check runs at once, then every PERIOD.
                if (timer == null) {
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            performRefreshSession()
                        }
                    }, 0, PERIOD)
                }
            }
            field = value
        }

    /**
     * A logout notification ends the session through the remote interactor.
     */
    private val logoutResponseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            performLogout()
        }
    }

    override fun unregister() {
        this.output = null
        timer?.cancel()
        timer = null
        ObservableCenter.removeObserver(this.context, logoutResponseReceiver)
    }

    /**
     * 1000 * 60 * 8 = 480,000 ms between refresh checks.
     */
    private val PERIOD = 1000 * 60 * 8L // 8 mins

    var timer : Timer? = null

    override fun remoteLoginCompletedWithUser(user: User) {
        super.remoteLoginCompletedWithUser(user)
        this.currentUser = user
    }

    override fun userDisconnectedFromServer() {
        super.userDisconnectedFromServer()
        this.currentUser = null
    }

    override fun remoteLoginFailedWithError(error: Error?) {
        super.remoteLoginFailedWithError(error)
        this.currentUser = null
    }

    override fun findUser() {


        // Registered here, so logout notifications are handled only after findUser has run;
        // unregister removes the receiver.
        ObservableCenter.addObserver(this.context!!, NotificationType.UserLoggedOut, logoutResponseReceiver)

        this.currentUser = localDataManager?.findConnectedUser()

        if (currentUser == null) {
            output?.userNotLogged()
        } else {
            remoteInteractor?.refreshUserWithServer(currentUser!!)
        }
    }

    fun performRefreshSession() {
        Log.i(TAG, "perform Refresh  RefreshSession ???")

        // Read once: the main thread may clear currentUser while this runs on the timer thread.
        val user = currentUser
        if (user != null) {

            Log.i("Refresh", Date().toString())
            Log.i("Refresh", user.lastConnection!!.toString())

            // Age of the last connection, cut to whole minutes by integer division: 9 min 59 s
            // gives 9 and is not refreshed, 10 min gives 10 and is. lastConnection must be set, or
            // !! throws on the timer thread.
            val diff = Date().time - user.lastConnection!!.time
            val diffSec = diff / 1000
            val minutes = diffSec / 60


            print(minutes)

            Log.i("Refresh", "min $minutes | diffSec $diffSec | diffMs $diff")


            // With checks every 8 minutes, a session is refreshed at the first check that finds it
            // more than 9 whole minutes old.
            if (minutes > 9) {
                Log.i("Refresh", "SI")
                remoteInteractor?.refreshUserWithServer(user)
            }
        } else {
            Log.i("Refresh", "NO")

            // Runs on the timer thread, so the output is called off the main thread here.
            output?.userNotLogged()
        }
    }

    /**
     * Does nothing when no user is set.
     */
    fun performLogout() {
        // Performed if user is connected
        if (currentUser != null) {
            remoteInteractor?.logoutUser(currentUser!!)
        }
    }
}
