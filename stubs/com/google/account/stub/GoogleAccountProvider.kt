// Stand-in for the device's Google account (the served provider needs Play services): a Credential
// Manager provider answering an unsigned Google ID token (sub, email, aud) for the account it holds.
package com.google.account.stub

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.*
import androidx.credentials.exceptions.*
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.gson.Gson
import java.util.Base64
import java.util.concurrent.Executor

class GoogleAccountProvider(context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val email = account
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        if (email == null || option == null) {
            return executor.execute { callback.onError(NoCredentialException("No Google account on this device")) }
        }
        // Here sub is the email's hashCode, so it changes whenever the email changes; in a real
        // Google ID token, sub is the account's fixed ID.
        val claims = mapOf("sub" to email.hashCode().toString(), "email" to email, "aud" to option.serverClientId)
        val idToken = listOf("""{"alg":"none"}""", Gson().toJson(claims)).joinToString(".", postfix = ".") {
            Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray())
        }
        val credential = GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException()) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) = executor.execute { callback.onResult(null) }

    companion object {
        /** The signed-in account's email; none until set. */
        var account: String? = null
    }
}
