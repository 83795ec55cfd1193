/*
 * Confirmation dialog that shows a message and an email address with continue, cancel and
 * change-email buttons. Every button routes through this dialog's onClick, which forwards the
 * clicked view to the caller's listener, so the caller tells buttons apart by view ID.
 */
package com.utilities

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import app.resources.R

class OrganizationRegionSwitchDialog(
    context: Context,
    private val message: String,
    private val emailId: String,
    private val listener: View.OnClickListener
) : Dialog(context), View.OnClickListener {
    private lateinit var tvMessage: TextView
    private lateinit var tvEmailId: TextView
    private lateinit var btnContinue: TextView
    private lateinit var btnCancel: TextView
    private lateinit var btnChangeEmail: TextView

    /**
     * The caller's listener runs before dismiss, so it still sees the dialog open while it handles
     * the click.
     */
    override fun onClick(v: View) {
        listener.onClick(v)
        dismiss()
    }

    /**
     * Views are bound here, so they exist only once the dialog has been created.
     * requestWindowFeature must come before setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_organization_region_switch)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        tvEmailId = findViewById(R.id.tv_email_id)
        btnContinue = findViewById(R.id.btn_continue)
        btnCancel = findViewById(R.id.btn_cancel)
        btnChangeEmail = findViewById(R.id.btn_change_email)
        tvMessage = findViewById(R.id.tv_message)

        tvEmailId.text = "$emailId?"
        tvMessage.text = message
        btnCancel.setOnClickListener(this)
        btnContinue.setOnClickListener(this)
        // Visibility comes from a case-insensitive comparison of two fixed strings, not from any
        // constructor argument.
        btnChangeEmail.visibility = if("residentid123".equals("id123", ignoreCase = true)) View.VISIBLE else View.GONE
        btnChangeEmail.setOnClickListener(this)
    }
}
