/*
 * Asks the API service for the connected user's videos and hands the parsed widgets to its output.
 * The given dispatch queue is entered before the call is queued and left from whichever callback
 * runs, so anything waiting on the queue is notified once the request ends.
 */
package it.lanvifen.lvftv.VideoPage.Interactors

import com.google.gson.JsonArray
import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.VideoPage.VideoPageContracts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoPageRemoteDataManager(var output: VideoPageContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(),
    VideoPageContracts.RemoteDataManager {

    /**
     * The signed-in user's own page, asked for with the user's bearer. Every path reports a list,
     * empty on failure, and leaves the queue once.
     */
    override fun findVideoWidgets(dispatch: DispatchQueue?) {
        val user = UserLocalDataManager.instance.findConnectedUser()
        // With no connected user, the request goes out with an empty header map instead of a
        // bearer header.
        val call = apiService.getMyVideos(user?.let { createBearerHeader(it.getBearToken()) } ?: emptyMap())
        val callback = object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                output?.foundVideoWidgets(ArrayList())
                dispatch?.leave(this)
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // Retrofit gives a null body for non-success statuses, so those also arrive as an
                // empty list.
                output?.foundVideoWidgets(response.body()?.let { Widget.createWidgetsArrayFromJson(it) } ?: ArrayList())
                dispatch?.leave(this)
            }
        }
        // Entering before enqueue means the queue already counts this request when a callback
        // leaves it; a null queue skips both enter and leave.
        dispatch?.enter(callback)
        call.enqueue(callback)
    }

    /**
     * After this, results from calls still in flight are dropped, but those calls still leave the
     * queue.
     */
    override fun unregister() {
        output = null
    }

}
