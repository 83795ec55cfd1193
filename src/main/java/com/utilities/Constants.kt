package com.utilities

object Constants {
    /** Set by the root check; false until then. */
    var IS_DEVICE_ROOTED = false

    /** How long the app may stay in the background before its session ends. */
    const val SESSION_TIMEOUT_MILLIS = 5 * 60 * 1000L
}
