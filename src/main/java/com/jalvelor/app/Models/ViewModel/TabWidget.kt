/*
 * Maps one tab entry of a Gson payload to a heading and a list of children built by
 * ItemWidget.serializeArray; url is declared but this constructor leaves it null.
 */
package com.jalvelor.app.Models.ViewModel

import com.google.gson.JsonObject

class TabWidget(jsonObject: JsonObject) {

    var heading: String? = null
    var url: String? = null
    var childs: Collection<ItemWidget>? = null

    init {
        if (jsonObject.get("heading") != null) {
            heading = jsonObject.get("heading").getAsString()
        }
        if (jsonObject.get("childs") != null) {
            if (jsonObject.get("childs").getAsJsonArray() != null) {
                childs = ItemWidget.serializeArray(jsonObject.get("childs").getAsJsonArray())
            }
        }
    }
}
