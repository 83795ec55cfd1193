/*
 * Statically callable helpers: one attaches a SessionTracker as a lifecycle observer, so it
 * records ON_STOP, and the other closes the activity.
 */
package com.utilities

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import session.tracking.SessionTracker

object ActivityHelper {
    /** Has the tracker follow the activity's lifecycle. */
    @JvmStatic
    fun registerTracker(tracker: SessionTracker, activity: LifecycleOwner) {
        activity.lifecycle.addObserver(tracker)
    }

    @JvmStatic
    fun goBack(activity: Activity) {
        activity.finish()
    }
}
