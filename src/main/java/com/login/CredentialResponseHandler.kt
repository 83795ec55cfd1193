/*
 * Runs Google sign-in through the Credential Manager and exchanges the returned Google ID token
 * for a Firebase user. oneTapSignIn clears stored credential state, builds a request for a Google
 * ID credential, waits for the user's choice and passes the credential to handleResponse, which
 * hands the token to FirebaseAuthHelper. Exceptions from either stage are logged and turned into a
 * null result, so callers only have to check for null.
 */
package com.login

import android.app.Activity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseUser
import timber.log.Timber

/**
 * Requests a Google ID credential and hands the response on for sign-in.
 */

object CredentialResponseHandler {

    suspend fun oneTapSignIn(
        activity: Activity
    ): FirebaseUser? {



        try {
            val firebaseAuthHelper = FirebaseAuthHelper(activity)

            val credentialManager = CredentialManager.create(activity)

            // Clearing the stored state first means a previously chosen account is not picked
            // silently, so the user is shown the account chooser again.
            credentialManager.clearCredentialState(ClearCredentialStateRequest())

            // With authorized-account filtering off, every Google account on the device is
            // offered, not only accounts that have already signed in to this app. The server
            // client ID sets the audience of the issued ID token.
            val googleIdOption = GetGoogleIdOption.Builder()
                .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .setFilterByAuthorizedAccounts(false)
                .build()

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()



            Timber.tag("OneTapSignIn").d("Requesting Google ID credential")
            // This suspends while the chooser UI is shown over the activity and resumes with the
            // user's selection.
            val response: GetCredentialResponse = credentialManager.getCredential(
                activity,
                request
            )
            Timber.tag("OneTapSignIn").d("Credential Manager response: $response")

            val credential = response.credential
            return handleResponse(credential, firebaseAuthHelper)

        } catch (e: GetCredentialException) {
            Timber.tag("OneTapSignIn").e("GetCredentialException: ${e.message}")
            return null
        } catch (e: Exception) {
            Timber.tag("OneTapSignIn").e("Firebase authentication failed: ${e.message}")
            return null
        }
    }

    /**
     * A Google ID token credential signs in to Firebase; any other credential is logged and gives
     * null.
     */
    suspend fun handleResponse(
        credential: Credential,
        firebaseAuthHelper: FirebaseAuthHelper
    ): FirebaseUser? {
        // Google ID credentials arrive as a CustomCredential tagged with this type string, and
        // createFrom parses the token out of its data bundle.
        if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
            return firebaseAuthHelper.signInWithGoogle(idToken)
        }
        Timber.tag("OneTapSignIn").e("Unexpected credential type: ${credential.type}")
        return null
    }
}
