/*
 * Tests CredentialResponseHandler.oneTapSignIn against GoogleAccountProvider: a set account should
 * come back with its email, and no account should give null.
 */
package com.login

import android.app.Activity
import android.content.Context
import com.google.account.stub.GoogleAccountProvider
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Runs before each test and marks the framework credential service as unavailable, so the
     * sign-in request is expected to be served by the provider in GoogleAccountProvider.
     */
    @Before
    fun noFrameworkCredentialService() = ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)

    /**
     * runBlocking is needed because oneTapSignIn suspends; the call gets a fully set-up Activity.
     */
    private fun signIn() = runBlocking {
        CredentialResponseHandler.oneTapSignIn(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @Test
    fun theDeviceAccountSignsIn() {
        GoogleAccountProvider.account = "ana@example.com"
        assertEquals("ana@example.com", signIn()!!.email)
    }

    @Test
    fun noAccountGivesNull() {
        GoogleAccountProvider.account = null
        assertNull(signIn())
    }
}
