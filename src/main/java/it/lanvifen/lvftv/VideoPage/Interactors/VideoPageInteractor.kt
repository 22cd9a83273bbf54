package it.lanvifen.lvftv.VideoPage.Interactors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.VideoPage.VideoPageContracts

class VideoPageInteractor(var output: VideoPageContracts.InteractorOutput?) : VideoPageContracts.Interactor,
    VideoPageContracts.RemoteDataManagerOutput {

    val TAG = "VideoPageInteractor"
    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val localDataManager: VideoPageContracts.LocalDataManager = VideoPageLocalDataManager()
    /**
     * Passes this interactor as the output, so remote results come back through foundVideoWidgets.
     */
    val remoteDataManager: VideoPageContracts.RemoteDataManager = VideoPageRemoteDataManager(this)
    var queue: DispatchQueue? = null
    var currentUser: User? = null

    // Refreshes the page when the connected user changes
    private val userStatusChanged: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Compared with equality, so the page refreshes only when the connected user
                // differs. If both are null, nothing happens.
                if (currentUser != userLocalDataManager.findConnectedUser()) {
                    currentUser = userLocalDataManager.findConnectedUser()
                    output?.refreshingPage()
                }
            }
        }

    /**
     * Null assignments are ignored, so the last non-null context is kept. The observer is
     * registered once, however often a context is assigned.
     */
    override var context: Context? = null
        set(value) {
            if (value == null)
                return
            field = value
            this.context?.let {
                ObservableCenter.addObserver(it, NotificationType.UserStatusChanged, userStatusChanged)
            }
        }

    /**
     * Later refreshingPage calls become no-ops through the safe call, and the user-status observer
     * is removed.
     */
    override fun unregister() {
        output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    /**
     * Loads the connected user's own page afresh and publishes it, as Home does, once the request
     * has left the queue; an empty or failed page is published empty, so loading ends.
     */
    override fun retrieveVideoPage() {
        currentUser = userLocalDataManager.findConnectedUser()
        localDataManager.cleanVideo()
        queue = DispatchQueue()
        remoteDataManager.findVideoWidgets(queue)
        queue?.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify {
            override fun notifyDispatch() {
                val widgetViewModel = localDataManager.retrieveLocalVideoWidgets()
                output?.foundVideoPage(widgetViewModel)
            }
        }
    }

    override fun foundVideoWidgets(widgets: Collection<Widget>) {
        localDataManager.saveVideoWidgets(widgets)
    }

}
