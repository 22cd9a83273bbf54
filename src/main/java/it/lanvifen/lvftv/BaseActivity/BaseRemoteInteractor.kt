/*
 * Gives remote interactors one shared REST service from ApiClient, and helpers that turn a
 * parameter map into a logged UTF-8 JSON request body and wrap a bearer string in a header map.
 */
package it.lanvifen.lvftv.BaseActivity

import android.util.Log

import com.google.gson.GsonBuilder

import it.lanvifen.lvftv.RemoteResponses.RestApiInterface

import okhttp3.MediaType
import okhttp3.RequestBody

open class BaseRemoteInteractor {

    val apiService: RestApiInterface = ApiClient.getClient().create(RestApiInterface::class.java)

    val apiKey: String = "YOUR_API_KEY"

    fun createBodyWith(parameters: Map<String, Any>): RequestBody {
        val json = GsonBuilder().create().toJson(parameters)
        Log.i("OKHTTP-Parameters", json.toString())
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
    }

    fun createBearerHeader(bearer: String): HashMap<String, String> {
        val headers: HashMap<String, String> = HashMap()
        // The value is stored exactly as passed, so any scheme prefix must already be part of the
        // bearer string.
        headers.put("Authorization", bearer)
        return headers
    }

}
