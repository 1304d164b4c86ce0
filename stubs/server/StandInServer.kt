/*
 * Stand-in for the app's backends (main API, weather API, replay API), which can't be had here.
 * A small HTTP server on this machine that answers the endpoints the app's Retrofit interfaces
 * (package api) call, computing each answer from a JSON data file (stubs/server/data.json):
 * filtering, searching, paging and updating the loaded data for real. The paths keep the base
 * URLs' own paths: /v1/... (main API), /api/v1/weather/en/... (weather), / (replay).
 * Start it: see README ("Stand-in server").
 */
package server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class StandInServer(dataJson: String, port: Int = 0) {

    class Request(
        val method: String,
        val path: Map<String, String>,
        val query: Map<String, String>,
        val body: Any?,
        val headers: Map<String, String> = emptyMap(),
    ) {
        fun long(name: String): Long? = (path[name] ?: query[name])?.toLongOrNull()
    }

    class HttpError(val status: Int, message: String) : RuntimeException(message)

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Request) -> Any?)

    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    val data: MutableMap<String, Any?> = json.fromJson(dataJson) as MutableMap<String, Any?>

    private val routes = mutableListOf<Route>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The chat socket (see ChatSocket), on a port of its own. */
    val chatSocket = ChatSocket(this)

    /** Base of every path, e.g. http://127.0.0.1:8080/ ; the API bases add v1/ and so on. */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        Endpoints.register(this)
        http.createContext("/") { exchange -> answer(exchange) }
    }

    fun route(method: String, template: String, handler: (Request) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(template).map { it.groupValues[1] }.toList()
        val pattern = Regex("/" + template.trim('/').replace(Regex("\\{\\w+}"), "([^/]+)") + "/?")
        routes += Route(method, pattern, names, handler)
    }

    /** The rows of one collection of the data file, e.g. "events". */
    @Suppress("UNCHECKED_CAST")
    fun rows(collection: String): MutableList<MutableMap<String, Any?>> =
        data.getOrPut(collection) { mutableListOf<Any?>() } as MutableList<MutableMap<String, Any?>>

    fun start(): StandInServer = apply { http.start(); chatSocket.start() }

    fun stop() {
        http.stop(0)
        chatSocket.stop()
    }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            val uri = exchange.requestURI
            val route = routes.firstNotNullOfOrNull { r ->
                r.pattern.matchEntire(uri.rawPath)?.takeIf { r.method == exchange.requestMethod }?.let { r to it }
            } ?: throw HttpError(404, "no endpoint ${exchange.requestMethod} ${uri.rawPath}")
            val params = route.first.names.zip(route.second.groupValues.drop(1).map(::decode)).toMap()
            val text = exchange.requestBody.readBytes().decodeToString()
            val isJson = exchange.requestHeaders.getFirst("Content-Type")?.contains("json") ?: true
            val body = text.takeIf { it.isNotBlank() }?.let { if (isJson) json.fromJson(it) else it }
            val headers = exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }
            val request = Request(exchange.requestMethod, params, query(uri.rawQuery), body, headers)
            200 to route.first.handler(request)
        } catch (e: HttpError) {
            e.status to mapOf("error" to e.message)
        } catch (e: Exception) {
            400 to mapOf("error" to e.toString())
        }
        val bytes = (if (body == Unit) "" else json.toJson(whole(body))).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').let(::decode) to it.substringAfter('=', "").let(::decode) }

    /** JSON numbers load as Double; whole ones go back out as integers. */
    private fun whole(v: Any?): Any? = when (v) {
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.mapValues { whole(it.value) }
        is List<*> -> v.map(::whole)
        else -> v
    }

    companion object {
        /** Default data: the file beside this source, on the classpath as server/data.json. */
        fun defaultData(): String = StandInServer::class.java.getResource("/server/data.json")!!.readText()

        @JvmStatic
        fun main(args: Array<String>) {
            val dataJson = args.getOrNull(1)?.let { File(it).readText() } ?: defaultData()
            val server = StandInServer(dataJson, args.getOrNull(0)?.toInt() ?: 8080).start()
            println("stand-in server on ${server.url}, chat socket on ${server.chatSocket.url}")
        }
    }
}
