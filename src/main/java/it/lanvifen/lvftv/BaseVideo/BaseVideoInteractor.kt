/*
 * Sits between the presenter and the remote data manager. A lookup takes the connected user from
 * local storage and hands the item's id to the remote data manager, whose callbacks come back into
 * the found methods below and are passed on to output. Setting an alert goes straight to the
 * notification manager and then reports success to output.
 */
package it.lanvifen.lvftv.BaseVideo

import android.app.Activity
import android.util.Log

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.AlarmReceiver.NotificationManager
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts

open class BaseVideoInteractor(var output: BaseVideoContracts.InteractorOutput?) : BaseVideoContracts.Interactor, BaseVideoContracts.RemoteDataManagerOutput {
    private val TAG = "BaseVideoInteractor"

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    /**
     * Built with this interactor as its output, so remote results arrive in the found methods
     * below.
     */
    var remoteDataManager: BaseVideoRemoteDataManager = BaseVideoRemoteDataManager(this)
    var notificationManager: NotificationManager = NotificationManager


    /**
     * Every later call to output uses a safe call, so clearing it here turns late remote results
     * into no-ops.
     */
    override fun unregister() {
        output = null
    }

    override fun findVodAddress(itemWidget: ItemWidget) {
        val user = userLocalDataManager.findConnectedUser()
        Log.i(TAG, "findVodAddress " + itemWidget)
        if (itemWidget.id != null) {
            // A null user is passed through; the remote data manager then sends the request
            // without a bearer header.
            remoteDataManager.findVodAddress(itemWidget.id!!.toInt(), user)
        } else {
            Log.w(TAG, "findVodAddress no id = " + itemWidget);
        }
    }

    override fun setAlertForEvent(itemWidget: ItemWidget, activity: Activity) {

        notificationManager.saveNotificationForEvent(itemWidget, activity)
        output?.didSetAlarmForEvent(itemWidget)
    }

    override fun foundVideoFailedWithError(error: Error) {
        output?.errorLoadingVideo(error.localizedMessage!!)
    }

    override fun foundVideoShowError(itemWidget: ItemWidget, error: Error) {
        output?.errorLoadedVideo(itemWidget, error)
    }

    override fun foundVideo(itemWidget: ItemWidget) {
        Log.w(TAG, "foundVideo " + itemWidget);
        // Only an item with an id and a non-blank address reaches output as found; for example, an
        // address of "  " falls to the "General Error" branch.
        if (itemWidget.id != null && itemWidget.urlAddress != null && !itemWidget.urlAddress!!.isBlank()) {
            output?.foundVideo(itemWidget)
        } else {
            Log.w(TAG, "foundVideo no id = " + itemWidget);
            output?.errorLoadingVideo("General Error")
        }
    }
}
