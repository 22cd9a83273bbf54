package it.lanvifen.lvftv.TeamPage.Interactors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.TeamPage.TeamPageContracts

class TeamPageInteractor(var output: TeamPageContracts.InteractorOutput?) : TeamPageContracts.Interactor, TeamPageContracts.RemoteDataManagerOutput {

    override var context: Context? = null
        set(value) {
            // A null context is ignored, so the previous context and its observer stay in place.
            if (value != null) {
                field = value
                // This runs after the field is set, so the getter passes the new context to the
                // observer registration.
                ObservableCenter.addObserver(context, NotificationType.UserStatusChanged, userStatusChanged)
            }
        }

    var queue: DispatchQueue? = null
    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val localDataManager: TeamPageContracts.LocalDataManager = TeamPageLocalDataManager()
    val remoteDataManager: TeamPageContracts.RemoteDataManager = TeamPageRemoteDataManager(this)
    var currentUser: User? = null
    private val userStatusChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The page refreshes only when the connected user differs from the last one seen;
            // repeated notifications for the same user do nothing.
            if (currentUser == userLocalDataManager.findConnectedUser()) {
                return
            }
            currentUser = userLocalDataManager.findConnectedUser()
            output?.refreshingPage()
        }
    }

    override fun unregister() {
        this.output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    override fun retrieveGroup(itemWidget: ItemWidget) {

        // Each call gets its own queue, so the notify set below belongs to this request only. The
        // store appends, so a reload starts from an empty one.
        localDataManager.cleanWidgets()
        queue = DispatchQueue()
        remoteDataManager.findWidgets(queue, itemWidget)

        // Once every pending request has left the queue, hand the collected widgets to the output
        queue!!.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify {
            override fun notifyDispatch() {
                val model = localDataManager.retrieveLocalWidgets()
                // A failed request saves an empty list and still ends here, so loading ends.
                output?.foundPage(model)
            }
        }
    }

    override fun foundWidgets(widgets: Collection<Widget>) {
        // Every remote outcome, failure included, calls this before leaving the queue, so widgets
        // are stored before notify reads them.
        localDataManager.saveWidgets(widgets);
    }

    val TAG: String = "TeamPageInteractor"

}
