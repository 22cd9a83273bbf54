/*
 * Maps one subscription record from a Gson JSON object into nullable fields, and
 * createSubscriptions turns a JSON array into a list of them. Only the keys read in the JSON
 * constructor fill fields. Any field without a matching key, and every field the constructor never
 * reads, stays null. Parcelling carries a single marker int, so a Subscription rebuilt from a
 * parcel is a fresh empty instance.
 */
package it.lanvifen.lvftv.Models

import android.os.Parcel
import android.os.Parcelable
import com.jalvelor.app.Models.ViewModel.getFormattedUTCFullDate
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class Subscription() : Parcelable {
    var type: String? = null
    var active: Boolean? = null
    var currency: String? = null
    var endTrial: Any? = null
    var status: String? = null
    var idPGJob: Long? = null
    var nameProduct: String? = null
    var numEventBought: Long? = null
    var idUser: Long? = null
    var numEventConsumed: Long? = null
    var priceRetail: Double? = null
    var trial: Boolean? = null
    var idProduct: Long? = null
    var paymentFrequency: String? = null
    var paymentInterval: Long? = null
    var expiration: String? = null
    var descProduct: String? = null
    var startTrial: Any? = null
    var idOrder: Long? = null

    /**
     * Each key is checked with has() before it is read, so a missing key leaves its field null.
     */
    constructor(jsonDictionary: JsonObject) : this() {

        if (jsonDictionary.has("name_product")) {
            nameProduct = jsonDictionary.get("name_product").asString
        }
        if (jsonDictionary.has("desc_product")) {
            descProduct = jsonDictionary.get("desc_product").asString
        }
        if (jsonDictionary.has("active")) {
            active = jsonDictionary.get("active").asBoolean
        }
        if (jsonDictionary.has("id_user")) {
            idUser = jsonDictionary.get("id_user").asLong
        }
        if (jsonDictionary.has("id_product")) {
            idProduct = jsonDictionary.get("id_product").asLong
        }
        if (jsonDictionary.has("id_pg_job")) {
            idPGJob = jsonDictionary.get("id_pg_job").asLong
        }
        if (jsonDictionary.has("id_order")) {
            idOrder = jsonDictionary.get("id_order").asLong
        }
        if (jsonDictionary.has("trial")) {
            trial = jsonDictionary.get("trial").asBoolean
        }
        if (jsonDictionary.has("currency")) {
            currency = jsonDictionary.get("currency").asString
        }
        if (jsonDictionary.has("expiration")) {
            val expirationDate = jsonDictionary.get("expiration").asString
            // The stored expiration is the string that getFormattedUTCFullDate returns for the raw
            // value, not the raw value itself.
            expiration = getFormattedUTCFullDate(expirationDate)
        }
        if (jsonDictionary.has("payment_frequency")) {
            paymentFrequency = jsonDictionary.get("payment_frequency").asString
        }
    }

    companion object {
        /**
         * Builds one Subscription per array element, in array order, so each element is read as a
         * JSON object; an empty array gives an empty list.
         */
        fun createSubscriptions(jsonArray: JsonArray): Collection<Subscription> {
            val products = arrayListOf<Subscription>()
            for (element in jsonArray) {
                val product = Subscription(element.asJsonObject)
                products.add(product)
            }
            return products
        }

        // Only a presence marker is parcelled; the fields are not restored.
        @JvmField
        val CREATOR = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel): Subscription? {
                // A zero marker gives null instead of an instance. writeToParcel here always
                // writes 1, so a parcel it wrote gives a new empty Subscription.
                return if (parcel.readInt() != 0) {
                    Subscription()
                } else {
                    null
                }
            }
            override fun newArray(size: Int): Array<Subscription?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


}
