// Stand-in for the app's HTTP API servers, which can't be had here: one small server on this machine that answers the
// paths of the app's own Retrofit interfaces (app.settings.ApiConfig puts every API one path below one base URL),
// computing its answers from its own small data. build/device starts it on port 8089 (ApiConfig's default base URL);
// tests start it on a free port and point the app at it with the JVM property ticketless.api.baseUrl. It answers NTP on
// its host as well (NtpServer.kt).
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer(port: Int = DEFAULT_PORT) {
    /**
     * One request: its path parameters (the `{name}` parts of the route), query parameters (the last value of each;
     * [queryValues] has every value of a repeated one) and body.
     */
    class Call(
        val method: String,
        val path: String,
        val params: Map<String, String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
        val queryValues: Map<String, List<String>> = emptyMap(),
    )

    class Answer(val status: Int, val body: String = "", val type: String = "application/json", val location: String? = null)

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Answer)

    private val routes = mutableListOf<Route>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = server.address.port

    /** The base URL the app takes (ApiConfig's base). */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Answers [method] requests to [path], whose `{name}` segments match any one segment. */
    fun route(method: String, path: String, handler: (Call) -> Answer) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.split('/').joinToString("/") { if (it.startsWith("{")) "([^/]+)" else Regex.escape(it) })
        routes += Route(method, pattern, names, handler)
    }

    /** The NTP stand-in on this server's host (NtpServer), where the app's clock asks; none where port 123 can't be had. */
    private var ntp: NtpServer? = null

    fun start(): StubServer {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        ntp = runCatching { NtpServer(server.address.hostString).start() }.onFailure { println("[stand-in] no NTP on port ${NtpServer.PORT}: $it") }.getOrNull()
        return this
    }

    fun stop() {
        server.stop(0)
        ntp?.stop()
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.replace(Regex("/+"), "/").trimEnd('/').ifEmpty { "/" }
        val method = exchange.requestMethod
        val found = routes.firstNotNullOfOrNull { route ->
            route.pattern.matchEntire(path)?.takeIf { route.method == method }?.let { route to it }
        }
        val answer = if (found == null) {
            Answer(404, """{"message":"No such path: $method $path"}""")
        } else {
            val (route, match) = found
            val call = Call(
                method = method,
                path = path,
                params = route.names.zip(match.groupValues.drop(1).map(::decode)).toMap(),
                query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
                    .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) },
                headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") },
                body = exchange.requestBody.readBytes().decodeToString(),
                queryValues = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
                    .groupBy({ decode(it.substringBefore('=')) }, { decode(it.substringAfter('=', "")) }),
            )
            runCatching { route.handler(call) }.getOrElse { Answer(500, """{"message":"${it.message}"}""") }
        }
        val bytes = answer.body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", answer.type)
        answer.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)

    companion object {
        const val DEFAULT_PORT = 8089

        /** The server with every API's routes. */
        fun create(port: Int = DEFAULT_PORT): StubServer = StubServer(port).apply {
            authApis()
            accountApis()
            favouritesApis()
            ticketApis()
            purchaseApis()
            tripApis()
            travelTokenApis()
            reservationApis()
            transitSideApis()
            vehicleApis()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = create(args.firstOrNull()?.toInt() ?: DEFAULT_PORT).start()
            println("API stand-in listening at ${server.baseUrl}")
        }
    }
}
