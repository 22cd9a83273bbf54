/*
 * Requests a league's widgets from the API, using the sport id and league id of the given
 * ItemWidget, and reports them to output as a widget collection. The callback is entered on the
 * DispatchQueue before the request is enqueued. On failure, on a null body and on a parsed body
 * alike, it calls foundWidgets and then leaves the queue, so every path leaves what was entered.
 */
package it.lanvifen.lvftv.LeaguePage.Interactor

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonArray

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.LeaguePage.LeaguePageContracts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LeaguePageRemoteDataManager(
    var output: LeaguePageContracts.RemoteDataManagerOutput?) :
    BaseRemoteInteractor(),
    LeaguePageContracts.RemoteDataManager {

    override fun unregister() { output = null }

    override fun findWidgets(dispatch: DispatchQueue?, itemWidget: ItemWidget) {
        val call = this.apiService.getLeague(itemWidget.id_sport.toString(), itemWidget.id.toString())
        val callback = object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>?, t: Throwable?) {
                output?.foundWidgets(arrayListOf())
                dispatch?.leave(this)
            }

            override fun onResponse(call: Call<JsonArray>?, response: Response<JsonArray>?) {

                // Retrofit gives a null body for unsuccessful responses, so error statuses take
                // the empty branch too.
                val json = response?.body()
                if (json != null) {

                    output?.foundWidgets(Widget.createWidgetsArrayFromJson(json))
                    dispatch?.leave(this)
                } else {
                    output?.foundWidgets(arrayListOf())
                    dispatch?.leave(this)
                }
            }
        }

        // Entering before enqueue means a fast callback cannot leave the queue before it was
        // entered.
        dispatch?.enter(callback)
        call.enqueue(callback)
    }

}
