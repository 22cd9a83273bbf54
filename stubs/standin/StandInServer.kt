// Stand-in for the app's servers (the API host and the auth service), which cannot be had here:
// a small HTTP server on 127.0.0.1 that serves every endpoint the app calls from the data files
// in stubs/standin/data. "${today+N}" in a data file is the date N days from today (yyyy-MM-dd).
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StandInServer(private val dataDir: File = File("stubs/standin/data")) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val users = load("users.json").asJsonArray.map { it.asJsonObject }
    private val contents = load("contents.json").asJsonObject
    private val filters = load("filters.json")
    private val events = load("events.json").asJsonArray.map { it.asJsonObject }
    private val groups = load("groups.json")
    private val pages = load("pages.json").asJsonObject
    private val translation = load("translation.json")

    /**
     * A signed-in session: its access tokens, each valid for ACCESS_SECONDS, and its refresh
     * tokens, valid until the session ends.
     */
    private class Session(val email: String) {
        val id: String = UUID.randomUUID().toString()
        val accessTokens = ConcurrentHashMap<String, Long>()
        val refreshTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }
    private val byAccessToken = ConcurrentHashMap<String, Session>()
    private val byRefreshToken = ConcurrentHashMap<String, Session>()

    /** The URL to give the app's lvftv.api setting. */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val (status, body) = try {
                    route(it)
                } catch (e: Exception) {
                    500 to errors(e.toString())
                }
                val bytes = body.toString().toByteArray()
                it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                it.sendResponseHeaders(status, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement> {
        val path = exchange.requestURI.rawPath
        val form = if (exchange.requestMethod == "POST") form(exchange.requestBody.readBytes().decodeToString()) else emptyMap()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val session = bearer?.let { byAccessToken[it] }?.takeIf { it.accessTokens[bearer]!! > System.currentTimeMillis() }
        val user = session?.let { users.first { it["email"].asString == session.email } }
        Regex("/api/v1/it/content/(\\d+)").matchEntire(path)?.let { return content(it.groupValues[1], user) }
        Regex("/api/v1/it/schedule/mobile/([^/]+)/([^/]+)").matchEntire(path)?.let {
            return 200 to schedule(it.groupValues[1], it.groupValues[2])
        }
        Regex("/pages/it/it/(.+)/mobile\\.(home|content|category|group|team)\\.json").matchEntire(path)?.let {
            val page = pages[it.groupValues[2] + "/" + it.groupValues[1]] ?: return 404 to errors("Pagina non trovata")
            return 200 to page
        }
        return when (path) {
            "/api/auth-login/" -> login(form)
            "/api/auth-refresh-token/" -> refresh(form)
            "/api/auth-logout/" -> logout(form)
            "/api/auth-reset-password/" -> resetPassword(form)
            "/api/v1/it/my/subscriptions" -> user?.let { 200 to data(it["subscriptions"]) } ?: (401 to errors("Unauthorized"))
            "/api/v1/it/myvideos" -> user?.let { 200 to (pages["myvideos/" + it["email"].asString] ?: JsonArray()) } ?: (401 to errors("Unauthorized"))
            "/api/v1/it/schedule/header" -> 200 to data(filters)
            "/api/v1/it/groups" -> 200 to data(groups)
            "/api/v1/it/translation.json" -> 200 to translation
            else -> 404 to errors("Not found")
        }
    }

    private fun login(form: Map<String, String>): Pair<Int, JsonElement> {
        val user = users.firstOrNull { it["email"].asString.equals(form["username"], ignoreCase = true) }
            ?: return 400 to message("User does not exist")
        if (user["password"].asString != form["password"]) return 400 to message("Invalid user credentials")
        val body = JsonObject()
        body.add("user", user["user"])
        body.add("token", newTokens(Session(user["email"].asString)))
        return 200 to body
    }

    private fun refresh(form: Map<String, String>): Pair<Int, JsonElement> {
        val session = form["token"]?.let { byRefreshToken[it] }
            ?: return 401 to JsonObject().apply { add("response", message("Invalid refresh token")) }
        return 200 to JsonObject().apply { add("token", newTokens(session)) }
    }

    private fun logout(form: Map<String, String>): Pair<Int, JsonElement> {
        val session = form["token"]?.let { byAccessToken[it] }
        session?.let {
            byAccessToken.keys.removeAll(it.accessTokens.keys)
            byRefreshToken.keys.removeAll(it.refreshTokens)
        }
        val status = JsonObject().apply { addProperty("status", if (session != null) "ok" else "unknown session") }
        return 200 to JsonArray().apply { add(status) }
    }

    private fun resetPassword(form: Map<String, String>): Pair<Int, JsonElement> {
        val known = users.any { it["email"].asString.equals(form["email"], ignoreCase = true) }
        return 200 to JsonObject().apply {
            addProperty("response", if (known) "success" else "error")
            addProperty("data", if (known) "Email inviata" else "indirizzo e-mail non registrato")
        }
    }

    /** Premium content needs the bearer of a user with an active subscription. */
    private fun content(id: String, user: JsonObject?): Pair<Int, JsonElement> {
        val content = contents[id]?.asJsonObject ?: return 404 to errors("Contenuto non trovato")
        val subscribed = user?.getAsJsonArray("subscriptions")?.any { it.asJsonObject["active"].asBoolean } == true
        if (content.has("premium") && !subscribed) {
            return 200 to data(JsonObject().apply {
                addProperty("code", 403)
                addProperty("message", "Abbonamento richiesto")
            })
        }
        return 200 to data(content)
    }

    /** The day's events of one category (-2: all) as one EventCarousel; no events, no widget. */
    private fun schedule(date: String, category: String): JsonArray {
        val items = JsonArray()
        events.filter { it["date"].asString == date && (category == "-2" || it["id_category"].asString == category) }
            .forEach { items.add(it["item"]) }
        val page = JsonArray()
        if (items.size() > 0) {
            page.add(JsonObject().apply {
                addProperty("name", "events")
                addProperty("widget", "EventCarousel")
                addProperty("heading", date)
                add("items", items)
            })
        }
        return page
    }

    /** A new access token and a new refresh token for the session; the earlier ones stay valid. */
    private fun newTokens(session: Session): JsonObject {
        val accessToken = "AT-" + UUID.randomUUID()
        session.accessTokens[accessToken] = System.currentTimeMillis() + ACCESS_SECONDS * 1000
        val refreshToken = "RT-" + UUID.randomUUID()
        session.refreshTokens.add(refreshToken)
        byAccessToken[accessToken] = session
        byRefreshToken[refreshToken] = session
        return JsonObject().apply {
            addProperty("access_token", accessToken)
            addProperty("refresh_token", refreshToken)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", ACCESS_SECONDS)
            addProperty("refresh_expires_in", 1800)
            addProperty("session_state", session.id)
        }
    }

    private fun load(name: String): JsonElement {
        val text = File(dataDir, name).readText().replace(Regex("\\$\\{today([+-]\\d+)?\\}")) {
            LocalDate.now().plusDays(it.groupValues[1].ifEmpty { "0" }.toLong()).toString()
        }
        return JsonParser.parseString(text)
    }

    private fun form(body: String): Map<String, String> = body.split("&").filter { "=" in it }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    private fun data(value: JsonElement?) = JsonObject().apply { add("data", value) }

    private fun message(text: String) = JsonObject().apply { addProperty("data", text) }

    private fun errors(text: String) = JsonObject().apply {
        add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", text) }) })
    }

    companion object {
        /** Outlasts the app's own renewal: MainInteractor refreshes at most every 16 minutes. */
        const val ACCESS_SECONDS = 1800L
    }
}
