/*
 * Robolectric tests of the country picker activity. Each test sets up CountrySelectionList and
 * reads its StickyListHeadersListView and CountryAdapter. They check the full ISO list,
 * accent-free ordering, header ids and tap-to-return, the toolbar's up arrow, names in the saved
 * language, closing after a session timeout, and the side bar's jump to a letter.
 */
package com.belvatro

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.meldeto.CountryAdapter
import com.utilities.Constants
import com.utilities.LocaleHelper
import io.id123.residentid.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountrySelectionListTest {
    /**
     * setup() creates, starts and resumes the activity and makes it visible, so views exist and
     * are laid out before the tests read them.
     */
    private fun open() = Robolectric.buildActivity(CountrySelectionList::class.java).setup()

    private fun listView(activity: Activity) = activity.findViewById<StickyListHeadersListView>(R.id.country_listview)
    private fun adapter(activity: Activity) = listView(activity).adapter as CountryAdapter

    /**
     * Names are read through the adapter rather than the views, so every row counts, not only rows
     * on screen.
     */
    private fun names(activity: Activity) = adapter(activity).let { a -> List(a.count) { a.getItem(it).name } }

    @Test
    fun listsEveryCountrySortedUnderItsLetterAndReturnsTheTappedOne() {
        val activity = open().get()
        val names = names(activity)
        assertEquals(java.util.Locale.getISOCountries().size, names.size)
        val aland = names.indexOf("Åland Islands")
        // The sort key drops the accent: "aland" comes after "afghanistan" ('l' after 'f') and
        // before "albania" ('a' before 'b').
        assertEquals(listOf("Afghanistan", "Åland Islands", "Albania"), names.subList(aland - 1, aland + 2))
        // 65 is 'A', so Åland is filed under A, not under Å.
        assertEquals('A'.code.toLong(), adapter(activity).getHeaderId(aland))
        // Binding the row with no recycled view and clicking it runs the adapter's listener
        // directly.
        adapter(activity).getView(aland, null, listView(activity).wrappedList).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Åland Islands", shadowOf(activity).resultIntent.getStringExtra("country"))
    }

    @Test
    fun titledWithAnUpArrowThatCloses() {
        val activity = open().get()
        assertEquals("Select Country", activity.supportActionBar!!.title)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun namesFollowTheSavedLanguage() {
        // The language is saved before open(), so the test expects the activity to read it when it
        // is created and to name Germany "Allemagne".
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "fr")
        assertTrue("Allemagne" in names(open().get()))
    }

    @Test
    fun comingBackAfterTheSessionTimedOutCloses() {
        // With the five-minute timeout, one run is away for 299 s and should stay open, and one
        // for 301 s and should close.
        for ((away, closes) in listOf(Constants.SESSION_TIMEOUT_MILLIS - 1000 to false, Constants.SESSION_TIMEOUT_MILLIS + 1000 to true)) {
            val controller = open().pause().stop()
            // The virtual clock is moved while the activity is stopped, so the time spent away is
            // exact.
            ShadowSystemClock.advanceBy(Duration.ofMillis(away))
            controller.restart()
            assertEquals(closes, controller.get().isFinishing)
        }
    }

    @Test
    fun sideBarLetterShowsAndScrollsToItsFirstCountry() {
        val activity = open().get()
        val sideBar = activity.findViewById<SideBar>(R.id.sideBar)
        val dialog = activity.findViewById<TextView>(R.id.dialog)
        fun touch(action: Int, letter: Char) {
            // The side bar is treated as 26 equal bands from A to Z, and y is the middle of the
            // letter's band, e.g. at height 520, M is (12 + 0.5) × 20 = 250.
            val y = (letter - 'A' + 0.5f) * sideBar.height / 26
            sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, y, 0))
            // Idling the main looper runs posted work, such as the list's scroll, before the
            // assertions.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val first = adapter(activity).getPositionForLetter('M')
        // The position must be the first M country, right after the last L country.
        assertTrue(names(activity)[first].startsWith("M") && names(activity)[first - 1].startsWith("L"))
        touch(MotionEvent.ACTION_DOWN, 'M')
        assertEquals("M", dialog.text.toString())
        assertEquals(View.VISIBLE, dialog.visibility)
        assertEquals(first, listView(activity).firstVisiblePosition)
        // The dialog follows the finger to X, while the list is expected to stay at the first M
        // country.
        touch(MotionEvent.ACTION_MOVE, 'X')
        assertEquals("X", dialog.text.toString())
        assertEquals(first, listView(activity).firstVisiblePosition)
        // Lifting the finger hides the letter dialog as INVISIBLE, not GONE.
        touch(MotionEvent.ACTION_UP, 'X')
        assertEquals(View.INVISIBLE, dialog.visibility)
    }
}
