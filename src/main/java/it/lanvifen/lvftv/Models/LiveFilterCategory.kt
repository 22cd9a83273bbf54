/*
 * Models one live-filter category, built either from server JSON or from a Parcel. The Parcel path
 * is a marker Int followed by fields in a fixed order. Creator reads that marker, while the Parcel
 * constructor reads the fields in the same order writeToParcel writes them. The companion turns
 * JSON arrays into lists and can prepend a synthetic entry that selects every category.
 */
package it.lanvifen.lvftv.Models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import it.lanvifen.lvftv.Commons.Translation

class LiveFilterCategory() : Parcelable {

    var name: String = ""
    /**
     * Not parceled, so after a Parcel round trip this is back to an empty list.
     */
    var livesFilter: Collection<String> = mutableListOf()
    var type_category: String = ""
    var iso_country: String = ""
    var id_language: String = ""
    var logo: String = ""
    var preview_img: String = ""

    var id_category: Int? = null
    var id_sport: Int? = null
    var id_championship: Int? = null

    constructor(parcel: Parcel) : this() {
        // The !! throws if a null string was written. A default "" field never is.
        name = parcel.readString()!!
        // writeValue/readValue keep null distinct from 0 for the three optional ids.
        id_category = parcel.readValue(Int::class.java.classLoader) as? Int
        id_sport = parcel.readValue(Int::class.java.classLoader) as? Int
        id_championship = parcel.readValue(Int::class.java.classLoader) as? Int
        type_category = parcel.readString()!!
        iso_country = parcel.readString()!!
        id_language = parcel.readString()!!
        logo = parcel.readString()!!
        preview_img = parcel.readString()!!
    }

    constructor(jsonDictionary: JsonObject) : this()
    {
        if(jsonDictionary.has("name")) {
            name = Translation.getWordTranslated(jsonDictionary.get("name").asString)!!
        }

        if(jsonDictionary.has("name_category")) {
            // Checked after "name", so "name_category" wins when both keys are present.
            name = Translation.getWordTranslated(jsonDictionary.get("name_category").asString)!!
        }

        if(jsonDictionary.has("logo")) {
            logo = jsonDictionary.get("logo").asString
        }

        if(jsonDictionary.has("id_category"))
            // asInt throws if the value is JSON null or not numeric.
            id_category = jsonDictionary.get("id_category").asInt

        if(jsonDictionary.has("id_sport"))
            id_sport = jsonDictionary.get("id_sport").asInt

        if(jsonDictionary.has("id_championship"))
            id_championship = jsonDictionary.get("id_championship").asInt
    }

    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker, then the fields in the order the Parcel constructor reads them.
        parcel.writeInt(1)
        parcel.writeString(name)
        parcel.writeValue(id_category)
        parcel.writeValue(id_sport)
        parcel.writeValue(id_championship)
        parcel.writeString(type_category)
        parcel.writeString(iso_country)
        parcel.writeString(id_language)
        parcel.writeString(logo)
        parcel.writeString(preview_img)
    }

    companion object : Parcelable.Creator<LiveFilterCategory> {
        /**
         * Android looks up this field. Its Creator reads the marker first, unlike the companion's
         * own createFromParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveFilterCategory?> = Creator()

        override fun createFromParcel(parcel: Parcel): LiveFilterCategory {
            return LiveFilterCategory(parcel)
        }

        override fun newArray(size: Int): Array<LiveFilterCategory?> {
            return arrayOfNulls(size)
        }

        fun createLiveFiltersFromArray(array:List<JsonObject>) : Collection<LiveFilterCategory> =
            array.mapTo(mutableListOf()) { LiveFilterCategory(it) }

        /**
         * The result always starts with a synthetic entry whose id_sport and id_category are -2,
         * and entries with id_category -1 are dropped. For example, ids [-1, 3, 5] give [-2, 3,
         * 5].
         */
        fun createLiveFilters(jsonArray: JsonArray) : Collection<LiveFilterCategory> {
            val liveFilters = mutableListOf<LiveFilterCategory>()
            val everything = JsonObject()
            everything.addProperty("id_sport", -2)
            everything.addProperty("id_category", -2)
            // This passes through Translation in the JSON constructor, like any other category
            // name.
            everything.addProperty("name_category", "\$t(TUTTE LE COMPETIZIONI)")
            liveFilters.add(LiveFilterCategory(everything))
            jsonArray.map{
                val category = it.asJsonObject
                // Each element must be an object with id_category. A missing key makes this lookup
                // null and the call throws.
                if(category["id_category"].asInt != -1)
                {
                    liveFilters.add(LiveFilterCategory(category))
                }
            }
            return liveFilters
        }

    }

    class Creator : Parcelable.Creator<LiveFilterCategory?> {
        override fun createFromParcel(parcelIn: Parcel): LiveFilterCategory? {
            // A nonzero marker is followed by the fields. A zero marker yields null.
            return if (parcelIn.readInt() != 0) {
                LiveFilterCategory(parcelIn)
            } else null
        }

        override fun newArray(size: Int): Array<LiveFilterCategory?> {
            return arrayOfNulls(size)
        }
    }
}
