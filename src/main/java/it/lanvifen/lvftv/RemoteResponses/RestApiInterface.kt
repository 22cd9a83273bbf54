/*
 * Declares the Retrofit endpoints the app calls. GET requests fetch schedule, content, page and
 * lookup data, and form-encoded POSTs handle login, token refresh, logout, social registration and
 * password reset. Each method only builds a Retrofit Call, and nothing is sent until the caller
 * executes or enqueues it. Response bodies come back as untyped Gson JsonObject or JsonArray trees
 * for the caller to read. Relative paths resolve against the base URL of the Retrofit instance
 * that creates this interface, while the auth POSTs carry absolute URLs that bypass it.
 */
package it.lanvifen.lvftv.RemoteResponses

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface RestApiInterface {
    @GET("api/v1/it/schedule/header")
    fun getLiveFilters(
    ): Call<JsonObject>

    /**
     * Headers default to an empty map, so a call with no arguments adds no extra headers, and any
     * authorization must be supplied by the caller in this map.
     */
    @GET("api/v1/it/my/subscriptions")
    fun getMySubscriptions(
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<JsonObject>

    /**
     * With encoded = true the id is inserted as given, without percent-escaping, so an id
     * containing a slash or a space changes the requested path.
     */
    @GET("api/v1/it/content/{content_id}")
    fun getVideo(
            @Path(value = "content_id", encoded = true) id: String,
            @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<JsonObject>

    @GET("api/v1/it/myvideos")
    fun getMyVideos(
        @HeaderMap headers: Map<String, String> = emptyMap(),
    ): Call<JsonArray>

    @GET("pages/it/it/mobile.magazines.json")
    fun getOriginals(
    ): Call<JsonArray>

    @GET("pages/it/it/{content_id}/mobile.magazine.json")
    fun getOriginal(
            @Path(value = "content_id", encoded = true) id: String
    ): Call<JsonArray>

    @GET("pages/it/it/1/mobile.home.json")
    fun getHome(
            @HeaderMap headers: Map<String, String> = emptyMap(),
    ): Call<JsonArray>

    /**
     * This requests the same path as getHome, so both calls receive the same page.
     */
    @GET("pages/it/it/1/mobile.home.json")
    fun getCompetitions(
            @HeaderMap headers: Map<String, String> = emptyMap(),
    ): Call<JsonArray>

    @GET("pages/it/it/{sport_id}/mobile.sport.json")
    fun getSport(
    @Path(value = "sport_id", encoded = true) id_sport: String
    ): Call<JsonArray>

    @GET("pages/it/it/{id_sport}/{id_category}/mobile.category.json")
    fun getLeague(
    @Path(value = "id_sport", encoded = true) id_sport: String,
    @Path(value = "id_category", encoded = true) id_category:String
    ): Call<JsonArray>

    @GET("pages/it/it/{id_sport}/{id_category}/{id_group}/mobile.group.json")
    fun getGroup(
    @Path(value = "id_sport", encoded = true) id_sport: String,
    @Path(value = "id_category", encoded = true) id_category:String,
    @Path(value = "id_group", encoded = true) id_group:String
    ): Call<JsonArray>

    @GET("pages/it/it/{id_team}/mobile.team.json")
    fun getTeam(
            @Path(value = "id_team", encoded = true) id_team: String
    ): Call<JsonArray>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segments of
     * the base URL, unlike the other relative paths here.
     */
    @GET("/api/v1/it/groups")
    fun getGroups(
    ): Call<JsonObject>

    @GET("api/v1/it/translation.json")
    fun getTranslation(
    ): Call<JsonObject>

    @GET("api/v1/es/sports")
    fun getSports(
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<JsonObject>


    @GET("pages/it/it/{content_id}/mobile.content.json")
    fun getContent(
            @Path(value = "content_id", encoded = true) id: String
    ): Call<JsonArray>

    /**
     * Both segments are inserted unencoded, so the date string must already be in the form the
     * server expects inside a path.
     */
    @GET("api/v1/it/schedule/mobile/{date}/{id_category}")
    fun liveEvents(
            @Path(value = "date", encoded = true) date: String,
            @Path(value = "id_category", encoded = true) id: String,
    ): Call<JsonArray>

    /**
     * Because encoded is true, the caller must percent-escape the query itself, since a raw space
     * or slash would produce a malformed or different path.
     */
    @GET("api/v1/it/search/{querystring}")
    fun getSearch(
        @Path(value = "querystring", encoded = true) querystring: String,
    ): Call<JsonObject>

    /**
     * The absolute URL overrides the Retrofit base URL, and params are sent as an
     * application/x-www-form-urlencoded body with one field per map entry.
     */
    @FormUrlEncoded
    @POST("https://service.example/api/auth-login/")
    fun loginUser(
            @FieldMap params: Map<String, String>
    ): Call<JsonObject>

    @FormUrlEncoded
    @POST("https://service.example/api/auth-refresh-token/")
    fun refreshToken(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<JsonObject>

    /**
     * Unlike the other auth calls, the response is parsed as a JSON array of objects, so a body
     * that is a single object fails to deserialize.
     */
    @FormUrlEncoded
    @POST("https://service.example/api/auth-logout/")
    fun logoutUser(
        @FieldMap params: Map<String, String>
    ): Call<List<JsonObject>>

    @FormUrlEncoded
    @POST("https://service.example/api/auth-social-registration/")
    fun socialLogin(
        @FieldMap params: Map<String, String>
    ): Call<JsonObject>

    @FormUrlEncoded
    @POST("https://service.example/api/auth-reset-password/")
    fun resetPassword(
            @FieldMap params: Map<String, String>
    ): Call<JsonObject>



}
