// Stand-in for Play Integrity, whose served library needs the Play Store app: the members the app
// calls. The token encodes the nonce, the cloud project number and the app's package.
package com.google.android.play.core.integrity

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64

class IntegrityTokenRequest private constructor(val nonce: String?, val cloudProjectNumber: Long?) {
    class Builder(private var nonce: String? = null, private var cloudProjectNumber: Long? = null) {
        fun setNonce(nonce: String?) = apply { this.nonce = nonce }

        fun setCloudProjectNumber(number: Long) = apply { cloudProjectNumber = number }

        fun build() = IntegrityTokenRequest(nonce, cloudProjectNumber)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class IntegrityTokenResponse(private val token: String) {
    fun token() = token
}

class IntegrityManager(private val context: Context) {
    fun requestIntegrityToken(request: IntegrityTokenRequest): Task<IntegrityTokenResponse> {
        if (request.nonce.isNullOrEmpty()) return Tasks.forException(IllegalArgumentException("Nonce is empty"))
        val verdict = "${request.nonce}|${request.cloudProjectNumber}|${context.packageName}"
        return Tasks.forResult(IntegrityTokenResponse(Base64.getUrlEncoder().encodeToString(verdict.toByteArray())))
    }
}

object IntegrityManagerFactory {
    @JvmStatic
    fun create(context: Context) = IntegrityManager(context)
}
