/*
 * Loads a league page's widgets and hands them to the presenter, and asks the presenter to refresh
 * the page when the connected user changes. retrievePage empties the local store and opens a new
 * DispatchQueue. It then asks the remote manager for widgets, which come back through foundWidgets
 * into the store. When the queue notifies, the store's content goes to output.foundPage. Setting
 * context registers a user-status receiver, and unregister removes it along with the output.
 */
package it.lanvifen.lvftv.LeaguePage.Interactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.LeaguePage.LeaguePageContracts
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User

class LeaguePageInteractor(
    var output: LeaguePageContracts.InteractorOutput?
)  : LeaguePageContracts.Interactor, LeaguePageContracts.RemoteDataManagerOutput {

    val TAG = "LeaguePageInteractor"

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val localDataManager: LeaguePageContracts.LocalDataManager = LeaguePageLocalDataManager()
    /**
     * The remote manager gets this interactor as its output, so its results arrive in
     * foundWidgets.
     */
    val remoteDataManager: LeaguePageContracts.RemoteDataManager = LeaguePageRemoteDataManager(this)

    /**
     * Replaced on every retrievePage, so only the latest load's notify handler is kept.
     */
    var queue: DispatchQueue? = null

    // Registers for user status changes once a non-null context is set
    override var context: Context? = null
        set(value) {
            value ?: return
            field = value
            ObservableCenter.addObserver(context, NotificationType.UserStatusChanged, userStatusChanged)
        }

    var currentUser: User? = null

    private val userStatusChanged: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // currentUser starts null, so the first broadcast with a connected user refreshes the
            // page, while repeated broadcasts for the same user return here.
            if (currentUser == userLocalDataManager.findConnectedUser()) { return }
            currentUser = userLocalDataManager.findConnectedUser()
            output?.refreshingPage()
        }
    }

    override fun unregister() {
        // Clearing output turns later foundPage and refreshingPage calls into no-ops through the
        // safe calls.
        output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    override fun retrievePage(itemWidget: ItemWidget) {
        Log.i(TAG, "retrieve retrievePage")
        // The store appends, so a reload starts from an empty one.
        localDataManager.cleanWidgets()
        queue = DispatchQueue()
        remoteDataManager.findWidgets(queue, itemWidget)

        // The handler reads whatever the store holds when the queue notifies, which is what
        // foundWidgets saved for this load.
        queue!!.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify {
            override fun notifyDispatch() {
                val localWidgets = localDataManager.retrieveLocalWidgets()
                // A failed or empty remote result is passed on empty, so loading ends.
                output?.foundPage(localWidgets)
            }
        }
    }

    override fun foundWidgets(widgets: Collection<Widget>) {
        localDataManager.saveWidgets(widgets)
    }
}
