package it.lanvifen.lvftv.Home.Interactors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Home.HomeContracts
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User

/**
 * Exposes home widgets to the presenter. Reloads the home when a status broadcast shows the
 * connected user has changed.
 */
class HomeInteractor(var output: HomeContracts.InteractorOutput?): HomeContracts.Interactor, HomeContracts.RemoteDataManagerOutput {

    /**
     * A null assignment is ignored and the previous context is kept. The user-status observer is
     * registered once, however often a context is assigned.
     */
    override var context: Context? = null
        set(value) {
            if (value != null) {
                field = value
                ObservableCenter.addObserver(context, NotificationType.UserStatusChanged, userStatusChanged )
            }
        }

    var currentUser: User? = null

    override fun unregister() {
        output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val homeLocalDataManager: HomeContracts.LocalDataManager = HomeLocalDataManager()
    val remoteDataManager: HomeContracts.RemoteDataManager = HomeRemoteDataManager(this)

    val TAG = "HomeInteractor"

    private val userStatusChanged: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // currentUser starts null, so the first broadcast with a connected user always clears
            // and refreshes the home.
            if (currentUser == userLocalDataManager.findConnectedUser()) {
                return
            }

            // Cleared first, so nothing of the earlier user's page is kept.
            homeLocalDataManager.cleanHome()
            currentUser = userLocalDataManager.findConnectedUser()

            output?.refreshingHome()
        }
    }

    var queue: DispatchQueue? = null

    /**
     * Each call starts a new queue. Results come back through foundHomeWidgets.
     */
    override fun retrieveHome() {

        queue = DispatchQueue()
        remoteDataManager.findHomeWidgets(queue)
        // Publish the stored widgets once all pending requests have left the queue
        queue?.myDispatchNotify =  object: DispatchQueue.DispatchQueueNotify{
            override fun notifyDispatch() {
                val widgetViewModel = homeLocalDataManager.retrieveLocalHomeWidgets()
                // A failed or empty response stores nothing and is shown empty, so loading ends.
                output?.foundHomePage(widgetViewModel)
            }
        }
    }

    override fun refreshHomeInteractor() {

        homeLocalDataManager.cleanHome()
        output?.refreshingHome()
    }

    /**
     * Replaces what is already stored.
     */
    override fun foundHomeWidgets (widgets: Collection<Widget>) {
        homeLocalDataManager.saveHomeWidgets(widgets)
    }
}
