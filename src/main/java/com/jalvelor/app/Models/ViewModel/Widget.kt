/*
 * Parses screen-layout widgets from Gson objects and also builds some widgets itself. The main
 * constructor reads each optional key, recurses through createWidgetsArrayFromJson for nested
 * widgets and hands items to the ItemWidget serializers. The second constructor serves search
 * results and takes its heading from the caller. The companion functions turn JSON arrays into
 * widget lists, tag team entries, flatten search groups, or assemble JSON in memory for group and
 * player carousels before passing it through the same constructor.
 */
package com.jalvelor.app.Models.ViewModel

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class Widget {

    var name: String? = null

    /**
     * Resolved by WidgetType.getValue from the "widget" string; what an unrecognised name yields
     * depends on that method.
     */
    var widget: WidgetType? = null

    var gradient: String? = null

    var heading: String? = null

    var viewAll: ViewAll? = null

    var remote: String? = null

    var items: Collection<ItemWidget>? = null

    /**
     * itemWidth, itemHeight and dynamic are not filled by either constructor.
     */
    var itemWidth: Int? = null

    var itemHeight: Int? = null

    var dynamic: String? = null

    var widgets : Collection<Widget>? = null

    constructor(jsonObject: JsonObject) {

        if (jsonObject.get("name") != null) {
            name = jsonObject.get("name").getAsString()
        }
        if (jsonObject.get("widget") != null) {
            widget = WidgetType.getValue(jsonObject.get("widget").getAsString())
        }
        if (jsonObject.get("gradient") != null) {
            gradient = jsonObject.get("gradient").getAsString()
        }
        if (jsonObject.get("heading") != null) {
            heading = jsonObject.get("heading").getAsString()
        }
        // view_all must be a JSON object; asJsonObject throws otherwise and, since this is outside
        // any try, construction fails.
        if (jsonObject.get("view_all") != null) {
            val viewObj = jsonObject.get("view_all").asJsonObject
            viewAll = ViewAll(viewObj)
        }
        if (jsonObject.get("remote") != null) {
            remote = jsonObject.get("remote").getAsString()
        }
        // A Tab widget holds one widget per tab.
        if (jsonObject.get("widgets") != null) {
            widgets = createWidgetsArrayFromJson(jsonObject.get("widgets").asJsonArray)
        }
        if (jsonObject.get("items") != null) {
            // Only items parsing is guarded, so a bad items value is logged and leaves items null
            // while the rest of the widget is kept.
            try {
                if (jsonObject.get("items").getAsJsonArray() != null) {
                    // The "team" marker is set by createWidgetsArrayTeamsFromJson
                    if (jsonObject.has("team")) {
                        items = ItemWidget.serializeTeamArray(jsonObject.get("items").getAsJsonArray())
                    } else
                        items = ItemWidget.serializeArray(jsonObject.get("items").getAsJsonArray())
                }
            } catch (e: Exception) {
                Log.e("Widget", "exception $e")
            }
        }
    }

    /**
     * Used for search results: the heading comes from the caller, nested widgets and the team
     * marker are ignored, and an empty items array leaves items null instead of an empty list.
     */
    constructor(jsonObject: JsonObject, title: String) {

        if (jsonObject.get("name") != null) {
            name = jsonObject.get("name").getAsString()
        }
        heading = title
        if (jsonObject.get("widget") != null) {
            widget = WidgetType.getValue(jsonObject.get("widget").getAsString())
        }
        if (jsonObject.get("gradient") != null) {
            gradient = jsonObject.get("gradient").getAsString()
        }

        if (jsonObject.get("view_all") != null) {
            val viewObj = jsonObject.get("view_all").asJsonObject
            viewAll = ViewAll(viewObj)
        }
        if (jsonObject.get("remote") != null) {
            remote = jsonObject.get("remote").getAsString()
        }
        if (jsonObject.get("items") != null) {
            try {
                if (jsonObject.get("items").getAsJsonArray() != null) {
                    if (jsonObject.get("items").getAsJsonArray().size() >0) {
                        items = ItemWidget.serializeArray(jsonObject.get("items").getAsJsonArray())
                    }
                }
            } catch (e: Exception) {
                Log.e("Widget", "exception $e")
            }
        }
    }

    override fun toString(): String {
        return "Widget(widget=$widget, items=$items)"
    }

    companion object {

        /**
         * The cast throws ClassCastException for a non-object element, and nothing here catches
         * it.
         */
        fun createWidgetsArrayFromJson(widgetsJson: JsonArray): Collection<Widget> {
            val widgets = ArrayList<Widget>()
            var i = 0
            while (i < widgetsJson.size()) {
                val widgetJson = widgetsJson[i] as JsonObject
                val widget = Widget(widgetJson)
                widgets.add(widget)
                i++
            }

            return widgets
        }

        /**
         * Works like createWidgetsArrayFromJson, but it adds team=true to each input object first.
         * This changes the caller's JsonArray, and the marker routes items to serializeTeamArray.
         */
        fun createWidgetsArrayTeamsFromJson(widgetsJson: JsonArray): Collection<Widget> {
            val widgets = ArrayList<Widget>()

            var i = 0
            while (i < widgetsJson.size()) {
                val widgetJson = widgetsJson[i] as JsonObject
                widgetJson.addProperty("team", true)
                val widget = Widget(widgetJson)
                widgets.add(widget)
                i++
            }

            return widgets
        }

        /**
         * Flattens search groups: for each top-level object with a "result" array, each result
         * entry with a non-empty "items" array becomes one widget, headed by the group's "title"
         * or by an empty string. For example, two groups with 3 and 2 results, one of which has
         * empty items, give 4 widgets.
         */
        fun createWidgetsArrayFromJsonSearch(widgetsJson: JsonArray): Collection<Widget> {
            val widgets = ArrayList<Widget>()

            var i = 0
            while (i < widgetsJson.size()) {
                val widgetJson = widgetsJson[i] as JsonObject
                // Objects without "result" are skipped; the cast just above still throws for
                // non-object elements.
                if (widgetJson.has("result")) {
                    val headerJson = widgetJson.getAsJsonArray("result")
                    for(element in headerJson){
                        val item = element as JsonObject
                        val heading = if(widgetJson.has("title")){
                            widgetJson.get("title").asString
                        }else ""
                        // A result whose items is not an array is logged and skipped, and later
                        // results are still processed.
                        try {
                            if (item.get("items") != null) {
                                if (item.get("items").getAsJsonArray().size() >0) {
                                    widgets.add(Widget(item,heading))
                                }
                            }
                        }  catch (e: Exception) {
                            Log.e("Widget", "exception $e")
                        }
                    }
                }
                i++
            }

            return widgets
        }

        /**
         * Builds one CircleCarousel widget whose items are category groups. Each item's id joins
         * the sport, category and group ids, so 1, 4 and 12 give "1/4/12". background_image is
         * used as both background and image.
         */
        fun createGroups(array: JsonArray): Collection<Widget> {
            val widgets = ArrayList<Widget>()

            val items = JsonArray()

            val widgetJson = JsonObject()
            // The escaped dollar keeps this text literal instead of a Kotlin string template.
            widgetJson.addProperty("heading", "\$t(GROUPS)")
            widgetJson.addProperty("widget", "CircleCarousel")

            // The try wraps the whole loop, so an entry with a missing or mistyped key stops
            // conversion there. Items added before it are kept, and the widget is still built.
            try {
                array.forEach {
                    val item = JsonObject()
                    val obj = it.asJsonObject

                    val link = obj["background_image"].asString
                    val id_sport = obj["id_sport"].asInt
                    val id_category = obj["id_category"].asInt
                    val id_category_group = obj["id_category_group"].asInt
                    val id = "$id_sport/$id_category/${id_category_group}"
                    val title = obj["name_category_group"].asString
                    item.addProperty("title", title)
                    item.addProperty("background", link)
                    item.addProperty("image", link)
                    item.addProperty("id", id)

                    items.add(item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            widgetJson.add("items", items)

            // The result always holds exactly one widget, even for an empty input array.
            widgets.add(Widget(widgetJson))

            return widgets
        }

        /**
         * Wraps a single item in a ContentPlayerCarousel widget with an empty name, sending the
         * item's content JSON through the main constructor.
         */
        fun createContentPlayer(item:ItemWidget): Widget {
            val widgetJson = JsonObject()
            val items = JsonArray()
            widgetJson.addProperty("name", "")
            widgetJson.addProperty("widget", "ContentPlayerCarousel")
            items.add(item.getContentJson())
            widgetJson.add("items",items)
            return Widget(widgetJson)
        }
    }
}
