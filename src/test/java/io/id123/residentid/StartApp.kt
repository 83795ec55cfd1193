/*
 * Opens the app's launcher activity in Robolectric and prints its title and the first countries.
 * The activity class is found through the launch intent and set up with that intent. The test
 * expects an AppCompatActivity with an action bar and the country list view.
 */
package io.id123.residentid

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.meldeto.CountryAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/** The start: opens the launcher activity that the manifest names and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The !! fails the test when the manifest names no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get() as AppCompatActivity
        println("Screen: ${activity.supportActionBar!!.title}")
        val adapter = activity.findViewById<StickyListHeadersListView>(R.id.country_listview).adapter as CountryAdapter
        (0 until adapter.count).groupBy { adapter.getItem(it).section }.entries.take(3).forEach { (section, items) ->
            println("[$section] " + items.take(4).joinToString { adapter.getItem(it).name })
        }
    }
}
