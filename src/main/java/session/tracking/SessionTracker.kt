package session.tracking

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.utilities.Constants

/** Notes when its activity went to the background. */
class SessionTracker : LifecycleEventObserver {
    private var backgroundSince: Long? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) backgroundSince = SystemClock.elapsedRealtime()
    }

    /** True when the activity stayed in the background longer than the session timeout. */
    fun isSessionTimedOut(): Boolean {
        val since = backgroundSince ?: return false
        return SystemClock.elapsedRealtime() - since > Constants.SESSION_TIMEOUT_MILLIS
    }
}
