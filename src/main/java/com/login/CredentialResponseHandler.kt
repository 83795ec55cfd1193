package com.login

import android.app.Activity
import J.S_2
import J.T_2
import N2.a_2
import Y5.p_2
import timber.log.Timber

/**
 * Requests a Google ID credential and hands the response on for sign-in.
 */

object CredentialResponseHandler {

    /**
     * Returns null on any exception. The two catch branches differ only in the logged message.
     */
    suspend fun oneTapSignIn(
        activity: Activity
    ): p_2? {



        try {
            val firebaseAuthHelper = FirebaseAuthHelper(activity)

            val credentialManager = J.k_2.a.a(activity)

            credentialManager.c(J.a_2())

            val googleIdOption = a_2.a_3()
                .c("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .b(false)
                .a()

            val request = S_2.a_2()
                .a(googleIdOption)
                .b()



            Timber.tag("OneTapSignIn").d("Requesting Google ID credential")
            val response: T_2 = credentialManager.d(
                activity,
                request
            )
            Timber.tag("OneTapSignIn").d("Credential Manager response: $response")

            val credential = response.a()
            return handleResponse(credential, firebaseAuthHelper)

        } catch (e: K.k_2) {
            Timber.tag("OneTapSignIn").e("GetCredentialException: ${e.message}")
            return null
        } catch (e: Exception) {
            Timber.tag("OneTapSignIn").e("Firebase authentication failed: ${e.message}")
            return null
        }
    }

}
