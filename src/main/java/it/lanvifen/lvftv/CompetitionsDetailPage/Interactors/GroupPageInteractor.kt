/*
 * Fetches a group's widgets for the group page and hands them to the presenter through output.
 * retrieveGroup empties the local cache, makes a new DispatchQueue and asks the remote manager to
 * fetch. The remote callback sends its result back through foundWidgets into the local cache, and
 * the queue's notify handler reads that cache and passes it to output. A broadcast receiver is
 * registered whenever a non-null context is assigned, and it asks output to refresh when the
 * connected user differs from the one last seen. unregister clears output and removes that
 * receiver.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage.Interactors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.CompetitionsDetailPage.GroupPageContracts
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User

/**
 * This class is both the Interactor and the RemoteDataManagerOutput, so the remote manager built
 * with this reports straight back to foundWidgets.
 */
class GroupPageInteractor(var output: GroupPageContracts.InteractorOutput?) : GroupPageContracts.Interactor, GroupPageContracts.RemoteDataManagerOutput {

    override var context: Context? = null
        set(value) {
            value?.let {
                field = value

                // A null context is ignored and the old one kept. The receiver is registered once,
                // however often a context is assigned.
                ObservableCenter.addObserver(it, NotificationType.UserStatusChanged,userStatusChanged)
            }
        }

    /**
     * Results that arrive after this are still saved to the cache but reach no one, because output
     * is null.
     */
    override fun unregister() {
        output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    val userLocalDataManager : LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val localDataManager: GroupPageContracts.LocalDataManager = GroupPageLocalDataManager()
    /**
     * Built with this, so its callbacks land in foundWidgets below.
     */
    val remoteDataManager : GroupPageContracts.RemoteDataManager = GroupPageRemoteDataManager(this)

    private val userStatusChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // currentUser starts null, so the first broadcast refreshes the page unless no user is
            // connected. A broadcast whose user equals the stored one does nothing.
            if (currentUser == userLocalDataManager.findConnectedUser()) {
                return
            }

            currentUser = userLocalDataManager.findConnectedUser()

            output?.refreshingGroupPage()
        }
    }

    val TAG = "GroupPageInteractor"
    var queue : DispatchQueue? = null
    /**
     * The last connected user seen by the receiver. Only the receiver sets it.
     */
    var currentUser : User? = null



    /**
     **************************************************************************************************************************************************************************
     ************************************************************** RemoteDataManagerOutput **************************************************************************************************************************************************************************
     */
    override fun foundWidgets(widgets: Collection<Widget>) {
        // Called from the remote callback. It appends to the cache that retrieveGroup emptied.
        localDataManager.saveWidgets(widgets)
    }


    /**
     **************************************************************************************************************************************************************************
     ************************************************************** Interactor **************************************************************************************************************************************************************************
     */

    override fun retrieveGroup(itemWidget: ItemWidget) {
        // A new queue for every request, so the notify below belongs to this fetch only. The
        // cache appends, so a reload starts from an empty one.
        localDataManager.cleanWidgets()
        this.queue = DispatchQueue()

        remoteDataManager.findWidgets(this.queue, itemWidget)

        queue!!.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify {
            override fun notifyDispatch() {

                // This is the same view model instance the cache keeps, so a later clean or save
                // changes what output was given.
                val widgetViewModel = localDataManager.retrieveLocalWidgets()

                // Failures arrive as an empty list, which reaches output too, so loading ends.
                output?.foundGroupPage(widgetViewModel)
            }
        }
    }
}
