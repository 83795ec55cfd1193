/*
 * Sends one JSON POST to the URL formed from apiConfig, apiName and the query parameters, and
 * reports the outcome through ApiCallbacks. postRequest builds the query string and headers on the
 * caller's coroutine and does the network exchange on the IO dispatcher. It then calls onError or
 * onSuccess after withContext returns, so the callbacks run in the caller's context.
 */
package api

import android.content.Context
import com.google.gson.Gson
import com.login.ApiCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class ApiRepository {
    /** POSTs the body as JSON; a 2xx answer goes to onSuccess (as responseType when given), else onError. */
    suspend fun postRequest(
        context: Context, app: String, appVersion: String, apiConfig: String, userToken: String,
        deviceToken: String, apiName: String, body: Any, headers: Map<String, String>?,
        queryParams: Map<String, String>?, responseType: Class<*>?, callbacks: ApiCallbacks, region: String
    ) {
        // Keys and values are URL-encoded and joined by &, e.g. {a: "x y"} gives "a=x+y"; null or
        // empty params give "", and then no ? is added to the URL.
        val query = queryParams.orEmpty().entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        // Caller headers are added last, so a caller header with the same name replaces the
        // default, e.g. its own Content-Type overrides application/json.
        val allHeaders = mapOf(
            "Content-Type" to "application/json", "app" to app, "app-version" to appVersion,
            "user-token" to userToken, "device-token" to deviceToken, "region" to region
        ) + headers.orEmpty()
        val (code, answer) = withContext(Dispatchers.IO) {
            // apiConfig and apiName are joined as they stand, so apiConfig must end with a slash
            // or apiName start with one.
            val connection = URL(apiConfig + apiName + if (query.isEmpty()) "" else "?$query").openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                allHeaders.forEach(connection::setRequestProperty)
                connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
                val code = connection.responseCode
                // A non-2xx answer is read from errorStream, which can be null; the answer text is
                // then empty.
                val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                code to stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            } finally {
                connection.disconnect()
            }
        }
        // The error message is the status code, a space and the body, e.g. "401 No user token".
        if (code !in 200..299) return callbacks.onError(apiName, "$code $answer")
        // With a responseType, Gson parses the text into that class; without one, the raw text is
        // passed on.
        callbacks.onSuccess(apiName, if (responseType != null) Gson().fromJson(answer, responseType) else answer)
    }
}
