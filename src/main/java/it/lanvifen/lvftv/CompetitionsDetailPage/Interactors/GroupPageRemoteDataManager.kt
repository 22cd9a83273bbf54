/*
 * Requests a group's widgets from the API and reports them to output as a list. findWidgets builds
 * the call from the item's sport, category and id, enters the dispatch queue with the callback,
 * and then enqueues the call. Every outcome ends with foundWidgets followed by leave with that
 * same callback, so each enter has a matching leave. The outcomes are a body, a missing body or a
 * failure.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage.Interactors

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonArray

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.CompetitionsDetailPage.GroupPageContracts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupPageRemoteDataManager(var output: GroupPageContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(), GroupPageContracts.RemoteDataManager {

    override fun unregister() {
        output = null
    }

    /**
     **************************************************************************************************************************************************************************
     ************************************************************** RemoteDataManagerInteractor **************************************************************************************************************************************************************************
     */
    override fun findWidgets(dispatch: DispatchQueue?, itemWidget: ItemWidget) {
        // The three ids are passed as strings, in the order sport, category, group id.
        val call = this.apiService.getGroup(itemWidget.id_sport.toString(), itemWidget.id_category.toString(), itemWidget.id.toString())

        val callback = object: Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>?, t: Throwable?) {
                // A failure is reported as an empty list, the same as a response without a body.
                output?.foundWidgets(ArrayList())

                dispatch?.leave(this)
            }

            override fun onResponse(call: Call<JsonArray>?, response: Response<JsonArray>?) {
                // body is null when the response is null or has no body, which Retrofit also gives
                // for non-success status codes.
                val body = response?.body()
                if (body != null) {
                    output?.foundWidgets(Widget.createWidgetsArrayFromJson(body))

                    dispatch?.leave(this)
                } else {
                    output?.foundWidgets(ArrayList())

                    dispatch?.leave(this)
                }
            }
        }

        // The queue is entered before enqueue so that it holds the callback before any answer can
        // call leave with it.
        dispatch?.enter(callback)

        call.enqueue(callback)
    }

}
