/*
 * Requests the groups from the API asynchronously and turns the response's data array into widgets
 * for the output. Every outcome (failure, null body, missing data key or parse exception) reports
 * a collection, empty when nothing was parsed, and then leaves the dispatch group entered before
 * the request was sent.
 */
package it.lanvifen.lvftv.Competitions.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonObject
import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Competitions.CompetitionsContracts
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompetitionsRemoteDataManager(var output: CompetitionsContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(), CompetitionsContracts.RemoteDataManager {
    override fun unregister() {
        output = null
    }

    override fun findWidgets(dispatch: DispatchQueue?) {
        val call: Call<JsonObject> = apiService.getGroups()

        val callback = object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                output?.foundWidgets(ArrayList())
                dispatch?.leave(this)
            }

            override fun onResponse(
                call: Call<JsonObject>?,
                response: Response<JsonObject>?
            ) {
                // A null response and an unsuccessful HTTP status both give a null body, so both
                // take the empty-collection branch.
                val json = response?.body()

                if (json != null) {
                    if (json.has("data")) {
                        try {
                            val array =
                                json.getAsJsonArray("data")

                            val groups =
                                Widget.createGroups(array)
                            output?.foundWidgets(groups)
                        } catch (e: Exception) {
                            output?.foundWidgets(ArrayList())
                        }
                    } else {
                        output?.foundWidgets(ArrayList())
                    }

                    dispatch?.leave(this)
                } else {
                    output?.foundWidgets(ArrayList())
                    dispatch?.leave(this)
                }
            }
        }

        // Entered before the request is sent, with the callback object as the key that each of its
        // paths later passes to leave.
        dispatch?.enter(callback)
        call.enqueue(callback)
    }
}
