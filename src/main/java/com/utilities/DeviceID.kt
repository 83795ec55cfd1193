/*
 * Reads the platform's ANDROID_ID setting for this device, which is null when the setting is
 * absent.
 */
package com.utilities

import android.content.Context
import android.provider.Settings

class DeviceID {
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
