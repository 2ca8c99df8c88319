package backend

/*
 * Stand-in for the app's backend, which can't be had here: the JDK's HTTP server answers every
 * ApiClient call from data.json beside this file (path -> BaseEntity JSON). A list answer is
 * filtered by the query: `keyword` keeps items whose name holds it, any other parameter keeps
 * items whose field of that name equals it. POST /log takes the transport's gzip JSON upload.
 */
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.GZIPInputStream

class StubServer(private val data: JsonObject = Gson().fromJson(File("stubs/backend/data.json").readText(), JsonObject::class.java)) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Starts on a free port and returns the base URL for ApiClient. */
    fun start(): String {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (path == "log") {
            val body = runCatching { Gson().fromJson(GZIPInputStream(exchange.requestBody).reader(), JsonObject::class.java) }
            return send(exchange, if (body.isSuccess) 200 else 400, """{"nextRequestWaitMillis": ${data["log_wait_millis"]}}""")
        }
        val entity = data[path]?.deepCopy()?.asJsonObject ?: return send(exchange, 404, "{}")
        var list = entity["data"] as? JsonArray
        exchange.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }?.forEach { (key, value) ->
            val wanted = URLDecoder.decode(value, "UTF-8")
            list = list?.filter { item ->
                val field = item.asJsonObject[if (key == "keyword") "name" else key]?.asString
                if (key == "keyword") field?.contains(wanted) == true else field == wanted
            }?.let { kept -> JsonArray().apply { kept.forEach(::add) } }
        }
        list?.let { entity.add("data", it) }
        send(exchange, 200, entity.toString())
    }

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
