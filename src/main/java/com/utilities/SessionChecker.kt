package com.utilities

import android.app.Activity
import session.tracking.SessionTracker
import timber.log.Timber

object SessionChecker {
    /** Closes the activity when it comes back after the session timed out; false: pause dealt with. */
    @JvmStatic
    fun checkSession(activity: Activity, screenName: String, tracker: SessionTracker, paused: Boolean): Boolean {
        if (paused && tracker.isSessionTimedOut()) {
            Timber.tag("SessionChecker").i("Session timed out on $screenName")
            activity.finish()
        }
        return false
    }
}
