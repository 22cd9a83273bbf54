/*
 * Serves live filter categories to its output. findLiveFilters returns the in-memory filters when
 * there are any and otherwise asks the remote data manager. The remote manager calls back
 * foundRemote, which is forwarded to output. Both data managers are created in init, with this
 * object as the remote manager's output.
 */
package it.lanvifen.lvftv.LiveHome

import android.util.Log

import it.lanvifen.lvftv.Models.LiveFilterCategory

class LiveHomeInteractor(output: LiveHomeContracts.InteractorOutput?) : LiveHomeContracts.Interactor,
    LiveHomeContracts.LiveFilterRemoteOutputDataManager {
    /**
     * Starts as null and is overwritten in init, which runs after the property initializers.
     */
    var output: LiveHomeContracts.InteractorOutput? = null
    var remoteDataManager: LiveHomeContracts.LiveFilterRemoteDataManager?
    var filtersLocalDataManager: LiveHomeContracts.LiveFilterLocalDataManager?

    override fun unregister() {
        // Detaches the remote manager and the output but keeps the local cache.
        this.remoteDataManager?.unregister()
        this.output = null
    }

    override fun findLiveFilters() {
        val liveFilters = filtersLocalDataManager?.getFilters()


        // An empty saved collection still counts as cached; only null goes remote.
        if (liveFilters != null) {
            output?.foundLiveFilters(liveFilters)
        } else {
            this.remoteDataManager?.findRemoteLiveFilters()
        }
    }

    /**
     * Remote results are forwarded but not stored in filtersLocalDataManager.
     */
    override fun foundRemote(liveFilters: Collection<LiveFilterCategory>) {
        this.output?.foundLiveFilters(liveFilters)
    }

    /**
     * Remote errors are only logged and never reach output.
     */
    override fun errorFindingRemoteLiveEvents(error: Error) {
        Log.i("LiveHomeInteractor", "errorFindingRemoteLiveEvents $error")
    }

    init {
        this.output = output
        filtersLocalDataManager = LiveFilterLocalDataManager()
        remoteDataManager = LiveFilterRemoteDataManager(this)
    }
}
