/*
 * Reads token-response fields from a Gson JSON object into nullable properties at construction:
 * the access and refresh tokens, the token type, both expiry counts and the session state. An
 * absent key leaves its property null. For example, {"access_token":"a","expires_in":300} sets
 * accessToken to "a" and expiresIn to 300 and leaves the rest null. User.setToken builds a Token
 * and relies on accessToken being present.
 */
package it.lanvifen.lvftv.Models

import com.google.gson.JsonObject

class Token (jsonObject: JsonObject) {
    var tokenType: String? = null
    var refreshToken: String? = null
    var scope: String? = null
    var accessToken: String? = null
    var refreshExpiresIn: Long? = null
    var sessionState: String? = null
    var notBeforePolicy: Long? = null
    var expiresIn: Long? = null


    init {
        if (jsonObject.get("access_token") != null) {
            accessToken = jsonObject.get("access_token").asString;
        }

        if (jsonObject.get("refresh_token") != null) {
            refreshToken = jsonObject.get("refresh_token").asString;
        }
        if (jsonObject.get("token_type") != null) {
            tokenType = jsonObject.get("token_type").asString;
        }

        if (jsonObject.get("refresh_expires_in") != null) {
            refreshExpiresIn = jsonObject.get("refresh_expires_in").asLong;
        }
        if (jsonObject.get("expires_in") != null) {
            expiresIn = jsonObject.get("expires_in").asLong;
        }
        if (jsonObject.get("session_state") != null) {
            sessionState = jsonObject.get("session_state").asString;
        }

    }
}
