/*
 * Fetches content for an id through the base class's apiService and reports widgets to its output.
 * A failure, a null body and a parsed body each report a list, empty where nothing was parsed.
 * After reporting, it leaves the dispatch queue with the same callback it entered.
 */
package it.lanvifen.lvftv.EmptyPlayer.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonArray

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.EmptyPlayer.EmptyPlayerContracts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmptyPlayerRemoteDataManager(var output: EmptyPlayerContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(), EmptyPlayerContracts.RemoteDataManager {
    private val TAG = "EmptyPlayerRemoteDataManager"
    override fun unregister() {
        this.output = null
    }

    override fun findVods(dispatch: DispatchQueue?, id: Int) {
        // The id is sent as its decimal string, for example 42 becomes "42".
        val call : Call<JsonArray> = apiService.getContent(id.toString());
        val callback = object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>?, t: Throwable?) {
                output?.foundWidgets(ArrayList())
                dispatch?.leave(this);
            }

            override fun onResponse(call: Call<JsonArray>?, response: Response<JsonArray>?) {
                val resp = response?.body()
                if(resp != null) {
                    output?.foundWidgets(Widget.createWidgetsArrayFromJson(resp))
                    dispatch?.leave(this);
                } else {
                    output?.foundWidgets(ArrayList())
                    dispatch?.leave(this);
                }
            }

        };
        // Entering before enqueueing makes the queue pending before any response can leave it.
        dispatch?.enter(callback)
        call.enqueue(callback)
    }
}
