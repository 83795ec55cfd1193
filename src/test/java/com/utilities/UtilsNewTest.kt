/*
 * Tests UtilsNew.userProfileUpdatePost against a local ApiServer. post stores preference values,
 * points the api_config string at the server, and records each callback as text. With a JWT whose
 * email claim is ana.work, the server adds that email for the user token and returns the list. A
 * token that is no JWT sends nothing and returns false, and a missing user token makes the server
 * answer 401.
 */
package com.utilities

import android.content.ContextWrapper
import android.content.res.Resources
import api.server.ApiServer
import app.resources.R
import com.login.ApiCallbacks
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.SharedPreferenceData
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class UtilsNewTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication()
    private val answers = mutableListOf<String>()

    private fun post(token: String, vararg stored: Pair<String, String>): Boolean {
        val editor = SharedPreferenceData.preferences(app).edit()
        stored.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
        // The app's context with api_config pointing at the stand-in server.
        val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            // Only api_config is redirected to the server's URL, which ends with a slash; all
            // other strings come from the real resources.
            override fun getString(id: Int) = if (id == R.string.api_config) server.url else super.getString(id)
        }
        val context = object : ContextWrapper(app) {
            override fun getResources() = resources
        }
        val callbacks = object : ApiCallbacks {
            override fun onSuccess(apiName: String, response: Any?) { answers.add("$apiName ok $response") }
            override fun onError(apiName: String, message: String) { answers.add("$apiName error $message") }
        }
        // Preferences are read from the app, and resources from the wrapping context.
        return runBlocking { UtilsNew.userProfileUpdatePost(SharedPreferenceData(app), context, token, callbacks) }
    }

    /**
     * Header and payload are padded Base64URL and the signature part is empty, so splitting on "."
     * still gives the three parts that JwtDecoder requires.
     */
    private val ssoToken = listOf("""{"alg":"none"}""", """{"email":"ana.work@example.com"}""")
        .joinToString(".", postfix = ".") { Base64.getUrlEncoder().encodeToString(it.toByteArray()) }

    /**
     * JUnit makes a new instance for each test, so each test gets its own server on a free port,
     * which is stopped here.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun postsTheSsoTokenAndTheServerAddsItsEmail() {
        assertTrue(post(ssoToken, "USER_TOKEN" to "user-1", "DEVICE_TOKEN" to "device-1", "DEFAULT_REGION" to "eu",
            "EMAIL_ID" to "ana@example.com", "ALTERNATE_EMAILS" to """["ana.home@example.com"]"""))
        // The server's list for user-1 holds only the token's email; the stored ana.home address
        // is not in it.
        assertEquals(listOf("ana.work@example.com"), server.alternateEmails["user-1"])
        assertEquals(listOf("""add-alternate-email ok ["ana.work@example.com"]"""), answers)
        // Header names are looked up in lower case, as the server stores them.
        assertEquals(listOf("residentid123", "1.0", "user-1", "device-1", "eu"),
            listOf("app", "app-version", "user-token", "device-token", "region").map { server.lastHeaders[it] })
    }

    @Test
    fun aTokenThatIsNoJwtSendsNothing() {
        assertFalse(post("not-a-jwt", "USER_TOKEN" to "user-1"))
        // No request reached the server, so lastHeaders is still empty, and no callback ran.
        assertTrue(server.lastHeaders.isEmpty() && answers.isEmpty())
    }

    @Test
    fun withoutAUserTokenTheServerRefuses() {
        // The call still returns true, and the refusal arrives through onError.
        assertTrue(post(ssoToken))
        assertEquals(listOf("add-alternate-email error 401 No user token"), answers)
    }
}
