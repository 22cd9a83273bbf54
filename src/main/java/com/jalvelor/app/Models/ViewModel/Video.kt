/*
 * Turns video entries of a Gson payload into Video objects. The constructor reads only the id, the
 * HLS address and the preview image, leaving every other property null. serializeArray runs each
 * element of a JSON array through that constructor and returns them in input order.
 */
package com.jalvelor.app.Models.ViewModel

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class Video(jsonObject: JsonObject) {

    var idVideo: Long? = null

    var channel: Long? = null

    var type: String? = null

    var tag: String? = null

    var duration: Long? = null

    var hls: String? = null

    var s3: String? = null

    var dash: String? = null

    var error: Long? = null

    var urlDownload: String? = null

    var previewImg: String? = null

    var createdAt: String? = null

    var updatedAt: String? = null

    var deletedAt: String? = null

    init {
        if (jsonObject.get("idVideo") != null) {
            idVideo = jsonObject.get("idVideo").getAsLong()
        }

        if (jsonObject.get("hls") != null) {
            hls = jsonObject.get("hls").getAsString()
        }

        // The payload key is snake_case, while the property is camelCase.
        if (jsonObject.get("preview_img") != null) {
            previewImg = jsonObject.get("preview_img").getAsString()
        }
    }

    companion object {

        fun serializeArray(videosJson: JsonArray): Collection<Video> {
            val items = ArrayList<Video>()
            for (videoObj in videosJson) {
                // asJsonObject throws for a non-object element, so one such entry stops the whole
                // conversion.
                val videoObject = videoObj.asJsonObject
                items.add(Video(videoObject))
            }
            return items
        }
    }

    override fun toString(): String {
        return "Video(idVideo=$idVideo, hls=$hls)"
    }

}
