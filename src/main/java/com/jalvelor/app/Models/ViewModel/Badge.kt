package com.jalvelor.app.Models.ViewModel

import com.google.gson.JsonObject

class Badge(jsonObject: JsonObject) {

    var title: String? = null

    var background: String? = null

    var style: String? = null

    var text: String? = null

    /**
     * Each field stays null when its key is absent; a key holding JSON null passes this check and
     * getAsString then throws.
     */
    init {
        if (jsonObject.get("title") != null) {
            title = jsonObject.get("title").getAsString()
        }
        if (jsonObject.get("background") != null) {
            background = jsonObject.get("background").getAsString()
        }
        if (jsonObject.get("style") != null) {
            style = jsonObject.get("style").getAsString()
        }
        if (jsonObject.get("text") != null) {
            text = jsonObject.get("text").getAsString()
        }
    }
}
