/*
 * Holds the target of a "view all" link read from a Gson object: type, numeric id and url. text is
 * declared, but this constructor leaves it null.
 */
package com.jalvelor.app.Models.ViewModel

import com.google.gson.JsonObject

class ViewAll(jsonObject: JsonObject) {

    var id: Long? = null

    var type: String? = null

    var text: String? = null

    var url: String? = null

    init {
        if (jsonObject.get("type") != null) {
            type = jsonObject.get("type").getAsString()
        }

        if (jsonObject.get("id") != null) {
            // getAsLong needs a numeric value or a numeric string.
            id = jsonObject.get("id").getAsLong()
        }

        if (jsonObject.get("url") != null) {
            url = jsonObject.get("url").getAsString()
        }
    }
}
