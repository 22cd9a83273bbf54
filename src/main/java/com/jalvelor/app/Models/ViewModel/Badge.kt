/*
 * Builds a badge from a Gson object by copying four optional keys into nullable string properties.
 * A value that is present and not JSON null is passed to getAsString without any type check, so
 * its Gson type decides what is stored.
 */
package com.jalvelor.app.Models.ViewModel

import com.google.gson.JsonObject

class Badge(jsonObject: JsonObject) {

    var title: String? = null

    var background: String? = null

    var style: String? = null

    var text: String? = null

    /**
     * Each field stays null when its key is absent or holds JSON null.
     */
    init {
        if (jsonObject.get("title")?.isJsonNull == false) {
            title = jsonObject.get("title").getAsString()
        }
        if (jsonObject.get("background")?.isJsonNull == false) {
            background = jsonObject.get("background").getAsString()
        }
        if (jsonObject.get("style")?.isJsonNull == false) {
            style = jsonObject.get("style").getAsString()
        }
        if (jsonObject.get("text")?.isJsonNull == false) {
            text = jsonObject.get("text").getAsString()
        }
    }
}
