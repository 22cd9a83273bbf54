package it.lanvifen.lvftv.Competitions.Interactors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.jalvelor.app.Models.ViewModel.Widget
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Competitions.CompetitionsContracts
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User

/**
 * Observes user status changes and refreshes the competitions list only when the connected user
 * really changes.
 */
class CompetitionsInteractor(var output: CompetitionsContracts.InteractorOutput?) : CompetitionsContracts.Interactor, CompetitionsContracts.RemoteDataManagerOutput {
    override var context: Context? = null
        set(context) {
            // A null context is ignored: the stored context stays as it was and no observer is
            // registered.
            context?.let {
                field = context
                ObservableCenter.addObserver(
                    field,
                    NotificationType.UserStatusChanged,
                    userStatusChanged
                )
            }
        }

    var currentUser: User? = null

    private val userStatusChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Repeated notifications for the same connected user do nothing, so the list is not
            // refreshed needlessly.
            if (currentUser == userLocalDataManager.findConnectedUser()) {
                return
            }

            currentUser = userLocalDataManager.findConnectedUser()

            output?.refreshingCompetitions()
        }
    }

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val localDataManager: CompetitionsContracts.LocalDataManager =
        CompetitionsLocalDataManager()
    val remoteDataManager: CompetitionsContracts.RemoteDataManager = CompetitionsRemoteDataManager(this)

    val TAG = "CompetitionsInteractor"
    var queue: DispatchQueue? = null

    /**
     * Results are still saved locally afterwards, but nothing is forwarded, and user changes are
     * no longer observed.
     */
    override fun unregister() {
        output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    override fun retrieveCompetitions() {
        Log.i(TAG, "retrieve competitions")

        // Each call makes a fresh queue and replaces the one kept from any earlier call; the
        // widgets of an earlier call are dropped, as the new ones are appended.
        localDataManager.cleanWidgets()
        val queue = DispatchQueue()
        this.queue = queue

        remoteDataManager.findWidgets(queue)

        // The remote callback saves widgets before leaving the queue, so the model read here
        // already holds them.
        queue.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify {
            override fun notifyDispatch() {
                // Anche se la lista è vuota, l'oggetto widgetViewModel non è NULL, ma istanziato.
                val model = localDataManager.retrieveLocalWidgets()

                // Every failure path saves an empty collection, so errors and empty responses both
                // send an empty page to the output, which ends loading.
                output?.foundCompetitionsPage(model)
            }
        }
    }

    override fun foundWidgets(widgets: Collection<Widget>) {
        // Widgets are appended to the local model, not swapped in.
        localDataManager.saveWidgets(widgets)
    }
}
