/*
 * Reads an optional title and background from a Gson object into nullable strings; any key absent
 * from the object leaves its property null.
 */
package com.jalvelor.app.Models.ViewModel

import com.google.gson.JsonObject

class Label(jsonObject: JsonObject) {

    var title: String? = null

    var background: String? = null

    init {
        if (jsonObject.get("title") != null) {
            title = jsonObject.get("title").getAsString()
        }
        if (jsonObject.get("background") != null) {
            background = jsonObject.get("background").getAsString()
        }
    }
}
