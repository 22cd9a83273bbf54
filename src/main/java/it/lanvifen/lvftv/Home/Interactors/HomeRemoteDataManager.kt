/*
 * Fetches the home widgets from the remote API, passes them to the output and tracks each request
 * in an optional DispatchQueue. Every outcome (failure, null body or parsed body) reports exactly
 * one list and then leaves the queue once.
 */
package it.lanvifen.lvftv.Home.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonArray

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Home.HomeContracts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeRemoteDataManager(var output: HomeContracts.RemoteDataManagerOutput?): BaseRemoteInteractor(), HomeContracts.RemoteDataManager {

    override fun unregister() {
        output = null
    }

    private val TAG = "HomeRemoteDataManager"

    override fun findHomeWidgets(dispatch: DispatchQueue?) {

        val homeCall = apiService.getHome()

        val callback = object: Callback<JsonArray?> {
            override fun onFailure(call: Call<JsonArray?>?, t: Throwable?) {
                output?.foundHomeWidgets(mutableListOf<Widget>())
                dispatch?.leave(this)
            }

            override fun onResponse(call: Call<JsonArray?>?, response: Response<JsonArray?>?) {

                // A null body, such as from an unsuccessful response, falls through to the empty
                // list below.
                val json = response?.body()
                if (json != null) {

                    output?.foundHomeWidgets(Widget.createWidgetsArrayFromJson(json))
                    dispatch?.leave(this)
                    return
                }

                output?.foundHomeWidgets(mutableListOf<Widget>())
                dispatch?.leave(this)
            }
        }
        // Entered before the asynchronous enqueue, so the callback's leave cannot come before its
        // enter.
        dispatch?.enter(callback)
        homeCall.enqueue(callback)
    }
}
