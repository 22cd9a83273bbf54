/*
 * Builds a user profile from a JSON object, copying id, birthdate, favourite team and nationality
 * only when their keys exist. The remaining fields stay at their defaults.
 */
package it.lanvifen.lvftv.Models

import android.util.Log

import com.google.gson.JsonObject

class Profile  (jsonObject: JsonObject) {

    var id : Long? = null
    var user: Long? = null
    var birthdate : String ?= null
    var address : String ?= null
    var gender : String ?= null
    var activationEmailToken : String? = null
    var jalvelorID : Long? = null
    var jalvelorOldPassword : String? = null
    var jalvelorMigrated : Boolean? = null
    var nationality: String = ""
    var favouriteTeamName: String? = null
    var favouriteTeamId: Long? = null

    init {
        // A missing key gives a null get(). A key with JSON null gives JsonNull, whose asLong
        // throws.
        if (jsonObject.get("id") != null) id = jsonObject.get("id").asLong
        if (jsonObject.get("birthdate") != null) {
            this.birthdate = jsonObject.get("birthdate").asString
            Log.i("Profile", "birthdate $birthdate")
        }

        if (jsonObject.get("favourite_team_name") != null)
            this.favouriteTeamName = jsonObject.get("favourite_team_name").asString

        if (jsonObject.get("favourite_team_id") != null)
            this.favouriteTeamId = jsonObject.get("favourite_team_id").asLong

        if (jsonObject.has("nationality"))
            // Uses has() instead of a null check, so nationality stays "" when the key is absent.
            nationality = jsonObject.get("nationality").asString
    }
}
