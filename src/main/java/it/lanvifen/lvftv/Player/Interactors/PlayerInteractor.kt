package it.lanvifen.lvftv.Player.Interactors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.Player.PlayerContracts

class PlayerInteractor constructor(
    var output: PlayerContracts.InteractorOutput?) : PlayerContracts.Interactor, PlayerContracts.RemoteDataManagerOutput {
    override var context: Context? = null
        set(value) {
            // A null value is ignored and the previous context is kept; the user status receiver
            // is registered once, whatever the number of non-null values.
            value?.let {
                field = it
                ObservableCenter.addObserver(it, NotificationType.UserStatusChanged, userStatusChanged)
            }
        }

    val TAG = "PlayerInteractor"
    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val playerLocalDataManager: PlayerContracts.LocalDataManager = PlayerLocalDataManager()
    var playerRemoteDataManager: PlayerContracts.RemoteDataManager = PlayerRemoteDataManager(this)

    var queue: DispatchQueue? = null
    var currentUser: User? = null

    // Keeps currentUser in sync with the connected user whenever the user status changes
    private val userStatusChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reassigns only when the connected user differs (by ==) from the cached one.
            if (currentUser == userLocalDataManager.findConnectedUser()) {
                return
            }
            currentUser = userLocalDataManager.findConnectedUser()
        }
    }

    override fun unregister() {
        // With output cleared, a later notify callback drops its page without reporting anything.
        output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    override fun retrieveVods(id: Int) {
        Log.i(TAG, "retrieveVods")
        queue = DispatchQueue()
        playerRemoteDataManager.findVods(queue, id)
        queue!!.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify {
            override fun notifyDispatch() {
                val model = playerLocalDataManager.retrieveVods()
                Log.i("Fatto", "SI vods=$model")
                // A failed or empty request is forwarded as an empty page, so loading ends.
                output?.foundVodsPage(model)
            }

        }

    }

    override fun foundWidgets(widgets: Collection<Widget>) {
        playerLocalDataManager.saveWidgets(widgets)
    }

}
