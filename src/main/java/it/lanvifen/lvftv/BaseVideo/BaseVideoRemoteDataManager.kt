/*
 * Fetches a video's details with the API service inherited from BaseRemoteInteractor and sorts the
 * response into outcomes for output. A parsed item with a non-blank address goes to foundVideo. An
 * item without an address goes to foundVideoShowError with a pending or unknown message. Server
 * error messages, transport failures and any response shape not matched go to
 * foundVideoFailedWithError. Output is read when each callback runs, so unregister stops results
 * that arrive late.
 */
package it.lanvifen.lvftv.BaseVideo

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.R

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BaseVideoRemoteDataManager(var output: BaseVideoContracts.RemoteDataManagerOutput?) : BaseRemoteInteractor(), BaseVideoContracts.RemoteDataManager {
    override fun unregister() {
        output = null
    }

    override fun findVodAddress(id: Int, user: User?) {
        // Assigned in both branches below before enqueue reads it.
        lateinit var request: Call<JsonObject>
        if (user != null) {
            // With a user, the request carries a bearer header built from the user's token;
            // otherwise it is sent anonymously.
            request = apiService.getVideo(id.toString(), createBearerHeader(user.getBearToken()))
        } else {
            request = apiService.getVideo(id.toString())
        }

        // enqueue runs the call asynchronously; this method returns before either callback fires.
        request.enqueue(object : Callback<JsonObject> {

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (output != null) {
                    // Falls back to the UnknownError resource when the throwable has no message;
                    // if appContext is null, the Error gets a null message.
                    output!!.foundVideoFailedWithError(Error(t.localizedMessage ?: LVFApplication.appContext?.getString(R.string.UnknownError)))
                }
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {

                    var content: ItemWidget? = null
                    val result = response.body()
                    // An empty body or a missing "data" key does nothing here and drops to the
                    // UnknownError report at the end.
                    if (result == null ||
                        result.get("data") == null) {

                    } else if (result.get("data").isJsonObject) {
                        val element: JsonObject = result.get("data").asJsonObject
                        // A "code" key inside "data" marks an error payload, and its "message" is
                        // reported instead of parsing an item.
                        if (element.has("code")) {
                            // Is error
                            if (output != null) {
                                output!!.foundVideoFailedWithError(Error(element.get("message").asString))
                            }
                            return
                        } else {
                            content = ItemWidget.CREATOR.serializeJsonContent(element)
                            // Both a parsed item and a non-blank address are required before the
                            // item counts as playable.
                            if (content != null && content.urlAddress != null && !content.urlAddress!!.isBlank()) {
                                if (output != null) {
                                    output!!.foundVideo(content)
                                }
                                return

                            } else if ((element.has("status") && element.get("status").asString.equals("pending"))) {
                                if (output != null) {
                                    output!!.foundVideoShowError(content, Error(LVFApplication.appContext?.getString(R.string.eventNotStarted)))
                                }
                                return
                            }
                            // Liveaddress is empty
                            if (output != null) {
                                output!!.foundVideoShowError(content, Error(LVFApplication.appContext?.getString(R.string.UnknownError)))
                            }
                            return
                        }
                    } else if (result.get("errors") != null &&
                            result.get("errors").isJsonArray) {
                        val elements: JsonArray = result.get("errors").asJsonArray
                        if (elements.count() > 0) {
                            val firstError: JsonObject = elements.get(0) as JsonObject
                            if (output != null) {
                                output!!.foundVideoFailedWithError(Error(firstError.get("message").asString))
                            }
                            return
                        }
                    }
                } else {

                    // For a non-2xx response, the error body is parsed with org.json and the first
                    // entry of its "errors" array is used.
                    try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        val arrMessages = jObjError.getJSONArray("errors")
                        // isNull(0) is also true for an empty array; that case leaves the try and
                        // reaches the generic error at the end.
                        if (!arrMessages.isNull(0)) {
                            val firstError: JSONObject = arrMessages.get(0) as JSONObject
                            if (output != null) {
                                output!!.foundVideoFailedWithError(Error(firstError.getString("message")))
                            }
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()

                        if (output != null) {
                            output!!.foundVideoFailedWithError(Error(LVFApplication.appContext?.getString(R.string.UnknownError)))
                        }
                        return
                    }

                }

                // Reached only by paths that did not return above, so a response that matched no
                // shape still gets a generic error.
                if (output != null) {
                    output!!.foundVideoFailedWithError(Error(LVFApplication.appContext?.getString(R.string.UnknownError)))
                }
            }
        })
    }
}
