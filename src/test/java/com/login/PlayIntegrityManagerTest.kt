/*
 * Tests PlayIntegrityManager.requestIntegrityToken by setting its token field as the nonce and
 * waiting for the callback. A nonce should give URL-safe Base64 that decodes to the nonce, 0 and
 * the package name joined by "|". A null or empty nonce should give an empty result.
 */
package com.login

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class PlayIntegrityManagerTest {
    /** The listener is called off the main thread, after the Task's main-thread callbacks run. */
    private fun request(token: String?): String {
        PlayIntegrityManager.token = token
        val result = CompletableFuture<String>()
        PlayIntegrityManager.requestIntegrityToken(RuntimeEnvironment.getApplication(), object : PlayIntegrityManager.TokenCallback {
            override fun onResult(tokenResult: String) { result.complete(tokenResult) }
        })
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // before failing; idling lets the main-thread Task callbacks run so the listener can fire.
        repeat(500) {
            if (result.isDone) return result.get()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("No answer")
    }

    @Test
    fun aNonceGivesAToken() {
        assertEquals("nonce-1|0|io.id123.residentid", String(Base64.getUrlDecoder().decode(request("nonce-1"))))
    }

    @Test
    fun noOrAnEmptyNonceGivesEmpty() {
        assertEquals("", request(null))
        assertEquals("", request(""))
    }
}
