/*
 * Sends login, logout and token refresh requests through apiService and reports each outcome to
 * the output listener from asynchronous Retrofit callbacks. Every report goes through output?., so
 * once unregister clears output, late replies are dropped silently. A login reply is turned into a
 * User that carries its token and password, and is handed on through remoteLoginCompletedWithUser.
 * A refresh reports through that same callback with the updated User, or through
 * userDisconnectedFromServer when the server rejects it. Logout reports userDisconnectedFromServer
 * whatever the server answers.
 */
package it.lanvifen.lvftv.Login.Interactors

import android.util.Log

import com.google.gson.JsonObject

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.R

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginRemoteInteractor(var output: LoginContracts.RemoteInteractorOutput?) : BaseRemoteInteractor(), LoginContracts.RemoteInteractor {
	val TAG = "LoginRemoteInteractor"
	/**
	 * Clearing the listener turns every pending callback in this class into a no-op, so call this
	 * when the listener goes away.
	 */
	override fun unregister() {
		output = null
	}


	/**
	 * A null password sends no request and reports UnknownError at once. Otherwise username,
	 * password and a fixed captcha value go in the request body.
	 */
	override fun standardLoginWithMail(mail: String, password: String?) {
		val body = HashMap<String, String>()

		if (password != null) {
			body["username"] = mail
			body["password"] = password
			body["captcha"] = "no-website"
		} else {
			output?.remoteLoginFailedWithError(Error(LVFApplication.appContext!!.getString(R.string.UnknownError)))
			return
		}


		// apiService and createBearerHeader come from BaseRemoteInteractor.
		val loginCall = apiService.loginUser(body)

		loginCall.enqueue(object : Callback<JsonObject> {
			override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
				val res = response.body()
				var user: User? = null
				if (res != null) {
					// A "response" object inside a successful body marks a server-side error. The
					// five listed "data" messages are translated, any other is reported as it is; a
					// parse failure reports the generic error.
					if (res.getAsJsonObject("response") != null) {
						try {
							// If "data" is absent or is not a string, this throws, and the catch
							// below reports the generic error.
							val error = res.get("data").getAsString()
							Log.i(TAG, "allan data $error")
							if (error == "Something went wrong") {
								output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(SOMETHING WENT WRONG)")))
							} else if (error == "Multiple session for user"){
								output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(MULTIPLE SESSION FOR USER)")))
							} else if (error == "Invalid user credentials"){
								output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(INVALID USER CREDENTIALS)")))
							} else if (error == "Unable to log in with provided credentials"){
								output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(UNABLE TO LOGIN WITH PROVIDED CREDENTIALS)")))
							} else if (error == "User does not exist"){
								output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(USER DOES NOT EXIST)")))
							} else {
								output?.remoteLoginFailedWithError(Error(error))
							}
						} catch (e: Exception) {
							output?.remoteLoginFailedWithError(Error(LVFApplication.appContext!!.getString(R.string.UnknownError)))
						}

						// Returning here keeps an error reply from also reaching the user parsing
						// below.
						return
					} else {
						// If the reply has no "user" object, user stays null and the failure
						// branch below reports the reply's "data".
						user = res.getAsJsonObject("user")?.let { User(it) }
					}

					if (user != null) {
						val token = res.getAsJsonObject("token")
						user.setToken(token)
						// password cannot be null here, because the null case returned before the
						// request was sent.
						user.setPassword(password!!)

						output?.remoteLoginCompletedWithUser(user)

					} else {
						val resData = res.getAsJsonObject("data")
						output?.remoteLoginFailedWithError(Error(resData.toString()))
					}
				} else {
					// This branch handles a reply with no parsed body. The error body is read as
					// JSON and its "data" string is matched against the same messages, any other
					// reported as it is; an absent or unparsable body lands in the catch and
					// reports the exception text.
					val json = response.errorBody()?.charStream()?.readText()
					try {

						// JSONObject.get returns Any, so the comparisons below match only String
						// values. A number or object in "data" falls through to toString(), and a
						// missing "data" throws JSONException into the catch.
						val error = JSONObject(json!!).get("data")
						Log.i(TAG, "allan data $error")
						if (error == "Something went wrong") {
							output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(SOMETHING WENT WRONG)")))
						} else if (error == "Multiple session for user"){
							output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(MULTIPLE SESSION FOR USER)")))
						} else if (error == "Invalid user credentials"){
							output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(INVALID USER CREDENTIALS)")))
						} else if (error == "Unable to log in with provided credentials"){
							output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(UNABLE TO LOGIN WITH PROVIDED CREDENTIALS)")))
						} else if (error == "User does not exist"){
							output?.remoteLoginFailedWithError(Error(Translation.getWordTranslated("\$t(USER DOES NOT EXIST)")))
						} else {
							output?.remoteLoginFailedWithError(Error(error.toString()))
						}
					} catch (e: Exception) {
						e.printStackTrace()
						// e.toString() includes the exception class name, for example
						// "org.json.JSONException: No value for data".
						output?.remoteLoginFailedWithError(Error(e.toString()))
					}


				}
			}

			// This runs for transport failures, such as no network or a reply that cannot be
			// converted to a JsonObject.
			override fun onFailure(call: Call<JsonObject>, t: Throwable) {
				output?.remoteLoginFailedWithError(
						Error(
								t.localizedMessage ?: LVFApplication.appContext!!.getString(R.string.UnknownError)
						)
				)
			}
		})
	}


	/**
	 * The server's reply is ignored. Both callbacks report disconnection, so the local logout goes
	 * ahead even when the request fails.
	 */
	override fun logoutUser(user: User) {

		val headers = HashMap<String, String>()
		headers["token"] = user.token

		apiService.logoutUser(headers).enqueue(object : Callback<List<JsonObject>> {
			override fun onResponse(call: Call<List<JsonObject>>, response: Response<List<JsonObject>>) {

				output?.userDisconnectedFromServer()
			}

			override fun onFailure(call: Call<List<JsonObject>>, t: Throwable) {
				output?.userDisconnectedFromServer()

			}
		})
	}


	override fun socialLoginKeycloak(accessToken: String, refreshToken: String) {

	}

	override fun recoveryPassword(email: String) {
	}


	/**
	 * The refresh token goes in the body and the current bearer token goes in the headers. The
	 * same User instance is changed in place and reported back.
	 */
	override fun refreshUserWithServer(user: User) {
		val body = HashMap<String, String>()
		body["token"] = user.getRefreshToken()
		Log.i(TAG, "refreshUserWithServer $user")
		val headers = createBearerHeader(user.getBearToken())
		apiService.refreshToken(body, headers).enqueue(object : Callback<JsonObject> {
			override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
				val res = response.body()
				if (res != null) {
					val errorResponse = res.getAsJsonObject("response")
					Log.i(TAG, "r $errorResponse")
					if (errorResponse != null) {
						res.getAsJsonObject("data")
						// An error object in a successful reply counts as a rejected session, not
						// as a login error.
						output?.userDisconnectedFromServer()

						return
					}
					Log.i(TAG, "user $user")
					if (res.has("token")) {
						val newToken = res.getAsJsonObject("token")
						// The new token is written into the passed User, which is then stored
						// again as a new connection, so later requests send it.
						user.setToken(newToken)
						output?.remoteLoginCompletedWithUser(user)
						Log.i(TAG, "user after refresh $user")
					} else {
						output?.userDisconnectedFromServer()
					}
				} else {
					val errorBody = response.errorBody()
					errorBody?.charStream()?.readText()

					// Any non-2xx reply, such as an expired refresh token, disconnects the user.
					output?.userDisconnectedFromServer()

				}
			}

			override fun onFailure(call: Call<JsonObject>, t: Throwable) {
				Log.e(TAG, "call $call")
				// Unlike the branches above, a transport failure reports an error instead of
				// disconnecting, so the stored user is left in place.
				output?.remoteLoginFailedWithError(
						Error(
								t.localizedMessage ?: LVFApplication.appContext!!.getString(R.string.UnknownError)
						)
				)
			}

		})
	}




}
