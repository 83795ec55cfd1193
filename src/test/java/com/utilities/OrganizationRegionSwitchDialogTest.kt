/*
 * Shows the region-switch dialog with a message and an email and checks its text and that the
 * change-email button is hidden. Tapping continue should pass that view to the listener and
 * dismiss the dialog.
 */
package com.utilities

import android.view.View
import android.widget.TextView
import app.resources.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrganizationRegionSwitchDialogTest {
    @Test
    fun showsTheMessageAndAButtonCallsTheListenerThenCloses() {
        val clicked = mutableListOf<Int>()
        val dialog = OrganizationRegionSwitchDialog(
            RuntimeEnvironment.getApplication(), "Switch to the EU region with", "ana@example.com"
        ) { clicked.add(it.id) }
        dialog.show()
        assertEquals("Switch to the EU region with", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        assertEquals("ana@example.com?", dialog.findViewById<TextView>(R.id.tv_email_id).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_change_email).visibility)
        dialog.findViewById<View>(R.id.btn_continue).performClick()
        // The listener receives the clicked view, so its id tells which button was pressed.
        assertEquals(listOf(R.id.btn_continue), clicked)
        assertFalse(dialog.isShowing)
    }
}
