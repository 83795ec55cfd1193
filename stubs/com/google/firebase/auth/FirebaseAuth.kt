// Stand-in for Firebase Authentication, which no registry here serves: the members the app calls.
// It signs in the user that the Google ID token's claims "sub" and "email" name.
package com.google.firebase.auth

import auth.JwtDecoder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser(val uid: String, val email: String?)

class AuthResult(val user: FirebaseUser)

class AuthCredential(val idToken: String)

object GoogleAuthProvider {
    fun getCredential(idToken: String, accessToken: String?) = AuthCredential(idToken)
}

class FirebaseAuth private constructor() {
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = try {
        val uid = JwtDecoder.getClaim(credential.idToken, "sub") ?: throw IllegalArgumentException("No sub claim")
        val email = JwtDecoder.getClaim(credential.idToken, "email") ?: throw IllegalArgumentException("No email claim")
        Tasks.forResult(AuthResult(FirebaseUser(uid, email)))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
