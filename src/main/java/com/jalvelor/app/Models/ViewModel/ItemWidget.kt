/*
 * Holds one display item (titles, images, ids, badges, videos, dates) and builds it from JSON,
 * from argument lists or from a Parcel. The JSON constructor reads a widget object key by key,
 * splits a slash-separated id into its numeric parts, and uses the first video's hls as the
 * playback address. serializeJsonContent reads a different content shape that has relative image
 * paths and a status field. The companion helpers map whole JSON arrays through these builders,
 * and getContentJson turns an item back into a small JSON object.
 */
package com.jalvelor.app.Models.ViewModel

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import it.lanvifen.lvftv.UXClasses.replaceDateTime

/**
 * Every field is mutable and nullable and starts at its default, so each builder sets only the
 * fields its source provides and leaves the rest untouched.
 */
class ItemWidget() : Parcelable {

    var title: String? = null
    var id: Long? = null
    var id_sport: Long? = null
    var id_category: Long? = null
    var id_real_category: Long? = null
    var id_team: Long? = null
    var description: String? = null
    var image: String? = null
    var type: String? = null
    /**
     * Starts as an empty string, not null, so items with no videos and no explicit address still
     * hold "".
     */
    var urlAddress: String? = ""
    var date: String? = null
    var background_image: String? = null
    /**
     * Defaults to false, and the JSON constructor changes it only when a "live" key is present;
     * getContentJson leaves it out only when it is null.
     */
    var live: Boolean? = false
    var subtitle: String? = null
    var overtitle: String? = null
    var time: String? = null

    var label: Label? = null

    var teamATitle: String? = null
    var teamBTitle: String? = null
    var teamAImage: String? = null
    var teamBImage: String? = null

    var topRightBadge: Badge? = null
    var topLeftBadge: Badge? = null
    var bottomRightBadge: Badge? = null
    var bottomLeftBadge: Badge? = null

    var videos: Collection<Video>? = null

