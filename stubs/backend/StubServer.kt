// Stand-in for the app's backend: answers each ApiClient call from data.json (path -> BaseEntity), a list
// filtered by the query (`keyword` in the name, other parameters equal to the field); POST log takes the upload.
package backend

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
            // The upload is only parsed to choose 200 or 400 and is then dropped, and the wait
            // sent back is always the fixed log_wait_millis from data.json, where a real log
            // backend would keep the events it receives.
            return send(exchange, if (body.isSuccess) 200 else 400, """{"nextRequestWaitMillis": ${data["log_wait_millis"]}}""")
        }
        val entity = data[path]?.deepCopy()?.asJsonObject ?: return send(exchange, 404, "{}")
        val query = exchange.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }.orEmpty()
        (entity["data"] as? JsonArray)?.filter { item ->
            query.all { (key, value) ->
                val field = item.asJsonObject[if (key == "keyword") "name" else key]?.asString
                val wanted = URLDecoder.decode(value, "UTF-8")
                if (key == "keyword") field?.contains(wanted) == true else field == wanted
            }
        }?.let { kept -> entity.add("data", JsonArray().apply { kept.forEach(::add) }) }
        send(exchange, 200, entity.toString())
    }

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
