/*
 * Coordinates content requests. retrieveVods creates a new DispatchQueue, starts the remote lookup
 * on it, and attaches a notify handler. foundWidgets receives the remote results and appends them
 * to the local manager. The handler later forwards that manager's page to the presenter.
 */
package it.lanvifen.lvftv.EmptyPlayer.Interactors

import android.content.Context
import android.util.Log

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.EmptyPlayer.EmptyPlayerContracts

class EmptyPlayerInteractor(var output: EmptyPlayerContracts.InteractorOutput?) : EmptyPlayerContracts.Interactor, EmptyPlayerContracts.RemoteDataManagerOutput {
    override var context: Context? = null

    val playerLocalDataManager: EmptyPlayerContracts.LocalDataManager = EmptyPlayerLocalDataManager()
    /**
     * Passes itself as output, so remote results come back through foundWidgets.
     */
    var playerRemoteDataManager: EmptyPlayerContracts.RemoteDataManager = EmptyPlayerRemoteDataManager(this)
    var queue: DispatchQueue? = null;
    val TAG = "EmptyPlayerInteractor"


    override fun unregister() {
        // Only the presenter link is cleared; the remote manager still holds this interactor as
        // its output.
        this.output = null

    }

    override fun retrieveVods(id: Int) {
        Log.i(TAG, "retrieveVods")

        // Each call replaces queue with a new one, so the handler below is attached only to the
        // newest request's queue.
        queue = DispatchQueue()
        playerRemoteDataManager.findVods(queue, id)


        // The notify handler reads the accumulated local page and hands it on, empty too, so
        // loading ends.
        queue!!.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify {
            override fun notifyDispatch() {
                val vods = playerLocalDataManager.retrieveVods()
                Log.i("Fatto", "SI vods="+vods)
                output?.foundVodsPage(vods)
            }
        }
    }

    override fun foundWidgets(widgets: Collection<Widget>) {
        Log.i(TAG, "foundWidgets widgets $widgets")
        playerLocalDataManager.saveWidgets(widgets)
    }


}