    /**
     * Restores just title, type, id, urlAddress and date, in the order writeToParcel writes them;
     * every other field comes back at its initial value, for example live as false and the badges
     * as null.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        type = parcel.readString()
        try {
            // readValue returns whatever writeValue tagged: a null id comes back as null, and the
            // safe cast turns any non-Long value into null instead of throwing.
            val idObject = parcel.readValue(Long::class.java.classLoader)
            id = idObject as? Long
        } catch (e: Exception){ e.printStackTrace() }
        urlAddress = parcel.readString()

        date = parcel.readString()

    }

    /**
     * The presence checks use get() != null, so a key must be absent or hold a value of the
     * expected kind; an explicit JSON null gives a JsonNull, which gets past the check and then
     * reaches asString or asJsonObject.
     */
    constructor(jsonObject: JsonObject) : this(){

        if (jsonObject.get("background") != null){
            background_image = jsonObject.get("background").asString
        } else {
            background_image = null
        }

        if (jsonObject.get("image") != null){
            image = jsonObject.get("image").asString
        } else {
            image = null
        }

        if (jsonObject.get("overtitle") != null){

            try {
                val rawOvertitle = jsonObject.get("overtitle").asString
                Log.i("overtitle","over1 "+rawOvertitle)
                // Any exception from replaceDateTime or getFormattedDate falls back to the raw
                // overtitle text, so a value that cannot be parsed is still shown as it arrived.
                val over = replaceDateTime(rawOvertitle)
                Log.i("overtitle","over "+over)
                overtitle = getFormattedDate(over)
            } catch (e: Exception){
                e.printStackTrace()
                overtitle = jsonObject.get("overtitle").asString
            }

        } else {
            overtitle = null
        }

        if (jsonObject.get("title") != null){
            title = jsonObject.get("title").asString
        } else {
            title = null
        }

        if (jsonObject.get("id") != null){
            // The id is read as a string so that both plain numbers and slash paths work; if any
            // part fails toLong, the exception is caught and the fields assigned before the
            // failure keep their values.
            val data = jsonObject.get("id").asString
            try {
                if(data.contains("/")){
                    // For example "3/12/45" splits into three parts, giving id_sport 3,
                    // id_category 12 and id 45.
                    val parts = data.split("/".toRegex())

                    Log.i("jsonObject","splitted $parts | "+parts.size)
                    //id_sport/id

                    if (parts.size == 2){
                        id_sport = parts[0].toLong()
                        id = parts[1].toLong()

                        Log.i("jsonObject","id_sport = $id_sport | id= $id")
                    }
                    // id_sport/id_category/id
                    else if(parts.size == 3 ){
                        id_sport = parts[0].toLong()
                        id_category = parts[1].toLong()
                        id = parts[2].toLong()

                        Log.i("jsonObject","id_sport = $id_sport | id_category =  $id_category| id= $id")
                    }
                    // id_sport/id_category/id_real_category/id
                    else if(parts.size == 4) {
                        id_sport = parts[0].toLong()
                        id_category = parts[1].toLong()
                        id_real_category = parts[2].toLong()
                        id = parts[3].toLong()

                        Log.i("jsonObject","id_sport = $id_sport | id_category =  $id_category | id_real_category =  $id_real_category | id= $id  ")
                    } else{
                        // Any other part count, such as five, uses only the last segment as the id
                        // and leaves the sport and category ids null.
                        id = parts.last().toLong()
                        Log.i("jsonObject","id= $id")
                    }
                } else {
                    id = data.toLong()
                    // The "team" key is added only by serializeTeamArray, so only those items copy
                    // a plain numeric id into id_team as well; slash-path ids never set it.
                    if (jsonObject.has("team")) {
                        id_team = id
                    }
                }
            } catch (e: Exception){ e.printStackTrace() }

        } else {
            id = null
        }

        if (jsonObject.get("subtitle") != null){
            subtitle = jsonObject.get("subtitle").asString
        } else {
            subtitle = null
        }


        if (jsonObject.get("description") != null){
            description = jsonObject.get("description").asString
        } else {
            description = null
        }



        if (jsonObject.get("type") != null){
            type = jsonObject.get("type").asString
        } else {
            type = null
        }

        if (jsonObject.get("label") != null){
            val labelJson = jsonObject.get("label").asJsonObject
            label = Label(labelJson)
        } else{
            label = null
        }

        if (jsonObject.get("date") != null){
            try {
                val dateStr =  jsonObject.get("date").asString
                // Uses the same fallback as overtitle, but without replaceDateTime: if formatting
                // fails, date keeps the raw string.
                date = getFormattedDate(dateStr)
            } catch (e: Exception){
                e.printStackTrace()
                date = jsonObject.get("date").asString
            }

        } else {
            date = null
        }

        if (jsonObject.get("live") != null){
            // Written only when present, so an item without the key keeps the false default
            // instead of being set to null.
            live = jsonObject.get("live").asBoolean
        }

        if (jsonObject.get("time") != null){
            time = jsonObject.get("time").asString
        } else {
            time = null
        }


        if (jsonObject.get("team_a_title") != null){
            teamATitle = jsonObject.get("team_a_title").asString
        } else {
            teamATitle = null
        }

        if (jsonObject.get("team_b_title") != null){
            teamBTitle = jsonObject.get("team_b_title").asString
        } else {
            teamBTitle = null
        }

        if (jsonObject.get("team_a_image") != null){
            teamAImage = jsonObject.get("team_a_image").asString
        } else {
            teamAImage = null
        }

        if (jsonObject.get("team_b_image") != null){
            teamBImage = jsonObject.get("team_b_image").asString
        } else {
            teamBImage = null
        }

        if (jsonObject.get("top_right_badge") != null){
            val badgeJson = jsonObject.get("top_right_badge").asJsonObject
            topRightBadge = Badge(badgeJson)
        } else{
            topRightBadge = null
        }

        if (jsonObject.get("top_left_badge") != null){
            val badgeJson = jsonObject.get("top_left_badge").asJsonObject
            topLeftBadge = Badge(badgeJson)
        } else{
            topLeftBadge = null
        }

        if (jsonObject.get("bottom_right_badge") != null){
            val badgeJson = jsonObject.get("bottom_right_badge").asJsonObject
            bottomRightBadge = Badge(badgeJson)
        } else{
            bottomRightBadge = null
        }

        if (jsonObject.get("bottom_left_badge") != null){
            val badgeJson = jsonObject.get("bottom_left_badge").asJsonObject
            bottomLeftBadge = Badge(badgeJson)
        } else{
            bottomLeftBadge = null
        }



        if (jsonObject.get("videos") != null){
            try {
                // asJsonArray throws rather than returning null when "videos" is not an array; the
                // catch below logs that and leaves urlAddress and the other fields already set as
                // they are.
                if (jsonObject.get("videos").asJsonArray != null) {
                    val videosObj = jsonObject.get("videos").asJsonArray
                    serializeVideos(videosObj)
                    if (videos != null && videos!!.size > 0) {
                        // The first element of the collection becomes the playback address; with
                        // an empty list urlAddress stays "".
                        urlAddress = videos!!.elementAt(0).hls
                        Log.i("videos","itemWidget.videos $urlAddress")
                    }
                }
            }catch (exception : Exception){
                Log.e("Widget","exception videos $exception")
            }
        }

    }

