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
     * A null assignment is ignored and the previous context is kept. Each non-null assignment
     * registers the user-status observer again.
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
    }

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val homeLocalDataManger: HomeContracts.LocalDataManager = HomeLocalDataManager()
    val remoteDataManger: HomeContracts.RemoteDataManager = HomeRemoteDataManager(this)

    val TAG = "HomeInteractor"

    private val userStatusChanged: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // currentUser starts null, so the first broadcast with a connected user always clears
            // and refreshes the home.
            if (currentUser == userLocalDataManager.findConnectedUser()) {
                return
            }

            // Clear first, because the widgets are appended on save and would otherwise pile up.
            homeLocalDataManger.cleanHome()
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
        remoteDataManger.findHomeWidgets(queue)
        // Publish the stored widgets once all pending requests have left the queue
        queue?.myDispatchNotify =  object: DispatchQueue.DispatchQueueNotify{
            override fun notifyDispatch() {
                val widgetViewModel = homeLocalDataManger.retrieveLocalHomeWidgets()
                // A failed or empty response stores nothing, so the view is not told anything.
                if (widgetViewModel.widgets.isNotEmpty()) {
                    output?.foundHomePage(widgetViewModel)
                }
            }
        }
    }

    override fun refreshHomeInteractor() {

        homeLocalDataManger.cleanHome()
        output?.refreshingHome()
    }

    /**
     * Appends to what is already stored. Callers clear first to get a fresh set.
     */
    override fun foundHomeWidgets (widgets: Collection<Widget>) {
        homeLocalDataManger.saveHomeWidgets(widgets)
    }
}
