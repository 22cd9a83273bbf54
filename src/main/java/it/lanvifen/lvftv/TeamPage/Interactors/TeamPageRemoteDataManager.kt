/*
 * Fetches a team's widgets over the API and passes them to its output, keeping an optional
 * DispatchQueue entered while the request is in flight. Each outcome (a parsed body, a missing
 * body or a failure) first reports a list, empty in the last two cases, and then leaves the queue
 * with the same callback it entered with.
 */
package it.lanvifen.lvftv.TeamPage.Interactors

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonArray

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.TeamPage.TeamPageContracts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamPageRemoteDataManager(var output: TeamPageContracts.RemoteDataManagerOutput?): BaseRemoteInteractor(), TeamPageContracts.RemoteDataManager {

    override fun unregister() {
        this.output = null
    }

    override fun findWidgets(dispatch: DispatchQueue?, itemWidget: ItemWidget) {

        val call = apiService.getTeam(itemWidget.id.toString())

        val callback = object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>?) {
                val result = response?.body()
                if (result != null) {
                    output?.foundWidgets(Widget.createWidgetsArrayFromJson(result))
                    dispatch?.leave(this)
                } else {
                    output?.foundWidgets(ArrayList())
                    dispatch?.leave(this)
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                output?.foundWidgets(ArrayList())
                dispatch?.leave(this)
            }
        }

        // The callback is entered before the call is enqueued, so its leave can never run ahead of
        // this enter.
        dispatch?.enter(callback)

        call.enqueue(callback)
    }
}
