/*
 * Fetches live filter categories from the API asynchronously and reports them to output. Every
 * outcome ends in foundRemote: network failure, a null body, a body without "data", and a parsing
 * exception all produce an empty list. errorFindingRemoteLiveEvents is therefore never called from
 * here.
 */
package it.lanvifen.lvftv.LiveHome

import com.google.gson.JsonObject

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Models.LiveFilterCategory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveFilterRemoteDataManager(output: LiveHomeContracts.LiveFilterRemoteOutputDataManager?) :
    BaseRemoteInteractor(),
    LiveHomeContracts.LiveFilterRemoteDataManager {
    var output: LiveHomeContracts.LiveFilterRemoteOutputDataManager? = output
    val TAG = "LiveFilterRemot"

    /**
     * Once output is null, a response that arrives later is silently discarded.
     */
    override fun unregister() {
        output = null
    }

    override fun findRemoteLiveFilters() {
        apiService.getLiveFilters().enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                output?.foundRemote(ArrayList())
            }

            override fun onResponse(call: Call<JsonObject>?, response: Response<JsonObject>?) {

                val json = response?.body()
                try {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so those take
                    // the empty-list path below.
                    if (json != null && json.has("data")) {
                        val filters = json.getAsJsonArray("data")

                        val liveFilters = LiveFilterCategory.createLiveFilters(filters)

                        output?.foundRemote(liveFilters)

                        // Returning here skips the empty-list fallback at the end of the callback.
                        return


                    }
                } catch (e:Exception) {
                    output?.foundRemote(ArrayList())
                    return
                }

                output?.foundRemote(ArrayList())
            }
        })
    }
}
