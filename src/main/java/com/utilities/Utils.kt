package com.utilities

import android.content.Context

object Utils {
    /** The app's versionCode as text when [code] is true, else its versionName. */
    @Suppress("DEPRECATION")
    fun getVersionCodeName(context: Context, code: Boolean): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (code) info.versionCode.toString() else info.versionName.orEmpty()
    }
}
