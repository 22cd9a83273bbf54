/*
 * Keeps the signed-in User in memory and persists it as Gson JSON in Hawk, through a single
 * process-wide instance. findConnectedUser serves the cached user first, then the Hawk entry, and
 * finally moves an entry found in default SharedPreferences into Hawk. saveLocalUser and
 * deleteLocalUser keep the cache and both stores in step.
 */
package it.lanvifen.lvftv.Login.Interactors

import android.util.Log

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orhanobut.hawk.Hawk

import it.lanvifen.lvftv.BaseActivity.BaseRemoteInteractor
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.UXClasses.DateDeserializer

import java.util.Date

class UserLocalDataManager private constructor() : BaseRemoteInteractor(), LoginContracts.UserLocalDataManagerInteractor {

	init {
		println("This ($this) is a singleton")
	}

	private object Holder {
		val INSTANCE = UserLocalDataManager()
	}

	companion object {

		/**
		 * The private constructor together with the nested Holder object means only
		 * Holder.INSTANCE exists. The JVM initialises Holder once, on first access.
		 */
		val instance: UserLocalDataManager by lazy { Holder.INSTANCE }
	}

	private val TAG = "UserLocalDataManager"
	private val USER_KEY = "USER_LVF"
	/**
	 * saveLocalUser sets this and deleteLocalUser clears it. findConnectedUser returns a freshly
	 * parsed User without storing it here, so while this is null, each call parses the JSON again.
	 */
	var currentUser: User? = null


	override fun deleteLocalUser() {
		val sh = PreferenceManager.getDefaultSharedPreferences(LVFApplication.appContext)
		val editor = sh.edit()
		editor.remove(USER_KEY)
		editor.commit()
		// This builds Hawk unconditionally. deleteAll then removes every Hawk key, not only
		// USER_KEY.
		Hawk.init(LVFApplication.appContext).build()
		Hawk.deleteAll()
		this.currentUser = null
	}

	override fun saveLocalUser(user: User) {
		val editor = PreferenceManager.getDefaultSharedPreferences(LVFApplication.appContext).edit()
		// Dates are written in the form findConnectedUser reads them back.
		val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
		val json = gson.toJson(user)
		Log.i("User", "json --> USER_KEY")
		// Hawk has to be built before put or get. openHawk builds it only on the first call.
		openHawk()
		Hawk.put(USER_KEY, json)
		// Removing the preference copy leaves Hawk as the only store of the user.
		editor.remove(USER_KEY)
		editor.commit()
		this.currentUser = user
	}

	private fun openHawk() {
		if (!Hawk.isBuilt()) {
			Hawk.init(LVFApplication.appContext).build()
		}
	}


	override fun findConnectedUser(): User? {
		Log.i(TAG, "findConnectedUser()")
		if (this.currentUser == null) {
			val sh = PreferenceManager.getDefaultSharedPreferences(LVFApplication.appContext)
			openHawk()
			var json: String? = null
			if (Hawk.contains(USER_KEY)) {
				json = Hawk.get<String>(USER_KEY)
			} else if (sh.contains(USER_KEY)) {
				json = sh.getString(USER_KEY, null)
				if (json != null) {
					Hawk.put(USER_KEY, json)
				}
				sh.edit().remove(USER_KEY).commit()
			}
			if (json != null) {
				val builder = GsonBuilder()
				builder.registerTypeAdapter(Date::class.java, DateDeserializer())
				val gson: Gson = builder.create()
				return gson.fromJson(json, User::class.java)
			} else {
				return null
			}
		} else {
			return this.currentUser
		}
	}

	override fun unregister() {
	}

}