    /**
     * Replaces the videos collection as a whole; callers then read its first element to set
     * urlAddress.
     */
    fun serializeVideos(jsonArray: JsonArray) {
        videos = Video.serializeArray(jsonArray)
    }

    /**
     * Named CREATOR so the Parcelable framework finds it; createFromParcel hands off to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<ItemWidget> {
        override fun createFromParcel(parcel: Parcel): ItemWidget {
            return ItemWidget(parcel)
        }

        override fun newArray(size: Int): Array<ItemWidget?> {
            return arrayOfNulls(size)
        }

        /**
         * Each element must be a JSON object, because asJsonObject throws on anything else, and
         * that stops the whole conversion.
         */
        fun serializeArray(array: JsonArray): Collection<ItemWidget> {
            val result = ArrayList<ItemWidget>()
            array.forEach { result.add(ItemWidget(it.asJsonObject)) }
            return result
        }

        fun serializeTeamArray(array: JsonArray): Collection<ItemWidget> {
            val result = ArrayList<ItemWidget>()
            array.forEach {
                val obj = it.asJsonObject
                // This changes the caller's JSON objects in place: after the call each one carries
                // "team": true.
                obj.addProperty("team", true)
                result.add(ItemWidget(obj))
            }
            return result
        }

        /**
         * Reads the content shape (preview_img, id_content, dateTime, status). Unlike the JSON
         * constructor, it does not catch errors from the videos block or from the non-date fields,
         * so a malformed value throws out of this call.
         */
        fun serializeJsonContent(jsonObject: JsonObject): ItemWidget {
            val item = ItemWidget()

            // Relative paths are resolved against the media host
            if (jsonObject.get("background") != null){
                val relativeUrl = jsonObject.get("background").asString
                item.background_image =
                if (!relativeUrl.contains("https://")) {
                    "https://media.example/${relativeUrl}"
                } else {
                    relativeUrl
                }
            }

            if (jsonObject.get("preview_img") != null){
                val relativeUrl = jsonObject.get("preview_img").asString
                item.image = if (!relativeUrl.contains("https://")) {
                    "https://media.example/${relativeUrl}"
                } else {
                    relativeUrl
                }
            }

            if (jsonObject.get("id_content") != null){
                // asLong needs a numeric value; the slash-path id parsing of the JSON constructor
                // is not applied here.
                item.id = jsonObject.get("id_content").asLong
            }

            if (jsonObject.get("title") != null){
                item.title = jsonObject.get("title").asString
            }

            if (jsonObject.get("dateTime") != null){
                try {
                    val data = jsonObject.get("dateTime").asString
                    // Uses getFormattedUTCDate, not getFormattedDate, and falls back to the raw
                    // dateTime string on any exception.
                    item.date = getFormattedUTCDate(data)
                } catch (e: Exception){
                    e.printStackTrace()
                    item.date = jsonObject.get("dateTime").asString
                }

            }

            if (jsonObject.has("status")) {
                val status = jsonObject.get("status").asString
                // The status string is stored as the type; only the exact value "live" sets live
                // to true, and every other status leaves it at false.
                item.type = status
                if(status == "live"){
                    item.live = true
                }
            }

            if (jsonObject.get("videos") != null){
                val videosObj = jsonObject.get("videos").asJsonArray
                item.serializeVideos(videosObj)
                if (item.videos != null && item.videos!!.size > 0) {
                    item.urlAddress = item.videos!!.elementAt(0).hls
                    Log.i("widget","videos -- itemWidget.videos ${item.urlAddress}")
                }
            }

            return item
        }



