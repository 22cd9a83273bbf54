/*
 * Requests content for an id through the inherited apiService and converts a JSON array body into
 * widgets for the output. The given DispatchQueue is entered before the request starts and left
 * once it completes, whether it succeeds or fails.
 */
package it.lanvifen.lvftv.Player.Interactors

import android.util.Log

import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonArray

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Player.PlayerContracts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerRemoteDataManager(var output: PlayerContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(),
    PlayerContracts.RemoteDataManager {
    private val TAG = "PlayerRemoteDataManager"

    override fun unregister() {
        output = null
    }

    override fun findVods(dispatch: DispatchQueue?, id: Int) {
        Log.i(TAG, "findVods ()")
        val request: Call<JsonArray> = apiService.getContent(id.toString())
        val callback = object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>?, response: Response<JsonArray>?) {
                val json = response?.body()
                // A null body, as Retrofit gives for a non-success response, sends nothing to the
                // output. The queue is still left.
                if (json != null) {
                    output?.foundWidgets(Widget.createWidgetsArrayFromJson(json))
                    dispatch?.leave(this)
                } else {
                    dispatch?.leave(this)
                }
            }

            override fun onFailure(call: Call<JsonArray>?, t: Throwable?) {
                // On failure an empty list is still handed to the output before the queue is left.
                output?.foundWidgets(ArrayList())
                dispatch?.leave(this)
            }
        }
        // enter runs before enqueue so the callback is counted before it can call leave. Inside
        // the callback, this is this same callback object.
        dispatch?.enter(callback)
        request.enqueue(callback)
    }

}
