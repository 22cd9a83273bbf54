/*
 * Represents a user built from explicit values, from a JSON object with an optional nested
 * profile, or from a parcel. setToken stores a parsed Token and copies its access token into
 * token. The three token getters assert that jwt and its values are non-null, so setToken must run
 * before them. The password is kept in Hawk under "password", not in a field.
 */
package it.lanvifen.lvftv.Models

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.google.gson.JsonObject
import com.orhanobut.hawk.Hawk
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import java.util.Date

class User() : Parcelable {
    var firstname: String = ""
    var lastname: String = ""
    var token: String = ""
    var email: String = ""
    var favTeam: String? = ""
    var username: String = ""
    var city: String = ""
    var phone: String = ""
    var gender: String = ""
    var birthday: String? = ""
    var nationality: String = ""

    var id: Int = 0
    var lastConnection: Date? = null
    var profile: Profile? = null

    /**
     * Leaves jwt null, so the token getters throw until setToken runs.
     */
    constructor(firstname: String, lastname: String, id: Int, token: String, email: String) : this() {
        this.firstname = firstname
        this.lastname = lastname
        this.id = id
        this.token = token
        this.email = email
    }

    constructor(jsonObject: JsonObject) : this() {
        if (jsonObject.get("id") != null) {
            id = jsonObject.get("id").asInt
        }

        if (jsonObject.get("first_name") != null) {
            firstname = jsonObject.get("first_name").asString
        }

        if (jsonObject.get("last_name") != null) {
            lastname = jsonObject.get("last_name").asString
        }

        if (jsonObject.get("email") != null) {
            email = jsonObject.get("email").asString
        }

        if (jsonObject.get("username") != null) {
            username = jsonObject.get("username").asString
        }

        // profile
        if (jsonObject.get("profile") != null) {
            // If any step throws, the error is only logged, and any field not yet assigned keeps
            // its empty-string default.
            try {
                val json = jsonObject.get("profile").asJsonObject;
                this.profile = Profile(json);
                this.favTeam = this.profile?.favouriteTeamName
                this.birthday = this.profile?.birthdate
                this.nationality = this.profile!!.nationality
            } catch (e: Exception) {
                Log.e("User", "error " + e)
            }
        }
    }

    fun getPassword(): String? {
            // Hawk is initialised before each access; with no stored entry the result is null.
            Hawk.init(LVFApplication.appContext).build()
            if (Hawk.contains("password")) {
                return Hawk.get<String>("password");
            }
            return null
    }

    fun setPassword(password: String) {
            Hawk.init(LVFApplication.appContext).build()
            Hawk.put("password", password);
    }


    var jwt: Token? = null

    /**
     * jwt is replaced before the access token is asserted, so JSON without access_token throws
     * after jwt has already changed.
     */
    fun setToken(token: JsonObject) {
        this.jwt = Token(token)
        this.token = this.jwt!!.accessToken!!
    }

    fun getAccessToken(): String {
        return this.jwt!!.accessToken!!
    }

    fun getRefreshToken(): String {
        return this.jwt!!.refreshToken!!
    }

    /**
     * For example, an access token "abc" gives "Bearer abc".
     */
    fun getBearToken(): String {
        return "Bearer " + getAccessToken()
    }

    /**
     * username, city, phone, gender, profile and jwt are not written, so they come back at their
     * defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeInt(id)
        parcel.writeString(token)
        parcel.writeString(email)
        parcel.writeString(favTeam)
        parcel.writeString(nationality)
        parcel.writeSerializable(lastConnection)
        parcel.writeString(birthday)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Reads the values in the order written by writeToParcel.
    constructor(parcel: Parcel) : this() {
        // Each string is asserted non-null, so reading works only if the nullable favTeam and
        // birthday were non-null when written.
        firstname = parcel.readString()!!
        lastname = parcel.readString()!!
        id = parcel.readInt()
        token = parcel.readString()!!
        email = parcel.readString()!!
        favTeam = parcel.readString()!!
        nationality = parcel.readString()!!
        val lastConnectionObject = parcel.readSerializable()
        // A null or non-Date value leaves lastConnection null rather than failing.
        lastConnection = lastConnectionObject as? Date?
        birthday = parcel.readString()!!
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