        /**
         * Unlike the serializeArgs overloads, this one also sets image and live; a null live here
         * is the one case where getContentJson omits the live key.
         */
        fun serializeArgsPlayer(id: Long?, title: String?, description: String?, category: String?, date: String?, urlAddress: String?, image: String?, live: Boolean?): ItemWidget {
            val item = ItemWidget()

            item.id = id
            item.title = title
            item.description = description
            item.urlAddress = urlAddress
            item.date = date
            // The category argument is stored in subtitle, which is the same mapping every
            // serializeArgs overload uses.
            item.subtitle = category
            item.image = image
            item.live = live
            return item
        }


        /**
         * Overload resolution between these builders depends on argument count and types, so
         * adding or reordering parameters can change which one a call site binds to.
         */
        fun serializeArgs(id: Long?, title: String?, description: String?, category: String?, date: String?, urlAddress: String?): ItemWidget {
            val item = ItemWidget()

            item.id = id
            item.title = title
            item.description = description
            item.urlAddress = urlAddress
            item.date = date
            item.subtitle = category

            return item
        }

        fun serializeArgs(id: Long?, id_sport: Long?, title: String?, description: String?, category: String?, date: String?, urlAddress: String?): ItemWidget {
            val item = ItemWidget()

            item.id = id
            item.id_sport = id_sport
            item.title = title
            item.description = description
            item.urlAddress = urlAddress
            item.date = date
            item.subtitle = category

            return item
        }

        fun serializeArgs(id: Long?, id_sport: Long?, id_category: Long?, title: String?, description: String?, category: String?, date: String?, urlAddress: String?): ItemWidget {
            val item = ItemWidget()

            item.id = id
            item.id_sport = id_sport
            item.id_category = id_category
            item.title = title
            item.description = description
            item.urlAddress = urlAddress
            item.date = date
            item.subtitle = category

            return item
        }

        /**
         * The team page's form: id_tag is the category, img the image and published the date;
         * items have no aspect ratio, so it is not kept.
         */
        fun serializeArgs(id_widget: Long?, aspectRatio: Int, id_tag: Long?, title: String?, description: String?, img: String?, published: String?, urlAddress: String?): ItemWidget {
            // Passes null for id_sport and for the category text, so subtitle ends up null and
            // id_tag lands in id_category; the Int aspectRatio is what separates this overload
            // from the eight-argument Long one.
            val item = serializeArgs(id_widget, null, id_tag, title, description, null, published, urlAddress)
            item.image = img
            return item
        }

        /**
         * Same as the id_sport overload except that the second id goes into id_team, which matches
         * what the JSON constructor sets for team items.
         */
        fun serializeArgTeams(id: Long?, id_team: Long?, title: String?, description: String?, category: String?, date: String?, urlAddress: String?): ItemWidget {
            val item = ItemWidget()

            item.id = id
            item.id_team = id_team
            item.title = title
            item.description = description
            item.urlAddress = urlAddress
            item.date = date
            item.subtitle = category

            return item
        }

    }

    override fun toString(): String {
        return "ItemWidget(title=$title, id=$id, url=$urlAddress, image=$image)"
    }

    fun getContentJson(): JsonObject {
        val contentJson = JsonObject()
        // id, title and date are always added; Gson records a null value as a JSON null rather
        // than dropping the key.
        contentJson.addProperty("id", id)
        contentJson.addProperty("title", title)
        contentJson.addProperty("date", date)
        // Blank or null description, subtitle and overtitle are left out, while an empty title or
        // date is still written.
        if (!description.isNullOrBlank())
        contentJson.addProperty("description", description)
        if (live != null)
            contentJson.addProperty("live", live)
        if (!subtitle.isNullOrBlank())
            contentJson.addProperty("subtitle", subtitle)
        if (!overtitle.isNullOrBlank())
            contentJson.addProperty("overtitle", overtitle)


        return contentJson
    }

    override fun describeContents(): Int {
        // Zero because no file descriptors are written into the Parcel.
        return 0
    }

    // Same field order as the Parcel constructor reads them
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(title)
        parcel?.writeString(type)
        // writeValue adds a type tag before the value, which lets the Parcel constructor read back
        // a Long or a null with readValue.
        parcel?.writeValue(id)
        parcel?.writeString(urlAddress)
        parcel?.writeString(date)
    }
}
