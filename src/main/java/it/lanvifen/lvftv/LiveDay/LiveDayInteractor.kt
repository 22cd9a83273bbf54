/*
 * Decides for each request whether live events can be served from the local cache or must be
 * fetched remotely, and feeds remote results back into the same decision. It keeps the active
 * filter, the date and the connected user as state, and the cache's check flag marks whether the
 * cached widgets match that filter. A remote reply is saved locally and findLiveEvents runs again,
 * which then finds the flag set and delivers the cache. A change of connected user empties the
 * cache so that the next request fetches again.
 */
package it.lanvifen.lvftv.LiveDay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.jalvelor.app.Models.ViewModel.Widget
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.LiveFilterCategory
import it.lanvifen.lvftv.Models.User
import java.util.Date

class LiveDayInteractor (var output: LiveDayContracts.InteractorOutput?) : LiveDayContracts.Interactor, LiveDayContracts.RemoteDataManagerOutput {
    override var context: Context? = null
        set(value) {
            // a null context is ignored
            if (value != null) {
                field = value
                ObservableCenter.addObserver(field, NotificationType.UserStatusChanged, userStatusChanged)
            }
        }

    var currentUser:User? = null
    var liveFilter: LiveFilterCategory? = null
    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    private val TAG = "LiveDayInteractor"
    var localDataManager: LiveDayContracts.LocalDataManager = LiveDayLocalDataManager()
    var remoteDataManager: LiveDayContracts.RemoteDataManager = LiveDayRemoteDataManager(this)
    lateinit var date: Date

    /**
     * Runs on user-status notifications. It does nothing when the connected user equals the one
     * recorded at the last findLiveEvents; otherwise it clears the cache, which resets its check
     * flag, and tells the output to refresh.
     */
    private val userStatusChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (currentUser == userLocalDataManager.findConnectedUser()) {
                return
            }

            localDataManager.clearEvents()
            output?.refreshingEvents()
        }
    }

    override fun unregister() {
        this.output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    override fun findLiveEvents(date: Date, filter: LiveFilterCategory?) {
        Log.i(TAG, "findLiveEvents filter " + filter)
        this.currentUser = this.userLocalDataManager.findConnectedUser()

        this.date = date
        // On the first call, adopt the filter and serve the cache if it is already checked.
        // Otherwise mark it, show loading and start a remote fetch, whose result comes back
        // through foundWidgets.
        if (this.liveFilter == null) {
            this.liveFilter = filter
            val events = this.localDataManager.retrieveLocalWidgets(this.liveFilter)
            Log.i(TAG, "events " + events+" | check: " + events.check +" | " + liveFilter + " ")
            if ( events.check ) {
                this.output?.foundWidgetViewModel(events)
            } else {
                // Setting the flag before the fetch makes the re-entry from foundWidgets serve the
                // cache instead of fetching again.
                events.check = true
                this.output?.showLoadingState()
                this.remoteDataManager.findWidgets(this.date, liveFilter)
            }
        }  else {
            val events = this.localDataManager.retrieveLocalWidgets(this.liveFilter)
            // Example: filter A is active and B is requested, so the flag is cleared, B becomes
            // active and B is fetched; the re-entry with B then keeps the flag and delivers the
            // cache.
            if (this.liveFilter != filter) {
                events.check = false
            }

            this.liveFilter = filter

            if (events.check) {
                this.output?.foundWidgetViewModel(events)
            } else {
                events.check = true
                this.output?.showLoadingState()
                this.remoteDataManager.findWidgets(this.date, liveFilter)
            }
        }
    }

    override fun errorFindingLiveEvents(error: Error?) {
        this.output?.errorFindingLiveEvents(error)
    }

    override fun foundWidgets(widgets: Collection<Widget>) {
        this.localDataManager.saveWidgets(widgets)
        this.findLiveEvents(this.date, this.liveFilter)
    }
}
