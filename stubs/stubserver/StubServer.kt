// Stand-in for the app's remote servers, which cannot be had here: the config server (ApiClient host
// index 2) and the pet API (host index 5). A small JDK HTTP server on 127.0.0.1 that answers from its
// own data files in stubs/stubserver/data. Tests and the start command (AppStart) start it on a free
// port and store its base URLs as the api_host_2 and api_host_5 settings.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer(port: Int = 0, private val dataDir: File = File("stubs/stubserver/data")) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    val config = read("config.json")

    /** The feedback submitted so far (in memory). */
    val feedbacks = mutableListOf<JsonObject>()

    val port: Int get() = server.address.port

    /** The base URL of one host: "config" or "pet". */
    fun baseUrl(host: String) = "http://127.0.0.1:$port/$host/"

    init {
        route("/config/protocol/list") { mapOf("code" to 200, "data" to config["protocols"]) }
        route("/config/config/get") { exchange ->
            val value = config.getAsJsonObject("configs")[body(exchange)["configKey"]?.asString]
            if (value == null) mapOf("code" to 404) else mapOf("code" to 200, "data" to mapOf("status" to 1, "configValue" to value.toString()))
        }
        route("/config/feedback/submit") { exchange ->
            feedbacks.add(body(exchange))
            mapOf("code" to 200, "msg" to config["feedbackAnswer"].asString)
        }
        // pet API (host index 5): pages of one kind (1 cat, 0 dog) and one pet by name, for the appKey of pets.json
        val pets = read("pets.json")
        fun petAnswer(exchange: HttpExchange, result: (Map<String, String>) -> Any?): Map<String, Any?> {
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            if (query["appkey"] != pets["appKey"].asString) return mapOf("status" to 101, "msg" to "APPKEY无效")
            val answer = result(query) ?: return mapOf("status" to 201, "msg" to "没有信息")
            return mapOf("status" to 0, "msg" to "ok", "result" to answer)
        }
        val petList = pets.getAsJsonArray("pets").map { it.asJsonObject }
        route("/pet/list") { exchange ->
            petAnswer(exchange) { query ->
                val kind = petList.filter { it["category"].asString == query["category"] }
                val page = query["page"]?.toIntOrNull() ?: 1
                val size = query["pagesize"]?.toIntOrNull() ?: 10
                mapOf("page" to page, "total" to kind.size, "list" to kind.drop(maxOf(page - 1, 0) * size).take(size))
            }
        }
        route("/pet/detail") { exchange -> petAnswer(exchange) { query -> petList.find { it["name"].asString == query["name"] } } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun read(name: String): JsonObject =
        gson.fromJson(File(dataDir, name).readText(Charsets.UTF_8), JsonObject::class.java)

    private fun body(exchange: HttpExchange): JsonObject =
        gson.fromJson(exchange.requestBody.reader(Charsets.UTF_8).readText(), JsonObject::class.java)

    private fun route(path: String, answer: (HttpExchange) -> Any?) {
        server.createContext(path) { exchange ->
            val body = gson.toJson(answer(exchange)).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }
}
