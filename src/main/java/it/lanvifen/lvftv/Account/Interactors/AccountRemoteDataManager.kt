/*
 * Fetches the user's subscriptions from the API with Retrofit, sending the user's bearer token. It
 * reports parsed subscriptions to its output and tracks the request with the caller's
 * DispatchQueue. The callback is entered on the queue before the call is enqueued, and on failure
 * or any response shape it leaves the queue with that callback.
 */
package it.lanvifen.lvftv.Account.Interactors

import android.util.Log
import com.google.gson.JsonObject
import it.lanvifen.lvftv.Account.AccountContracts
import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Models.Subscription
import it.lanvifen.lvftv.Models.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountRemoteDataManager (output: AccountContracts.RemoteDataManagerOutput) : BaseRemoteInteractor(), AccountContracts.RemoteDataManager {

    var output : AccountContracts.RemoteDataManagerOutput? = output
    private val TAG: String = "AccRemoteDataManager"

    override fun unregister() {
        this.output = null
    }

    override fun findSubscriptions(dispatch: DispatchQueue?, user : User) {

        // The bearer header is built from the user's token for this request only.
        val call = apiService.getMySubscriptions(createBearerHeader(bearer = user.getBearToken()))

        val callback = object: Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Failures are not reported to output; leaving the queue still lets the notify
                // step run.
                dispatch?.leave(this)
            }

            override fun onResponse(call: Call<JsonObject>?, response: Response<JsonObject>?) {
                // Every path leaves the queue, so its notify fires once the reply is handled.
                val responseObj = response?.body()
                if (responseObj == null) {
                    dispatch?.leave(this)
                    return
                }
                Log.i(TAG, "responseObj $responseObj ")
                // For example, a reply whose "data" is a JSON array is parsed into subscriptions
                // and passed on. A reply with no "data" goes straight to the final leave below.
                if(responseObj.get("data") != null) {

                    if(responseObj["data"].isJsonArray) {

                        val array = responseObj.get("data").asJsonArray
                        this@AccountRemoteDataManager.output?.foundSubscriptions(Subscription.createSubscriptions(array).toMutableList(), user)
                        dispatch?.leave(this)
                        return
                    }

                    // "errors" is read only when "data" exists but is not an array.
                    val errors = responseObj.get("errors")
                    // An "errors" array, empty or not, only leads to leaving the queue; nothing is
                    // sent to output.
                    if(errors != null && errors.isJsonArray) {

                        val array = errors.asJsonArray
                        if(array.count() <= 0) {
                            dispatch?.leave(this)
                            return
                        }

                        val firstError = errors.asJsonArray[0] as JsonObject
                        dispatch?.leave(this)
                        return
                    }
                }
                dispatch?.leave(this)
            }
        }
        // Entering before enqueue means the queue already counts the callback if the reply arrives
        // immediately.
        dispatch?.enter(callback)
        call.enqueue(callback)
    }



}
