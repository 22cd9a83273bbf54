/*
 * Fetches the live-event widgets for one day and category from the API service and hands them to
 * its output asynchronously. A failure and a response without a body are both reported as an empty
 * widget set, so each completed request ends in a foundWidgets call.
 */
package it.lanvifen.lvftv.LiveDay

import com.jalvelor.app.Models.ViewModel.Widget
import com.google.gson.JsonArray
import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Models.LiveFilterCategory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LiveDayRemoteDataManager(var output: LiveDayContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(), LiveDayContracts.RemoteDataManager {
    private val TAG = "LiveDayRemDataManager"

    override fun unregister() {
        output = null
    }

    override fun findWidgets(date: Date, filter: LiveFilterCategory?) {
        // The day is sent as a four-digit year, month and day joined by hyphens. The category id
        // is concatenated into a string, so a null filter sends the text null.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN)
        val dateString = sdf.format(date)

        apiService.liveEvents(dateString, "" + filter?.id_category).enqueue(object: Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>?, t: Throwable?) {
                this@LiveDayRemoteDataManager.output?.foundWidgets(LinkedHashSet<Widget>())
            }

            override fun onResponse(call: Call<JsonArray>?, response: Response<JsonArray>?) {
                val jsonResponse = response?.body()

                if (jsonResponse != null) {
                    this@LiveDayRemoteDataManager.output?.foundWidgets(Widget.createWidgetsArrayFromJson(jsonResponse))
                } else {
                    this@LiveDayRemoteDataManager.output?.foundWidgets(LinkedHashSet<Widget>())
                }
            }
        })
    }
}
