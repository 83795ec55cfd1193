/*
 * Requests a Play Integrity token bound to the value held in token, and delivers the outcome
 * through a callback rather than a return value. requestIntegrityToken checks the stored value and
 * the project number synchronously, then runs the Play request on an IO coroutine. awaitTask
 * bridges the Play Services Task into that coroutine. If token is not set first, the callback is
 * answered at once and no request is made.
 */
package com.login

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object PlayIntegrityManager {

    /**
     * This shared mutable value is sent as the request nonce and is read on every call, so it has
     * to be set before requestIntegrityToken runs.
     */
    var token: String? = null

    interface TokenCallback
    {
        fun onResult(tokenResult: String)
    }

    // Suspends until the Play Services task completes and returns its result
    private suspend fun <T> awaitTask(task: Task<T>): T = suspendCancellableCoroutine { continuation ->
        task.addOnSuccessListener { result -> continuation.resume(result) }
        task.addOnFailureListener { exception -> continuation.resumeWithException(exception) }
    }

    fun requestIntegrityToken(context: Context, listener: TokenCallback)
    {

        if(token == null)
        {
            listener.onResult("")
            return
        }

        // If the project number cannot be parsed, the failure goes to the callback instead of
        // being thrown to the caller.
        val cloudProjectNumber =  try {
            "000000000000".toLong() // Must be number
        } catch (e: Exception) {
            Timber.tag("PlayIntegrityToken").e(e, "Error parsing cloud project number")
            listener.onResult("")
            return
        }

        // The callback runs on an IO thread, not the main thread, so a listener that touches views
        // has to switch threads itself.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val integrityManager = IntegrityManagerFactory.create(context)
                val response = awaitTask(
                    integrityManager.requestIntegrityToken(
                        IntegrityTokenRequest.builder()
                            .setNonce(token)
                            .setCloudProjectNumber(cloudProjectNumber)
                            .build()
                    )
                )
                listener.onResult(response.token())
            } catch (e: Exception) {
                Timber.tag("PlayIntegrityToken").e(e, "Error requesting integrity token")
                listener.onResult("")
            }
        }

    }

}
