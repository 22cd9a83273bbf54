/*
 * Holds shared constants: base addresses for the dynamic, authentication, VOD and object services,
 * plus two day counts.
 */
package it.lanvifen.lvftv.Commons

class API {
    companion object {
        const val BASE_URL_DYNAMIC = "https://api1.videoportal.example/"
        const val API_AUTH_BASE_URL = "https://videoportal.example/api/"
        const val DAYS_LIVE = 31
        const val ALL_DAYS_LIVE = 90
        const val VOD_BASE_URL = "https://vod.videoportal.example"
        const val OBJECT_BASE_URL = "https://object.videoportal.example"
    }
}
