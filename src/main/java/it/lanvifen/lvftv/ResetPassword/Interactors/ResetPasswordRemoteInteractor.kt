/*
 * Sends a password-reset request through the inherited apiService, with the email and the action
 * "send_email", and reports the outcome asynchronously to its RemoteInteractorOutput. An empty
 * address, a missing body or a transport failure each produce an Error carrying the UnknownError
 * string. A body whose "response" is "error" fails with its "data" text, and any other value
 * counts as success. Once unregister clears the output, every callback does nothing.
 */
package it.lanvifen.lvftv.ResetPassword.Interactors

import android.util.Log

import com.google.gson.JsonObject

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.RemoteInteractor
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.RemoteInteractorOutput

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordRemoteInteractor(var output: RemoteInteractorOutput?) : BaseRemoteInteractor(), RemoteInteractor {

    override fun unregister() {
        output = null
    }

    override fun recoveryPassword(email: String) {
        // An empty address is reported at once, without any network call.
        if (email.isEmpty()) {
            output?.remoteRecoveryFailedWithError(Error(LVFApplication.appContext!!.getString(R.string.UnknownError)))
            return
        }

        val params = HashMap<String, String>()
        params["email"] = email
        params["action"] = "send_email"

        apiService.resetPassword(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>?, response: Response<JsonObject>?) {

                // A null response or body ends the callback here, after reporting the generic
                // error.
                val responseObj = response?.body() ?: run {
                    output?.remoteRecoveryFailedWithError(Error(LVFApplication.appContext!!.getString(R.string.UnknownError)))
                    return
                }
                Log.i("LoginRemote", "responseObj " + responseObj)

                // If the body has no "response" key, the output is never called for this request.
                if (responseObj.has("response")) {
                    // For example, {"response":"error","data":"x"} reports an Error with message
                    // "x", while {"response":"ok"} reports success.
                    val respString = responseObj["response"].asString
                    when(respString) {
                        "error" -> output?.remoteRecoveryFailedWithError(Error(responseObj["data"].asString))
                        else -> output?.removeRecoveryCompletedSuccessfully()
                    }
                }
            }
            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                output?.remoteRecoveryFailedWithError(Error(LVFApplication.appContext!!.getString(R.string.UnknownError)))
            }
        })
    }
}
