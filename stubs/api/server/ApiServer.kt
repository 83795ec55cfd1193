// Stand-in for the app's API server: a small HTTP server on 127.0.0.1 and a free port, started by the
// tests. POST /add-alternate-email adds the SSO token's email to the user's alternate emails.
package api.server

import auth.JwtDecoder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class ApiServer {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Each user token's alternate emails. */
    val alternateEmails = mutableMapOf<String, MutableList<String>>()

    /** The headers of the last request. */
    var lastHeaders: Map<String, String> = emptyMap()
        private set

    /** The base URL that api_config names. */
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/add-alternate-email") { exchange -> exchange.use { addAlternateEmail(it) } }
        server.start()
    }

    private fun addAlternateEmail(exchange: HttpExchange) {
        lastHeaders = exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }
        val userToken = exchange.requestHeaders.getFirst("user-token")
        if (userToken.isNullOrEmpty()) return answer(exchange, 401, "No user token")
        val body = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        val email = runCatching { JwtDecoder.getClaim(body.get("token").asString, "email") }.getOrNull()
            ?: return answer(exchange, 400, "The token names no email")
        val emails = synchronized(alternateEmails) {
            alternateEmails.getOrPut(userToken) { mutableListOf() }.apply { add(email) }.toList()
        }
        answer(exchange, 200, Gson().toJson(emails))
    }

    private fun answer(exchange: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    fun stop() = server.stop(0)
}
