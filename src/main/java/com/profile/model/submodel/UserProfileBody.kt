/*
 * Builds a profile-update body through its builder; any field left unset stays null, and Gson by
 * default leaves null fields out of the JSON.
 */
package com.profile.model.submodel

/** The body of a profile update: {"token", "source"}. */
class UserProfileBody private constructor(val token: String?, val source: String?) {
    class UserProfileBodyBuilder {
        private var token: String? = null
        private var source: String? = null

        fun setToken(token: String) = apply { this.token = token }

        fun setSource(source: String) = apply { this.source = source }

        fun build() = UserProfileBody(token, source)
    }
}
